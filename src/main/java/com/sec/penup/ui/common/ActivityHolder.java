package com.sec.penup.ui.common;

import androidx.annotation.NonNull;

/**
 * Holds one activity. The reference is set once and never changed.
 */
public final class ActivityHolder {
	@NonNull
	public final BaseActivity activity;

	public ActivityHolder(@NonNull BaseActivity baseActivity) {
		this.activity = baseActivity;
	}
}
