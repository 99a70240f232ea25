/*
 * Shows the help settings inside the shared settings layout with a collapsing app bar titled
 * "help". It creates a new HelpSettingsFragment on every onCreate and does not look for an
 * existing one. It uses the support fragment manager keyed by the bound container's view id.
 * Unlike several sibling screens, it sends no analytics screen name.
 */
package com.sec.penup.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.CollapsingToolbarBaseBinding;
import app.ui.apps.HelpSettingsFragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

import compat.ColorResolver;

public class HelpSettingActivity extends BaseActivity {

    public CollapsingToolbarBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout-in-screen window flag is added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity);

        binding.expandableAppBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        // The container is addressed through the bound view's own id rather than the
        // settings_fragment constant used by other screens.
        getSupportFragmentManager().p()
                .p(binding.fragmentContainer.getId(), new HelpSettingsFragment()).h();

        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        super.handleConfigurationChange(newConfig, oldConfig);

        // The app bar height and margins are recomputed because multi-window state and width can
        // change without the activity being recreated.
        binding.expandableAppBarLayout.setHeightAndCollapse(isInMultiWindowMode());
        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // The result is held as an ActionBar and may be null, so the title calls are guarded.
        ActionBar actionBar = Z();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(getString(R.string.help));
        }

        binding.collapsingToolbar.setTitle(getString(R.string.help));
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
