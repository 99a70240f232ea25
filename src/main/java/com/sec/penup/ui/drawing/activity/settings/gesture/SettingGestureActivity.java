/*
 * Shows the gesture settings screen by inflating the settings layout through data binding, setting
 * up the toolbar, and placing a new GestureFragment into the settings_fragment container. The
 * binding must be assigned before setupToolbar and addSettingsFragment run, because both read
 * views or containers from it. On every configuration change the app bar gets the current
 * multi-window state and the horizontal margins of the fragment container are worked out again.
 */
package com.sec.penup.ui.drawing.activity.settings.gesture;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

import compat.ColorResolver;
import app.databinding.CollapsingToolbarBaseBinding;
import ui.settings.gesture.GestureFragment;

public class SettingGestureActivity extends BaseActivity {

    public CollapsingToolbarBaseBinding binding;
    public GestureFragment settingsFragment;

    /**
     * Creates a fresh GestureFragment on each call and stores it in settingsFragment before the
     * root fragment manager transaction puts it into the settings_fragment container.
     */
    public final void addSettingsFragment() {
        settingsFragment = new GestureFragment();

        getRootFragmentManager().beginTransaction()
                .p(R.id.settings_fragment, settingsFragment)
                .h();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: setupToolbar reads binding.collapsingToolbar, and the fragment
        // container must exist before addSettingsFragment.
        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity);
        binding.appBarLayout.c(isInMultiWindowMode());

        setupToolbar();
        addSettingsFragment();

        DisplayUtils.setHorizontalMarginForContext(this, binding.settingsFragment);
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        binding.appBarLayout.b(isInMultiWindowMode());
        // The container's margins depend on the current window width, so they are applied again
        // after the configuration changes.
        DisplayUtils.setHorizontalMarginForContext(this, binding.settingsFragment);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.C(R.string.gesture);
        }
        // The same title goes on the action bar and on the collapsing toolbar, so it shows whether
        // the toolbar is expanded or collapsed.
        binding.collapsingToolbar.setTitle(getString(R.string.gesture));
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
