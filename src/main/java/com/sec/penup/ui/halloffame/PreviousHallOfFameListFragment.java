/*
 * Shows the list of previous hall-of-fame exhibits in a grid with two columns on landscape tablets
 * and one otherwise. onViewCreated wires the recycler view, layout manager, paged list controller
 * and adapter. The controller and adapter are created only once and reused on later view
 * creations. Load errors show a retry dialog that calls request() again. Orientation changes reset
 * the column count under the same rule.
 */
package com.sec.penup.ui.halloffame;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.PreviousHallOfFameViewHolder;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class PreviousHallOfFameListFragment extends GridRecyclerFragment<PreviousHallOfFameViewHolder> {
	/**
	 * This intent extra key carries the exhibit id to HallOfFameActivity; the adapter's click
	 * listener uses it.
	 */
	public static final String HOF_ID = "HOF_ID";
	public static final String ARTIST_ID = "ARTIST_ID";
	private static final String TAG = "PreviousHallOfFameListFragment'";

	private static final int COL_TWO = 2;
	private static final int COL_ONE = 1;

	private PreviousHallOfFameListAdapter mAdapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
		mRecyclerView.setHasFixedSize(true);
    	mRecyclerView.setLongClickable(true);
		// The cast requires the list's layout manager, taken from the view, to be an
		// ExGridLayoutManager.
		mLayoutManager = (ExGridLayoutManager) mRecyclerView.getLayoutManager();
		mLayoutManager.setFragment(this);
		// This column rule matches the adapter's firstLine rule, which decides how many items get
		// top padding.
		if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Utility.isTablet()){
			mLayoutManager.setNumColumns(COL_TWO);
		} else {
			mLayoutManager.setNumColumns(COL_ONE);
		}

		// This guard keeps the existing controller and its loaded pages when the view is recreated
		// while the fragment instance survives. The page size of 12 is given both to the
		// controller and to setPagingCount, so the two values must stay equal.
		if (mController == null) {
			mController = HallOfFameController.createListController(getActivity(), 12);
			setController(mController);
			setPagingCount(12);
		}

		if (mAdapter == null) {
			mAdapter = new PreviousHallOfFameListAdapter(getActivity(), this);
		}
		// The adapter is set on the new recycler view and also registered with the base fragment.
		mRecyclerView.setAdapter(mAdapter);
		setAdapter(mAdapter);
		// A reused adapter already holds data, so it is told to redraw into the new view.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onComplete(int token, Object cookie, Url url, Response response) {
		super.onComplete(token, cookie, url, response);
	}

	@Override
	public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
		// The error is logged even when the fragment can no longer show a dialog.
		PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "Error : " + error.toString());
		// When the fragment is detached or has no activity, there is nowhere to show the dialog,
		// so it returns early.
		if (isDetached() || getActivity() == null) {
			return;
		}

		WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
				ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, token, new OnErrorDialogClickListener() {

					@Override
					public void onPositiveClick(int token, Intent intent) {
						// The retry sends the request again through the base fragment.
						request();
					}

					@Override
					public void onNegativeClick(int token, Intent intent) {
					}
				}));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The count is changed only when it differs from the current one.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && Utility.isTablet()){
			if(mLayoutManager.getNumColumns() != COL_TWO){
				mLayoutManager.setNumColumns(COL_TWO);
			}
		} else {
			if(mLayoutManager.getNumColumns() != COL_ONE){
				mLayoutManager.setNumColumns(COL_ONE);
			}
		}
	}

}
