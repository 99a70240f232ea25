package com.sec.penup.ui.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Holds one activity. The reference is set once and never changed. As the activity's back stack
 * listener it re-evaluates the back press callback on every change.
 */
public final class ActivityHolder implements FragmentManager.OnBackStackChangedListener {
	@NonNull
	public final BaseActivity activity;

	public ActivityHolder(@NonNull BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onBackStackChanged() {
		activity.updateBackPressCallback();
	}
}
