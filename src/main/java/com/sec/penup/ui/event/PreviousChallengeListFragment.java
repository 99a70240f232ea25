/*
 * Shows the list of past challenges in a grid whose column count follows the orientation: one
 * column in portrait, two in landscape. View setup creates the paged challenge list controller and
 * PreviousChallengeListAdapter if they are missing, attaches them to the recycler view and the
 * base fragment, and then adds divider and spacing decorations. An artwork observer is registered
 * with the application's observer adapter and removed in onDestroy. When an artwork is deleted, it
 * drops the adapter's cached top artworks so that cards fetch them again, and the adapter feeds
 * this observer the ids of the artworks it shows. Load errors open a dialog that offers a retry.
 */
package com.sec.penup.ui.event;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lucasr.twowayview.widget.DividerItemDecoration;
import com.lucasr.twowayview.widget.SpacingItemDecoration;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.common.recyclerview.ChallengeViewHolder;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager;
import com.sec.penup.ui.widget.twowayview.ExTwoWayView;

public class PreviousChallengeListFragment extends GridRecyclerFragment<ChallengeViewHolder> {
    private static final int COL_ONE = 1;
    private static final int COL_TWO = 2;
    public static final String POPULAR = "popular";
    public static final String CHALLENGE_ID = "CHALLENGE_ID";
    private PreviousChallengeListAdapter mAdapter;

    /**
     * The adapter reaches this directly to add the ids of the artworks it displays.
     */
    protected ArtworkDataObserver mArtworkDataObserver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (ExTwoWayView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);

        mLayoutManager = (ExGridLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // Matches the landscape sizing that PreviousChallengeListAdapter applies to each card,
        // where the screen width is divided by two.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager.setNumColumns(COL_TWO);
        } else {
            mLayoutManager.setNumColumns(COL_ONE);
        }
        // The paging count is set to the same 12 that is passed to the controller, and both are
        // set only on the first view setup.
        if (mController == null) {
            mController = ChallengeController.createListController(getActivity(), 12, "Y", 3);
            setController(mController);
            setPagingCount(12);
        }

        if (mAdapter == null) {
            mAdapter = new PreviousChallengeListAdapter(getActivity(), this);
        }
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        int dividerWidth = (int) getResources().getDimension(R.dimen.challenge_horizontal_spacing);
        int padding = (int) getResources().getDimension(R.dimen.previous_exhibits_list_item_margin);

        // Items are separated by the divider drawable plus dividerWidth of spacing, and the list
        // gets horizontal padding only.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.post_divider)));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, dividerWidth));
        mRecyclerView.setPadding(padding, 0, padding, 0);

        // The guard keeps a re-created view from registering a second observer.
        if (mArtworkDataObserver == null) {
            registerArtworkObserver();
        }
    }

    private void registerArtworkObserver() {
        mArtworkDataObserver = new ArtworkDataObserver() {
            // Clearing the cache and notifying the adapter causes a rebind, so visible cards
            // request their top artworks afresh.
            @Override
            public void onArtworkDelete(ArtworkItem artwork) {
                if (mAdapter != null) {
                    mAdapter.removeListTopArtwork();
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);
    }

    /**
     * The dialog is shown only while the fragment is attached to an activity. OK just closes it,
     * and Retry calls request() again.
     */
    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        if (!isDetached() && getActivity() != null) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

            builder.setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request();
                        }
                    }).show();
        }
    }

    /**
     * Unregisters the observer added in registerArtworkObserver before the base teardown.
     */
    @Override
    public void onDestroy() {
        PenUpApp.getApplication()
                    .getObserverAdapter().removeObserver(mArtworkDataObserver);
        super.onDestroy();
    }

    /**
     * Applies the same reset as an artwork deletion, so every card fetches its top artworks again
     * after a user is blocked.
     */
    public void updateDataAfterBlockUser() {
        if (mAdapter != null) {
            mAdapter.removeListTopArtwork();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The column count is changed only when it differs from the one already in use.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
