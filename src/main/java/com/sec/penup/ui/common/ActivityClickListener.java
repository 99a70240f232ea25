/*
 * The action code decides both the activity type and the payload type. Code 0 expects an
 * OfflineModeActivity with its ActivityOfflineModeBinding and starts a retry. Any other code
 * expects a BaseDetailActivity with a MenuItem and forwards that item to onOptionsItemSelected. A
 * mismatched pair fails with ClassCastException on click.
 */
package com.sec.penup.ui.common;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.i0_2;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.databinding.ActivityOfflineModeBinding;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.k1_2;

public final class ActivityClickListener implements View.OnClickListener {
	public final int action;
	@NonNull
	public final BaseActivity activity;
	@NonNull
	public final Object payload;

	public ActivityClickListener(@NonNull BaseActivity baseActivity, @NonNull Object obj, int i10) {
		this.action = i10;
		this.activity = baseActivity;
		this.payload = obj;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				OfflineModeActivity offlineModeActivity = (OfflineModeActivity) activity;
				ActivityOfflineModeBinding activityOfflineModeBinding = (ActivityOfflineModeBinding) payload;
				k1_2 job = offlineModeActivity.job;
				// A new retry starts only when there is no job yet or the previous one is no
				// longer active; otherwise the tap is only logged, so a second tap during a retry
				// starts nothing.
				if (job == null || !job.isActive()) {
					offlineModeActivity.job = c0_2.y(i0_2.g(offlineModeActivity), null, null, new OfflineModeRetryCoroutine(activityOfflineModeBinding, offlineModeActivity, null), 3);
					// RetryJobCallback, passed to the new job, gets the same binding, which it
					// uses to hide the progress dialog and make the try-again button clickable
					// again.
					offlineModeActivity.job.C(new RetryJobCallback(offlineModeActivity, activityOfflineModeBinding));
					return;
				}
				PLog.log(OfflineModeActivity.TAG10, PLog.LogCategory.COMMON, "Retry is already in progress");
				return;
			default:
				BaseDetailActivity baseDetailActivity = (BaseDetailActivity) activity;
				MenuItem menuItem = (MenuItem) payload;
				String str = BaseDetailActivity.ARTWORK_DETAIL_CLASS_NAME;
				baseDetailActivity.onOptionsItemSelected(menuItem);
				return;
		}
	}
}
