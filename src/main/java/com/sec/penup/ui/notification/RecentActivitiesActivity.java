/*
 * Hosts the recent-activity list: it builds the collapsing toolbar and a filter spinner, places
 * one RecentActivityFragment in the list container and forwards the chosen filter position to it.
 * The starting filter comes from saved state, else from the launching intent's "ActivityType"
 * extra, else the ALL filter; onSaveInstanceState writes the fragment's current type back under
 * the same key. While the screen is resumed, NotiManager's notifications are switched off and the
 * pending push notification is cancelled, and onPause switches them back on.
 */
package com.sec.penup.ui.notification;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import app.analytics.AnalyticsTracker;
import app.databinding.ExpandableToolbarBinding;
import login.LoginChecker;
import app.push.NotificationChannels;

public class RecentActivitiesActivity extends BaseActivity {
    public ExpandableToolbarBinding mBinding;
    public RecentActivityFragment mActivityFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.recent_activities_activity);
        mBinding.appBarLayout.initMultiWindow(isInMultiWindowMode());

        mActivityFragment = new RecentActivityFragment();

        // The spinner list, offset and listener are installed only when the spinner has no adapter
        // yet, so a spinner that already carries one keeps its setup.
        if (mBinding.spinnerLayout.getWinsetSpinnerAdapter() == null) {
            mBinding.spinnerLayout.setSpinnerList(R.array.recent_activity_type);
            mBinding.spinnerLayout.getSpinner().setDropDownHorizontalOffset(getResources().getDimensionPixelSize(R.dimen.spinner_discovery_horizontal_offset));
            mBinding.spinnerLayout.setOnSpinnerItemSelectedListener(new WinsetSingleSpinnerLayout.OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    // A logged-out user is shown the login dialog, but the selected position is
                    // still passed to the fragment.
                    if (!LoginChecker.isLoggedIn()) {
                        LoginChecker.showLoginDialog();
                    }
                    mActivityFragment.setActivityType(position);
                }

                @Override
                public void onNothingSelected() {
                }
            });

            DisplayUtils.setContentDescription(mBinding.spinnerLayout.getSpinner(), getString(R.string.filter_menu));
        }

        // Only the start padding is changed and the other three sides keep their values;
        // handleConfigurationChange repeats this so the dimension is read again after a
        // configuration change.
        mBinding.spinnerLayout.setPaddingRelative(getResources().getDimensionPixelOffset(R.dimen.home_discovery_title_margin_start), mBinding.spinnerLayout.getPaddingTop(), mBinding.spinnerLayout.getPaddingEnd(), mBinding.spinnerLayout.getPaddingBottom());

        // -1 means no type was given; saved state takes priority, so the intent extra is read only
        // on a fresh start.
        int activityType = savedInstanceState != null ? savedInstanceState.getInt("ActivityType", -1) : getIntent().getIntExtra("ActivityType", -1);
        if (activityType != -1) {
            mActivityFragment.setActivityType(activityType);
            // Welnetix is told of success only when a type was passed in explicitly.
            BixbyApi welnetixApi = BixbyApi.getInstance();
            if (welnetixApi.isRuleRunning()) {
                welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
            }
        } else {
            mActivityFragment.setActivityType(Enums.ActivityFilter.ALL.ordinal());
        }

        // replace rather than add leaves a single fragment in the activity_list container.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_list, mActivityFragment, getString(R.string.all_activity)).commit();
        setupToolbar();
        DisplayUtils.setHorizontalMarginForContext(this, (View) mBinding.toolbarContainer.getParent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turning notifications back on here pairs with onResume turning them off, so they are
        // suppressed only while this list is in the foreground.
        NotiManager.getInstance().setNotificationEnabled(true);
        BixbyApi.getInstance().clearInterimStateListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotiManager.getInstance().setNotificationEnabled(false);
        // Cancels the notification posted with tag "fcm" and id 1, since its content is now on
        // screen.
        NotificationChannels.getNotificationManager(this).cancel("fcm", 1);
        AnalyticsTracker.sendScreenName(this, this.getClass().getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ActivityType", mActivityFragment.getActivityType());
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration currentConfig) {
        super.handleConfigurationChange(newConfig, currentConfig);

        mBinding.appBarLayout.updateMultiWindow(isInMultiWindowMode());
        DisplayUtils.setHorizontalMarginForContext(this, (View) mBinding.toolbarContainer.getParent());
        mBinding.spinnerLayout.setPaddingRelative(getResources().getDimensionPixelOffset(R.dimen.home_discovery_title_margin_start), mBinding.spinnerLayout.getPaddingTop(), mBinding.spinnerLayout.getPaddingEnd(), mBinding.spinnerLayout.getPaddingBottom());
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.activities);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mBinding.collapsingToolbar.setTitle(getString(R.string.activities));
        mBinding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}
