/*
 * Hosts the notice list screen inside an expandable app bar layout. onCreate sizes the app bar for
 * the current multi-window state and sets the toolbar titles. It then either creates the notice
 * fragment or, after recreation, fetches it back from saved state under the "mContent" key that
 * onSaveInstanceState writes. Configuration changes resize the app bar and reapply the container's
 * horizontal margins.
 */
package com.sec.penup.ui.notice;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;
import notice.NoticeFragment;

public class NoticeActivity extends BaseActivity {

    public NoticeFragment contentFragment;
    public FrameLayout fragmentContainer;
    public ExpandableAppBarLayout expandableAppBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_expandable);
        expandableAppBar = (ExpandableAppBarLayout) findViewById(R.id.expandable_app_bar_layout);
        // Multi-window mode decides the app bar's initial height and collapse.
        expandableAppBar.setHeightAndCollapseNow(isInMultiWindowMode());
        setupToolbar();

        // A fresh fragment is added only on first creation; on recreation it comes back from the
        // saved bundle and stays null if it was not added when state was saved.
        if (savedInstanceState == null) {
            contentFragment = new NoticeFragment();
            getRootFragmentManager().p().p(R.id.fragment, contentFragment).h();
        } else {
            contentFragment = (NoticeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment);
        DisplayUtils.setHorizontalMarginForContext(this, fragmentContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fully qualified class name as the screen name on each resume.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an added fragment can be put into the bundle, so an unattached one is skipped.
        if (contentFragment != null && contentFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mContent", contentFragment);
        }
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        super.handleConfigurationChange(newConfig, oldConfig);
        expandableAppBar.setHeightAndCollapse(isInMultiWindowMode());
        // Margins are recomputed because the available width can change with the configuration.
        DisplayUtils.setHorizontalMarginForContext(this, fragmentContainer);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.C(R.string.error_dialog_title_notice);
        }
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The same title string goes to both the action bar and the collapsing toolbar, so the two
        // agree whether the bar is expanded or collapsed.
        collapsingToolbarLayout.setTitle(getString(R.string.error_dialog_title_notice));
        collapsingToolbarLayout.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
