/*
 * Base activity for screens with a cancel/done pair in the action bar. It inflates the button bar
 * menu and keeps the done item so subclasses can enable or disable it. The two items are routed to
 * overridable negative and positive handlers: cancel sets RESULT_CANCELED and finishes, while done
 * only sets RESULT_OK and does not finish. The done item's enabled state is saved under
 * STATE_POSITIVE, and the creation bundle is kept so subclasses can read it back.
 */
package com.sec.penup.ui.common;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.penup.R;

public abstract class ButtonBarActivity extends BaseActivity {
    public final static String STATE_POSITIVE = "state_positive";

    private MenuItem mDone;
    /**
     * Bundle passed to onCreate, so it is null on a first launch and holds the saved
     * STATE_POSITIVE flag after recreation.
     */
    protected Bundle mSavedInstancedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstancedState = savedInstanceState;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.button_bar, menu);
        // The button views only exist once the action bar is laid out, so the accessibility
        // backgrounds are applied on the first global layout pass, and the listener then removes
        // itself so this runs once.
        final ViewTreeObserver mViewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View cancel = (View) findViewById(R.id.cancel);
                View ok = (View) findViewById(R.id.done);
                if (isAccessibilityShowMode(getApplicationContext())) {
                    cancel.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
                    ok.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
                }
                mViewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        });
        // Null until the menu is created, so isPositiveButtonAvailable returns false and
        // setPositiveButtonEnabled does nothing before then.
        mDone = menu.findItem(R.id.done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                onNegativeClick();
                break;
            case R.id.done:
                onPositiveClick();
                break;
            default:
                break;
        }

        // Super is still called after either handler runs, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    protected void onNegativeClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onPositiveClick() {
        setResult(RESULT_OK);
    }

    public boolean isPositiveButtonAvailable() {
        return mDone != null;
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        if (mDone != null) {
            mDone.setEnabled(enabled);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_POSITIVE, mDone != null && mDone.isEnabled());
    }
}
