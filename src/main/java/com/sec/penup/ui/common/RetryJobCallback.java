package com.sec.penup.ui.common;

import androidx.annotation.NonNull;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.databinding.ActivityOfflineModeBinding;

import java.util.concurrent.CancellationException;

/**
 * Runs when the retry job ends. The dialog and button are restored whatever the outcome.
 */
public final class RetryJobCallback implements callback.ActionCallback {
	@NonNull
	public final OfflineModeActivity activity;
	@NonNull
	public final ActivityOfflineModeBinding binding;

	public RetryJobCallback(@NonNull OfflineModeActivity offlineModeActivity, @NonNull ActivityOfflineModeBinding activityOfflineModeBinding) {
		this.activity = offlineModeActivity;
		this.binding = activityOfflineModeBinding;
	}

	@Override
	public final Object invoke(Object obj) {
		Throwable th = (Throwable) obj;
		String TAG = OfflineModeActivity.TAG10;
		activity.showProgressDialog(false);
		binding.button.setClickable(true);
		// Only cancellation is logged apart. Null or any other throwable is logged as completed.
		if (th instanceof CancellationException) {
			PLog.log(TAG, PLog.LogCategory.COMMON, "Retry job cancelled");
		} else {
			PLog.log(TAG, PLog.LogCategory.COMMON, "Retry job completed");
		}
		// Kotlin function types expect Unit as the result.
		return kotlin.Unit.INSTANCE;
	}
}
