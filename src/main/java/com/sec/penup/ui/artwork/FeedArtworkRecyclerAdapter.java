/*
 * Adapter for the feed artwork grid that swaps one row of the base artwork adapter for a
 * full-width feed-type spinner row. getItemViewType maps that row to one of four spinner view
 * types by the current column count, onCreateViewHolder inflates the spinner layout for them, and
 * onBindViewHolder sets up the spinner once per holder. The chosen position lives in
 * mFeedTypeSelectedPositon, and setSelectedPosition lets the hosting fragment push a position back
 * into the spinner. A pick by the user goes to the parent FeedFragment only when the network is
 * available; otherwise an error dialog offers a retry.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.SingleSpinnerViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public class FeedArtworkRecyclerAdapter extends BaseArtworkAdapter {

    private static final String TAG = FeedArtworkRecyclerAdapter.class.getSimpleName();

    private static final int COL_ONE_SPINNER = 31;
    private static final int COL_TWO_SPINNER = 32;
    private static final int COL_THREE_SPINNER = 33;
    private static final int COL_FOUR_SPINNER = 34;

    /**
     * Last feed-type position, or -1 before any choice. Written by a successful spinner pick and
     * by setSelectedPosition, and re-applied to the spinner on every bind.
     */
    private int mFeedTypeSelectedPositon = -1;
    /**
     * Holder of the spinner row bound most recently; setSelectedPosition uses it to update a
     * spinner that is already on screen.
     */
    private SingleSpinnerViewHolder mSpinnerHolder;

    public FeedArtworkRecyclerAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);
    }

    private WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener mSpinnerItemSelectedListener = new WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener() {
        @Override
        public void onItemSelected(final int position) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Select feed position " + position);
            // Offline, the choice is neither forwarded nor stored. The positive button calls
            // onItemSelected again, so the network is checked once more and the dialog comes back
            // while still offline. The negative button does nothing.
            if (!NetworkUtil.isAvailable(mContext)) {
                WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                    @Override
                    public void onPositiveClick(int token, Intent data) {
                        onItemSelected(position);
                    }

                    @Override
                    public void onNegativeClick(int token, Intent data) {

                    }
                }));
            } else {
                ((FeedFragment) FeedArtworkRecyclerAdapter.this.mFragment.getParentFragment()).onSpinnerSelected(position);
                mFeedTypeSelectedPositon = position;
            }
        }

        @Override
        public void onNothingSelected() {
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // All four column variants share one layout; the type only has to differ per column
            // count.
            case COL_ONE_SPINNER:
            case COL_TWO_SPINNER:
            case COL_THREE_SPINNER:
            case COL_FOUR_SPINNER:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_spinner, viewGroup, false);
                holder = new SingleSpinnerViewHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Base binding runs first; the spinner setup below applies only to the spinner row.
        if (viewHolder instanceof SingleSpinnerViewHolder) {
            mSpinnerHolder = (SingleSpinnerViewHolder) viewHolder;

            // A holder with no spinner adapter has never been set up, so the list, listener,
            // margins and full-span layout params are applied only once per holder.
            if (mSpinnerHolder.getSpinner().getWinsetSpinnerAdapter() == null) {
                mSpinnerHolder.getSpinner().setSpinnerList(R.array.feed_category_array);
                mSpinnerHolder.getSpinner().setOnSpinnerItemSelectedListener(mSpinnerItemSelectedListener);

                View linearLayout = mSpinnerHolder.itemView;
                final int padding = mContext.getResources().getDimensionPixelSize(R.dimen.artwork_margin);
                mSpinnerHolder.getSpinner().setMargins(padding);
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Full span stretches the spinner across every column of the staggered grid
                // instead of taking one cell.
                params.setFullSpan(true);
                linearLayout.setLayoutParams(params);
                if (mFeedTypeSelectedPositon >= 0) { //  restore feed view
                    mSpinnerHolder.getSpinner().setSelection(mFeedTypeSelectedPositon);
                }
            } else {
                // A holder that was already set up only needs the stored choice re-applied, for
                // example after it scrolls back into view.
                if (mFeedTypeSelectedPositon >= 0) {
                    mSpinnerHolder.getSpinner().setSelection(mFeedTypeSelectedPositon);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Base type of the row; the column count comes from the adapter's layout manager.
        int type = super.getItemViewType(position);
        int colCount = mLayoutManager.getNumColumns();

        // The header row becomes a spinner row sized for the current column count
        switch (type) {
            case 11:
                // Example: base type 11 with 2 columns gives COL_TWO_SPINNER (32). Any other
                // column count leaves type 11, which onCreateViewHolder passes to the base class.
                switch (colCount) {
                    case 1:
                        type = COL_ONE_SPINNER;
                        break;
                    case 2:
                        type = COL_TWO_SPINNER;
                        break;
                    case 3:
                        type = COL_THREE_SPINNER;
                        break;
                    case 4:
                        type = COL_FOUR_SPINNER;
                        break;
                }
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Called by FeedFragment. The position is stored even when no spinner row has been bound yet,
     * so the first bind can apply it.
     */
    public void setSelectedPosition(final int position) {
        mFeedTypeSelectedPositon = position;
        if (mSpinnerHolder != null && mSpinnerHolder.getSpinner() != null) {
            mSpinnerHolder.getSpinner().setSelection(position);
        }
    }
}
