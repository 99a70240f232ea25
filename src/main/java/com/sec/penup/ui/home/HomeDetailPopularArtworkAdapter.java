/*
 * Fills the popular-artworks staggered grid on the home detail screen and adds a spinner header
 * that chooses the time filter. Any of the four spinner view types inflates the same spinner
 * layout; every other type, and all binding after the header setup, is left to BaseArtworkAdapter.
 * The header is made to span every column. A spinner choice is passed to the fragment's
 * onFilterActivity and saved, so a spinner that is bound again starts on that entry.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.ui.artwork.BaseArtworkAdapter;
import com.sec.penup.ui.common.recyclerview.SingleSpinnerViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public class HomeDetailPopularArtworkAdapter extends BaseArtworkAdapter {
    private String TAG = HomeDetailPopularArtworkAdapter.class.getSimpleName();
    // View types of the spinner header, one per column count
    private static final int COL_ONE_SPINNER = 21;
    private static final int COL_TWO_SPINNER = 22;
    private static final int COL_THREE_SPINNER = 23;
    private static final int COL_FOUR_SPINNER = 24;

    /**
     * Index of the chosen time filter; -1 means none. It comes from the constructor and from each
     * spinner choice.
     */
    private int mSelectedPosition = -1;
    private SingleSpinnerViewHolder mSpinnerHolder;

    private WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener mSpinnerItemSelectedListener =
            new WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener() {
                // Unlike the artist adapter, this does not check mFragment for null before the
                // cast and call.
                @Override
                public void onItemSelected(int selectedItemIndex) {
                    ((HomeDetailPopularArtworkFragment) mFragment).onFilterActivity(selectedItemIndex);
                    mSelectedPosition = selectedItemIndex;
                }

                @Override
                public void onNothingSelected() {

                }
            };

    public HomeDetailPopularArtworkAdapter(Context context, StaggeredRecyclerFragment fragment, int selectedItemIndex) {
        super(context, fragment);
        mSelectedPosition = selectedItemIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any of the four spinner types builds the same spinner holder, whatever the column count.
        if (viewType == COL_ONE_SPINNER || viewType == COL_TWO_SPINNER || viewType == COL_THREE_SPINNER || viewType  == COL_FOUR_SPINNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_spinner, parent, false);
            viewHolder = new SingleSpinnerViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleSpinnerViewHolder) {
            mSpinnerHolder = ((SingleSpinnerViewHolder) holder);
            View itemView = mSpinnerHolder.itemView;
            // Full span makes the header fill the grid's width instead of one column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);

            // Setup runs only while the spinner has no adapter, so a rebind does not reset the
            // listener or the choice.
            if (mSpinnerHolder.getSpinner().getWinsetSpinnerAdapter() == null) {
                mSpinnerHolder.getSpinner().setOnSpinnerItemSelectedListener(mSpinnerItemSelectedListener);
                mSpinnerHolder.getSpinner().setSpinnerList(R.array.popular_time_array);

                // Restores the saved filter; -1 leaves the default entry.
                if (mSelectedPosition > -1) {
                    mSpinnerHolder.getSpinner().setSelection(mSelectedPosition);
                }
            }
        }
        // The base adapter binds every holder, the spinner header included.
        super.onBindViewHolder(holder, position);
    }
}
