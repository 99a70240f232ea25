/*
 * Hosts the screen that lists apps. onCreate inflates the shared settings layout, sizes the
 * collapsing app bar for the current multi-window state, sets the titles, and then places an
 * AppsFragment in the settings_fragment container. If a fragment is already in that container
 * after recreation, it is reused instead of added again. The appsFragment reference set on that
 * path is what onDestroy uses to close any dialog the fragment still holds. Configuration changes
 * re-run the app bar sizing and the horizontal margin so the layout follows the window.
 */
package com.sec.penup.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.databinding.CollapsingToolbarBaseBinding;
import app.ui.apps.AppsFragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

public class AppsWithPenupActivity extends BaseActivity {

    public CollapsingToolbarBaseBinding binding;
    public AppsFragment appsFragment;

    /**
     * Both branches leave appsFragment assigned, either to a new instance or to the one found in
     * the container, and onDestroy reads that field without a null check.
     */
    public final void attachFragment() {
        // Reuse the fragment restored by the system, if any
        if (hasFragment()) {
            restoreFragment();
        } else {
            addFragment();
        }
    }

    public final boolean hasFragment() {
        return getRootFragmentManager().i0(R.id.settings_fragment) != null;
    }

    /**
     * The launching intent's extras become the fragment's arguments unchanged, so whatever the
     * caller put in the intent reaches AppsFragment.
     */
    public final void addFragment() {
        appsFragment = new AppsFragment();
        appsFragment.setArguments(getIntent().getExtras());

        getRootFragmentManager().p()
                .p(R.id.settings_fragment, appsFragment).h();
    }

    public final void restoreFragment() {
        appsFragment = (AppsFragment) getRootFragmentManager().i0(R.id.settings_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // The app bar height depends on whether the window is in multi-window mode, and
        // handleConfigurationChange applies the same check again when that can change.
        binding.expandableAppBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        attachFragment();

        // The margin is computed from the current context, so it is set again on every
        // configuration change.
        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog and clearing the reference means the fragment keeps no dialog tied
        // to the window of an activity that is going away.
        if(appsFragment.getDialog() != null) {
            appsFragment.getDialog().dismiss();
            appsFragment.setDialog(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is sent on every resume, not only at creation, so each return to this
        // screen is reported again.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        super.handleConfigurationChange(newConfig, oldConfig);

        binding.expandableAppBarLayout.setHeightAndCollapse(isInMultiWindowMode());
        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        if (Z() != null) {
            Z().x(true);
            Z().D(getString(R.string.settings_apps_with_penup));
        }
        // The collapsing toolbar gets the same title string as the action bar, and its expanded
        // title colour is resolved through the application context.
        binding.collapsingToolbar.setTitle(getString(R.string.settings_apps_with_penup));
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
