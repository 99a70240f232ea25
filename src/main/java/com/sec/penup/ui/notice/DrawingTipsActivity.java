/*
 * Hosts a single DrawingTipsFragment in the fragment container of the activity_list layout, under
 * a "drawing tips" action bar title with an up button. On a fresh start the fragment is created
 * and added, and after a restore it is looked up from the saved state under "mContent", which
 * onSaveInstanceState writes. Back presses go to the fragment while it reports that it can go
 * back, and only then close the activity. On tablets in landscape the container is narrowed to the
 * list width and given a foreground drawable; otherwise the foreground is cleared, and this is
 * redone on each configuration change.
 */
package com.sec.penup.ui.notice;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.internal.analytics.ScreenTracker;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;

public class DrawingTipsActivity extends BaseActivity {
    /**
     * Set by showContentFragment on a fresh start or read back from saved state on restore;
     * onBackPressed and onSaveInstanceState both rely on it.
     */
    private DrawingTipsFragment contentFragment;

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.drawing_tips);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen by its class name on every resume, not only on creation.
        ScreenTracker.trackScreen(this.getClass().getName().trim());
    }

    @Override
    public void onBackPressed() {
        if (contentFragment.canGoBack()) {
            contentFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        setupActionBar();
        // The fragment manager re-attaches the saved fragment on restore, so only a fresh start
        // builds a new one; restore just looks up the existing instance.
        if (savedInstanceState == null) {
            showContentFragment();
        } else {
            contentFragment = (DrawingTipsFragment) getSupportFragmentManager().getFragment(
                    savedInstanceState, "mContent");
        }
        // Runs after setContentView so that the fragment container can already be found.
        updateLayoutForOrientation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        getSupportFragmentManager().putFragment(outState, "mContent", contentFragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fragment);

        if (Utility.isTablet(this) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (frameLayout != null) {
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                if (params != null) {
                    // In tablet landscape the container takes the list width from Utility instead
                    // of its layout width.
                    params.width = Utility.getListWidth(this);
                    frameLayout.setLayoutParams(params);
                }
                frameLayout.setForeground(getDrawable(R.drawable.fg_list_landscape_mode));
            }
        } else {
            // Any other case, including a phone in landscape, drops the foreground that tablet
            // landscape set.
            frameLayout.setForeground(null);
        }
    }

    private void showContentFragment() {
        contentFragment = new DrawingTipsFragment();
        fragmentManager.beginTransaction().replace(R.id.fragment,
                contentFragment).commit();
    }
}
