/*
 * Hosts the top-level settings screen. onCreate adds the layout-in-screen window flag, inflates
 * the shared layout, sizes the app bar and titles it, then applies margins. Only after that does
 * it add a new SettingsFragment to the bound container. The fragment is created on every onCreate
 * without checking for an existing one, and each resume sends the screen name for analytics.
 */
package com.sec.penup.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.CollapsingToolbarBaseBinding;
import app.ui.apps.SettingsFragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

public class SettingsActivity extends BaseActivity {

    public CollapsingToolbarBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is added before the content view is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity);

        binding.expandableAppBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        // Here the margin is set before the fragment transaction, whereas sibling screens set it
        // afterwards; it targets the container view, not the fragment.
        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);

        // The container is addressed by the bound view's id rather than a fixed resource constant.
        getSupportFragmentManager().p()
                .p(binding.fragmentContainer.getId(), new SettingsFragment()).h();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        super.handleConfigurationChange(newConfig, oldConfig);

        // Multi-window state and width can change without recreation, so height and margin are
        // recomputed here.
        binding.expandableAppBarLayout.setHeightAndCollapse(isInMultiWindowMode());
        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = Z();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(getString(R.string.penup_setting_title));
        }

        // The same title string is shown in the collapsing toolbar, with its expanded colour
        // resolved through the application context.
        binding.collapsingToolbar.setTitle(getString(R.string.penup_setting_title));
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
