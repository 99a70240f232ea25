/*
 * Runs the previous-challenges screen as a grid fed by a paging ChallengeController, using one
 * column except on a tablet in landscape, where it uses two. The controller, adapter and artwork
 * observer are created once and kept when the view is rebuilt. The divider decoration is rebuilt
 * whenever the column count may have changed, because it captures that count. The observer is
 * shared with PreviousChallengeListAdapter, which adds the displayed artwork ids to it; when an
 * artwork is deleted the list is requested again. Load errors show a dialog whose positive button
 * requests the list again, and onDestroy unregisters the observer and detaches the controller.
 */
package com.sec.penup.ui.challenge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.ArtworkListManager;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.ChallengeViewHolder;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.widget.baserecyclerview.BaseDividerItemDecoration;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class PreviousChallengeListFragment extends GridRecyclerFragment<ChallengeViewHolder> {

    public static final String CHALLENGE_ID = "CHALLENGE_ID";
    private static final int COL_ONE = 1;
    private static final int COL_TWO = 2;
    /**
     * Passed to the controller so the challenge list is requested with its artworks included.
     */
    private static final String REQUEST_INCLUDE_ARTWORK_TRUE = "Y";
    private PreviousChallengeListAdapter mAdapter;
    private BaseDividerItemDecoration mDividerItemDecoration;
    /**
     * Protected so the adapter in this package can add the ids of the artworks it shows.
     */
    protected ArtworkDataObserver mArtworkDataObserver;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mLayoutManager = (ExGridLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // Two columns need both landscape and a tablet; a landscape phone or a portrait tablet
        // gets one.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && Utility.isTablet()) {
            mLayoutManager.setNumColumns(COL_TWO);
        }else {
            mLayoutManager.setNumColumns(COL_ONE);
        }

        if (mController == null) {
            // The page size of 12 is given both here and to setPagingCount, so the two values
            // should change together.
            mController = ChallengeController.createListController(getActivity(), 12, REQUEST_INCLUDE_ARTWORK_TRUE, 3);
            setController(mController);
            setPagingCount(12);
        }

        if (mAdapter == null) {
            mAdapter = new PreviousChallengeListAdapter(getActivity(), this);
        }

        // The adapter is set on the RecyclerView and also handed to the base fragment, which uses
        // its own reference for paging.
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        int spacing = (int) getResources().getDimensionPixelOffset(R.dimen.challenge_horizontal_spacing);

        // The decoration takes the column count from this moment. onConfigurationChanged replaces
        // it when the configuration changes, and an earlier decoration is removed before adding.
        if (mDividerItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mDividerItemDecoration);
        }
        BaseDividerItemDecoration baseDividerItemDecoration = new BaseDividerItemDecoration(spacing, mLayoutManager.getNumColumns(), false);
        mRecyclerView.addItemDecoration(baseDividerItemDecoration);
        mDividerItemDecoration = baseDividerItemDecoration;

        // The observer is created once and kept across view recreation; onDestroy removes it.
        if (mArtworkDataObserver == null) {
            registerArtworkObserver();
        }
    }

    private void registerArtworkObserver() {
        mArtworkDataObserver = new ArtworkDataObserver() {
            // Any artwork deletion reloads the whole list, but only once both the adapter and the
            // controller exist.
            public void onArtworkDelete(ArtworkItem artworkItem) {
                if (mAdapter != null && mController != null) {
                    request();
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    @Override
    public void onComplete(int token, Object result, Url url, Response data) {
        super.onComplete(token, result, url, data);
    }

    @Override
    public void onError(int token, Object result, BaseController.Error error, String message) {
        // With no activity there is nothing to host the dialog, so the error is dropped silently.
        if (isDetached() || getActivity() == null) {
            return;
        }
        OnErrorDialogClickListener dialogListener = new OnErrorDialogClickListener() {
            public void onPositiveClick(int token, Intent data) {
                // Retrying issues the same list request again through the base fragment.
                request();
            }

            public void onNegativeClick(int token, Intent data) {
            }
        };
        WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, token, dialogListener));
    }

    @Override
    public void onDestroy() {
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        if (mController != null) {
            // The listener is cleared before pending tasks are cleared, so the controller no
            // longer refers back to this destroyed fragment.
            mController.setRequestListener(null);
            mController.clearRequestTask();
        }
        super.onDestroy();
    }

    /**
     * Reloads the list after a user is blocked, so that user's challenges or artworks can drop
     * out; it does nothing before the adapter exists.
     */
    public void updateDataAfterBlockUser() {
        if (mAdapter != null) {
            request();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This repeats the rule from onViewCreated. For example, rotating a tablet from portrait
        // to landscape changes the count from 1 to 2.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && Utility.isTablet()) {
            if (mLayoutManager.getNumColumns() != COL_TWO) {
                mLayoutManager.setNumColumns(COL_TWO);
            }
        }else {
            if (mLayoutManager.getNumColumns() != COL_ONE) {
                mLayoutManager.setNumColumns(COL_ONE);
            }
        }
        // This is skipped when no view has been created yet, since onViewCreated builds the
        // decoration from the current count anyway.
        if (mRecyclerView != null && mDividerItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mDividerItemDecoration);
            int spacing = (int) getResources().getDimensionPixelOffset(R.dimen.challenge_horizontal_spacing);
            mDividerItemDecoration = new BaseDividerItemDecoration(spacing, mLayoutManager.getNumColumns(), false);
            mRecyclerView.addItemDecoration(mDividerItemDecoration);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 1001 is handled. Its result may name an artwork list key, and both the
        // list controller and the cached list stored under that key are removed from
        // ArtworkListManager.
        if (requestCode == 1001) {
            if (data != null) {
                String keyArtworkList = data.getStringExtra("artwork_list_key");
                if (keyArtworkList != null) {
                    ArtworkListManager.removeArtworkListController(keyArtworkList);
                    ArtworkListManager.removeArtworkList(keyArtworkList);
                }
            }
        }
    }

}
