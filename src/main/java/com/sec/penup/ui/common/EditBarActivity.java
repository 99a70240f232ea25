/*
 * Base activity for edit screens. It replaces the action bar with a custom bar holding cancel and
 * done buttons, each routed to a handler that subclasses can override. Cancel finishes with
 * RESULT_CANCELED, while done only sets RESULT_OK here and leaves finishing to subclasses. The
 * done button starts disabled. Its enabled state is saved under STATE_POSITIVE, and the incoming
 * bundle stays in mSavedInstancedState for subclasses to read.
 */
package com.sec.penup.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.penup.R;

public abstract class EditBarActivity extends BaseActivity {
    public static final String STATE_POSITIVE = "state_positive";

    /**
     * Null on a fresh start.
     */
    protected Bundle mSavedInstancedState;
    private FrameLayout mDone;
    private TextView mDoneTextview;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstancedState = savedInstanceState;
        setContentView(R.layout.activity_popup);

        initToolBar();

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            View customActionBarView = ((LayoutInflater) actionbar.getThemedContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.edit_app_bar, null);

            // The mask turns on the custom view and turns off home and title.
            actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionbar.setCustomView(customActionBarView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT
            ));
            actionbar.setDisplayHomeAsUpEnabled(false);
        }

        // Looked up after the custom bar is installed, so views inflated into it can be found.
        mDone = (FrameLayout) findViewById(R.id.app_bar_done);
        mDone.setEnabled(false);

        FrameLayout cancel = (FrameLayout) findViewById(R.id.app_bar_cancel);
        mDoneTextview = (TextView) findViewById(R.id.app_bar_done_text);
        mDoneTextview.setEnabled(false);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
            }
        });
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

    /**
     * Toggles the frame and its label together so both show the disabled look; before onCreate
     * finds the button, this does nothing.
     */
    public void setPositiveButtonEnabled(boolean enabled) {
        if (mDone != null) {
            mDone.setEnabled(enabled);
            mDoneTextview.setEnabled(enabled);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved as false when there is no done button.
        outState.putBoolean(STATE_POSITIVE, mDone != null && mDone.isEnabled());
    }
}
