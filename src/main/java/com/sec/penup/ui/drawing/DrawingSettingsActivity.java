/*
 * Shows the drawing or coloring settings screen. It reads the mode and a Spen-support flag from
 * the launching intent, hosts a DrawingSettingsFragment in the content frame, and titles the
 * toolbar by mode. It also opens the system write-settings page for this package on request,
 * refreshes the fragment's preference states each time it becomes the top resumed activity, and
 * keeps the app bar and horizontal margins in step with multi-window and configuration changes.
 */
package com.sec.penup.ui.drawing;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.sec.penup.ui.drawing.EventLogger;

import compat.ColorResolver;

import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

import app.databinding.ExpandableToolbarBindingBase;

import settings.PalmSettingsListener;

public class DrawingSettingsActivity extends BaseActivity implements PalmSettingsListener {

    /**
     * Defaults to 1 when the intent has no extra; mode 2 selects the coloring title in
     * setupToolbar.
     */
    public int drawingMode = 1;
    public boolean isSpenSupported;
    public ExpandableToolbarBindingBase binding;
    /**
     * Id of contentFrame, used both to add the fragment and to look it up again.
     */
    public int fragmentContainerId;

    public int getDrawingMode() {
        return drawingMode;
    }

    public boolean isSpenSupportedFlag() {
        return isSpenSupported;
    }

    @Override
    public void openWriteSettings() {
        // Targets this app's own entry in the write-settings screen through a package: URI.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:".concat(getPackageName())));

        launchActivity(intent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the mode at 1 and Spen support false.
            drawingMode = intent.getIntExtra("DRAWING_MODE", 1);
            isSpenSupported = intent.getBooleanExtra("IS_SPEN_SUPPORTED", false);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.drawing_settings_activity);

        binding.appBarLayout.initForMultiWindow(isInMultiWindowMode());

        fragmentContainerId = binding.contentFrame.getId();
        getSupportFragmentManager().p().p(fragmentContainerId, new DrawingSettingsFragment()).h();

        setupToolbar();

        DisplayUtils.setHorizontalMarginForContext(this, binding.contentFrame);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringBuilder trackingClassName = new StringBuilder()
                .append(this.getClass().getName().trim());
        // Only modes other than 3 report a screen view, under the trimmed class name.
        if (drawingMode == 3) {
            trackingClassName.append("_BelteVan");
        } else {
            EventLogger.sendScreenView(this, trackingClassName.toString());
        }
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        // Refreshes preferences whenever this activity returns to the top, so states changed while
        // another activity was in front are shown again.
        if (isTopResumedActivity) {
            DrawingSettingsFragment fragment = (DrawingSettingsFragment) getSupportFragmentManager().i0(fragmentContainerId);
            if (fragment != null) {
                fragment.updatePreferenceStates();
            }
        }
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        binding.appBarLayout.updateForMultiWindow(isInMultiWindowMode());
        DisplayUtils.setHorizontalMarginForContext(this, binding.contentFrame);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        // The same title goes to the action bar, when one exists, and to the collapsing toolbar.
        String title = getString(drawingMode == 2 ? R.string.coloring_settings : R.string.drawing_settings);
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(title);
        }
        binding.collapsingToolbar.setTitle(title);
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
