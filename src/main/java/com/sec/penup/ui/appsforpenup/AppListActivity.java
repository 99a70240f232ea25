/*
 * Hosts the app list fragment under an expandable app bar titled with the apps_for_penup string.
 * onCreate sets the layout, sizes the app bar for multi-window mode, sets up the toolbar and then
 * adds the fragment. Configuration changes size the app bar again, and each resume sends a screen
 * name.
 */
package com.sec.penup.ui.appsforpenup;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;

public class AppListActivity extends BaseActivity {
    public ExpandableAppBarLayout appBarLayout;
    public AppListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_expandable);
        appBarLayout = findViewById(R.id.expandable_app_bar_layout);
        // The bar is sized at once using the current multi-window state, before the toolbar is set
        // up.
        appBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());
        setupToolbar();
        addListFragment();
    }

    public final void addListFragment() {
        if (getSupportFragmentManager().i0(R.id.fragment) == null) {
            // Reuses the fragment already held in the field and creates one only when the field is
            // empty.
            if (this.listFragment == null) {
                this.listFragment = new AppListFragment();
            }
            getSupportFragmentManager().p().p(R.id.fragment, this.listFragment).h();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // Multi-window mode can change with the configuration, so the app bar height is applied
        // again.
        appBarLayout.setHeightAndCollapse(isInMultiWindowMode());
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.C(R.string.apps_for_penup);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The collapsing layout gets the same title as the action bar; the expanded title color is
        // resolved through the application context.
        collapsingToolbarLayout.setTitle(getString(R.string.apps_for_penup));
        collapsingToolbarLayout.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
