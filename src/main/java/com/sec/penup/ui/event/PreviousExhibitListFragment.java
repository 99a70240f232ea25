/*
 * Shows a paged grid of previous exhibits, with one column in portrait and two in landscape.
 * onViewCreated wires the recycler view, its grid layout manager, a hall-of-fame list controller
 * and an adapter into the base fragment. The controller and adapter are created only once, so they
 * are reused when the view is rebuilt. Load failures are logged and shown in a dialog whose retry
 * button calls request() again, and configuration changes only adjust the column count.
 */
package com.sec.penup.ui.event;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.PreviousExhibitViewHolder;
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager;
import com.sec.penup.ui.widget.twowayview.ExTwoWayView;

public class PreviousExhibitListFragment extends GridRecyclerFragment<PreviousExhibitViewHolder> {

    private static final String TAG = "PreviousExhibitListFragment\'";
    private static final int COL_ONE = 1;
    private static final int COL_TWO = 2;
    public static final String HOF_ID = "HOF_ID";
    public static final String ARTIST_ID = "ARTIST_ID";
    /**
     * Built lazily in onViewCreated and kept in the fragment, so a rebuilt view gets the same
     * adapter and its items.
     */
    private PreviousExhibitListAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (ExTwoWayView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);

        // The layout manager comes from the view itself, so the list in the layout must use an
        // ExGridLayoutManager or this cast throws ClassCastException.
        mLayoutManager = (ExGridLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // The column count is chosen once at creation from the current orientation, for example
        // two columns when the device is in landscape; later rotations go through
        // onConfigurationChanged.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager.setNumColumns(COL_TWO);
        } else {
            mLayoutManager.setNumColumns(COL_ONE);
        }

        // The same value, 12, goes to both the controller and the paging count, so the two must be
        // changed together.
        if(mController == null) {
            mController = HallOfFameController.createListController(getActivity(), 12);
            setController(mController);
            setPagingCount(12);
        }

        if(mAdapter==null) {
            mAdapter = new PreviousExhibitListAdapter(getActivity(), this);
        }
        // The adapter is handed to both the view and the base fragment, because the base class
        // keeps its own reference for loading.
        mRecyclerView.setAdapter(mAdapter);

        setAdapter(mAdapter);

        // Forces a rebind so a reused adapter redraws items it already holds on the new view.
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
        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "Error : " + error.toString());

        // The error is always logged, but the dialog needs a live activity, so nothing is shown
        // once the fragment is detached.
        if (isDetached() || getActivity() == null) return;

        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setTitle(
                getString(
                        R.string.error_dialog_failure_to_load,
                        getResources().getStringArray(R.array.error_dialog_load_type)[1]
                )
        )
                .setMessage(R.string.error_dialog_unable_perform)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry sends the same list request again through the base fragment.
                        request();
                    }
                })
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // setNumColumns is called only when the count differs from the wanted one, so a change
        // that keeps the orientation makes no call.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mLayoutManager.getNumColumns() != COL_TWO) {
                mLayoutManager.setNumColumns(COL_TWO);
            }
        } else {
            if (mLayoutManager.getNumColumns() != COL_ONE) {
                mLayoutManager.setNumColumns(COL_ONE);
            }
        }
    }
}
