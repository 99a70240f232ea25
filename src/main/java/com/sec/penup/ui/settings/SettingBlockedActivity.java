/*
 * Shows the list of blocked users. onCreate inflates the shared settings layout, sizes the app bar
 * for multi-window state, sets the titles, and attaches a BlockedUsersFragment. attachFragment
 * reuses a fragment already in settings_fragment after recreation and otherwise creates one from
 * the intent extras. Both paths keep blockedFragment pointing at the fragment in the container.
 * Each resume reports the screen name, and configuration changes redo the app bar height and
 * margin.
 */
package com.sec.penup.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.CollapsingToolbarBaseBinding;
import app.ui.apps.BlockedUsersFragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

public class SettingBlockedActivity extends BaseActivity {

    public BlockedUsersFragment blockedFragment;
    public CollapsingToolbarBaseBinding binding;

    /**
     * Whichever branch runs, blockedFragment ends up referring to the fragment in
     * settings_fragment, never to a detached instance.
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
     * The launching intent's extras are handed over unchanged as the fragment arguments.
     */
    public final void addFragment() {
        blockedFragment = new BlockedUsersFragment();
        blockedFragment.setArguments(getIntent().getExtras());

        getRootFragmentManager().p()
                .p(R.id.settings_fragment, blockedFragment).h();
    }

    /**
     * The cast assumes anything in settings_fragment is a BlockedUsersFragment, which holds as
     * long as addFragment is the only code placing one there.
     */
    public final void restoreFragment() {
        blockedFragment = (BlockedUsersFragment) getRootFragmentManager().i0(R.id.settings_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity);

        // The initial height follows the multi-window state and is reapplied in
        // handleConfigurationChange.
        binding.expandableAppBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        attachFragment();

        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from another screen is reported again.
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
        ActionBar actionBar = Z();
        if (actionBar != null) {
            actionBar.x(true);
            // The action bar receives the string resource id directly, while the collapsing
            // toolbar below receives the resolved string for the same id.
            actionBar.C(R.string.blocked_user_setting);
        }

        binding.collapsingToolbar.setTitle(getString(R.string.blocked_user_setting));
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
