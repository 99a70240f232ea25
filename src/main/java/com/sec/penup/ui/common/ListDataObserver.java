/*
 * Observes a RecyclerView adapter in a mode fixed at construction. In mode 0 the payload is a
 * BaseFabActivity, and a full data change posts a DispatchRunnable to its main looper after 100
 * ms. In mode 1 every change, including range changes, goes to onChanged, which tells the
 * ListChangeHandler payload that the list changed.
 */
package com.sec.penup.ui.common;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ListDataObserver extends RecyclerView.AdapterDataObserver {
	public final int mode;
	public final Object payload;

	public ListDataObserver(@Nullable Object payload, int mode) {
		super();
		this.mode = mode;
		this.payload = payload;
	}

	@Override
	public final void onChanged() {
		switch (mode) {
			case 0:
				BaseFabActivity baseFabActivity = (BaseFabActivity) payload;
				new Handler(baseFabActivity.getMainLooper()).postDelayed(new com.samsung.android.sdk.pen.setting.colorpalette.DispatchRunnable(baseFabActivity, 24), 100L);
				break;
			default:
				((adapter.ListChangeHandler) payload).onListChanged(true);
				break;
		}
	}

	/**
	 * Only mode 1 reacts to range events; in other modes they are ignored.
	 */
	public void onItemRangeChanged(int i10, int i11) {
		switch (mode) {
			case 1:
				onChanged();
				break;
		}
	}

	public void onItemRangeInserted(int i10, int i11) {
		switch (mode) {
			case 1:
				onChanged();
				break;
		}
	}

	public void onItemRangeMoved(int i10, int i11, int i12) {
		switch (mode) {
			case 1:
				onChanged();
				break;
		}
	}

	public void onItemRangeRemoved(int i10, int i11) {
		switch (mode) {
			case 1:
				onChanged();
				break;
		}
	}

	public void onItemRangeChanged(int i10, int i11, Object obj) {
		switch (mode) {
			case 1:
				onChanged();
				break;
			default:
				// Outside mode 1, the base class passes this call to the two-argument
				// onItemRangeChanged, which then ignores it.
				super.onItemRangeChanged(i10, i11, obj);
				break;
		}
	}
}
