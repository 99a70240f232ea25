/*
 * Runs one of two actions on a BaseActivity, chosen by the action code given at construction.
 */
package com.sec.penup.ui.common;

import android.content.Intent;

import com.sec.penup.ui.main.MainActivity;

import app.web.SignInManager;

public final class ActivityActionRunnable implements Runnable {
	public final int action;
	public final BaseActivity activity;

	public ActivityActionRunnable(BaseActivity baseActivity, int i10) {
		this.action = i10;
		this.activity = baseActivity;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				// Action 0 starts MainActivity as a new task and clears the existing one, so Back
				// cannot return to the old activities.
				activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				break;
			// Any other action code cancels sign-in through the activity's account helper, which
			// must be a SignInManager or the cast throws.
			default:
				String TAG = BaseActivity.TAG;
				((SignInManager) activity.getAccountHelper()).cancelSignIn();
				break;
		}
	}
}
