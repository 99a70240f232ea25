/*
 * A ViewModel that creates and holds one RecentActivityState from its package-private constructor.
 */
package com.sec.penup.ui.notification.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.sec.penup.ui.notification.data.RecentActivityState;

public class RecentActivityViewModel extends ViewModel {
    private static final String TAG = RecentActivityViewModel.class.getCanonicalName();
    private RecentActivityState recentActivity;

    RecentActivityViewModel() {
        recentActivity = new RecentActivityState();
    }
}
