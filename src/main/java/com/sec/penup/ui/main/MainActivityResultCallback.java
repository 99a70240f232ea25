/*
 * Handles an activity result for MainActivity by marking the popup as checked and then showing the
 * sign-in dialog if one was requested.
 */
package com.sec.penup.ui.main;

import androidx.activity.result.ActivityResultCallback;

public final class MainActivityResultCallback implements ActivityResultCallback<Boolean> {
    public final MainActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Boolean result) {
        MainBaseActivity mainBaseActivity = this.activity;
        // Set first so showSignInDialogIfRequested sees the flag.
        mainBaseActivity.setPopupChecked(true);
        mainBaseActivity.showSignInDialogIfRequested();
    }

    public MainActivityResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
