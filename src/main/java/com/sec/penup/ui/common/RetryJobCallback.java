/*
 * Restores the offline screen after a retry job ends: hides the progress dialog, makes the
 * try-again button clickable again, and logs whether the job was cancelled or completed.
 */
package com.sec.penup.ui.common;

import androidx.annotation.NonNull;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.databinding.ActivityOfflineModeBinding;

import java.util.concurrent.CancellationException;

public final class RetryJobCallback implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
	@NonNull
	public final OfflineModeActivity activity;
	@NonNull
	public final ActivityOfflineModeBinding binding;

	public RetryJobCallback(@NonNull OfflineModeActivity offlineModeActivity, @NonNull ActivityOfflineModeBinding activityOfflineModeBinding) {
		this.activity = offlineModeActivity;
		this.binding = activityOfflineModeBinding;
	}

	@Override
	public final kotlin.Unit invoke(Throwable th) {
		String TAG = OfflineModeActivity.Companion.getTAG();
		activity.showProgressDialog(false);
		binding.tryAgainBtn.setClickable(true);
		// Only a CancellationException is logged as a cancel; any other argument, including null,
		// is logged as completed.
		if (th instanceof CancellationException) {
			PLog.log(TAG, PLog.LogCategory.COMMON, "Retry job cancelled");
		} else {
			PLog.log(TAG, PLog.LogCategory.COMMON, "Retry job completed");
		}
		// Unit.INSTANCE is returned because Function1 must yield a value.
		return kotlin.Unit.INSTANCE;
	}
}
