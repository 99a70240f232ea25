/*
 * Adapts a list of artwork items to a staggered grid, and adds a full-width paging spinner and an
 * empty or loading row to what the base adapter provides. getItemViewType renumbers the base
 * adapter's paging and empty types by the current column count, and onCreateViewHolder inflates
 * the layout that matches each new type. onBindViewHolder stretches those rows across every column
 * and sizes the empty or loading row to fill the screen below the headers. setLayoutManager has to
 * be called before view types are requested, because the column count comes from that layout
 * manager.
 */
package com.sec.penup.ui.common.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.appsforpenup.AppDetailActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.WallpaperSelectorRecyclerFragment;
import com.sec.penup.ui.category.CategoryActivity;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.collection.CollectionEditorActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.setup.WelcomeActivity;
import com.sec.penup.ui.widget.ArtworkItemLayout;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

public class StaggeredRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Supplies the column count that getItemViewType reads; assigned through setLayoutManager.
     */
    protected ExStaggeredGridLayoutManager mLayoutManager;
    protected static final int COL_ONE = 1;
    protected static final int COL_TWO = 2;
    protected static final int COL_THREE = 3;
    protected static final int COL_FOUR = 4;

    /**
     * Paging row types, one for each column count from 1 to 4, each equal to 40 plus the column
     * count.
     */
    protected static final int COL_ONE_PAGING = 41;
    protected static final int COL_TWO_PAGING = 42;
    protected static final int COL_THREE_PAGING = 43;
    protected static final int COL_FOUR_PAGING = 44;

    /**
     * Empty row types, each equal to 50 plus the column count.
     */
    protected static final int COL_ONE_EMPTY = 51;
    protected static final int COL_TWO_EMPTY = 52;
    protected static final int COL_THREE_EMPTY = 53;
    protected static final int COL_FOUR_EMPTY = 54;

    protected ArtworkItemLayout.ArtworkItemLayoutBuilderInTwoWayView mLayoutBuilder;

    public StaggeredRecyclerAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);
        mLayoutBuilder = new ArtworkItemLayout.ArtworkItemLayoutBuilderInTwoWayView(context,
                fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int resType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // All four paging types inflate the same progress layout; the column count only keeps
        // their type numbers apart.
        if (resType == COL_ONE_PAGING || resType == COL_TWO_PAGING ||
                resType == COL_THREE_PAGING || resType == COL_FOUR_PAGING) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_paging_progress, parent,
                    false);
            holder = new PagingLoadingViewHolder(view);
        } else if (resType == COL_ONE_EMPTY || resType == COL_TWO_EMPTY ||
                resType == COL_THREE_EMPTY || resType == COL_FOUR_EMPTY) {
            view = LayoutInflater.from(mContext).inflate(R.layout.empty_recycler_view, parent,
                    false);
            holder = new EmptyViewHolder(view);
        } else {
            // Every other type falls through to the base adapter, including 15 or 99 left unmapped
            // when the column count is outside 1 to 4.
            holder = super.onCreateViewHolder(parent, resType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PagingLoadingViewHolder) {
            View itemView = holder.itemView;
            // Full-span params make the spinner cover every column instead of a single grid cell.
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            itemView.setLayoutParams(lp);

            PagingLoadingViewHolder vh = (PagingLoadingViewHolder)holder;
            vh.mProgressBar.setIndeterminate(true);
        } else if (holder instanceof EmptyViewHolder || holder instanceof LoadingViewHolder) {
            View itemView = holder.itemView;

            // When a loading row is bound in a BaseActivity that reports a live progress dialog,
            // showProgressDialog(false) is called on that activity.
            if(holder instanceof LoadingViewHolder && mContext instanceof BaseActivity) {
                if(((BaseActivity)mContext).isProgressDialogAlive()) {
                    ((BaseActivity)mContext).showProgressDialog(false);
                }
            }
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            itemView.setLayoutParams(lp);

            // y collects the pixels above the list: the action bar and status bar, plus whatever
            // header the hosting screen adds. Example: action bar 168 px, status bar 72 px and the
            // MainActivity tab 144 px give y = 384.
            int y = 0;
            Activity activity = mFragment.getActivity();
            y = mContext.getResources().getDimensionPixelOffset(R.dimen.actionbar_height) + Utility.getStatusBarHeight(activity);
            if (activity instanceof MainActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.tab_height);
            } else if (activity instanceof CategoryActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.tab_height);
            } else if (activity instanceof CollectionEditorActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.collection_list_spinner_height);
            } else if (activity instanceof ProfileActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.profile_tab_height);
                // For profile and app detail screens, the fragment's app bar scroll range is added
                // on top of the tab height.
                y += mFragment.getAppBarLayoutScrollRange();
            } else if (activity instanceof AppDetailActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.tab_height);
                y += mFragment.getAppBarLayoutScrollRange();
            } else if (activity instanceof CollectionActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.collection_follower_height);
            } else if (mFragment instanceof WallpaperSelectorRecyclerFragment) {
                if (!((WallpaperSelectorRecyclerFragment) mFragment).isSelectedArtworkListEmpty()) {
                    y += mContext.getResources().getDimensionPixelOffset(R.dimen.wallpaper_artwork_item);
                }
            } else if (activity instanceof ChallengeActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.challenge_banner_height);
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.tab_height);
            } else if (activity instanceof WelcomeActivity) {
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_tab_height);
                y += mContext.getResources().getDimensionPixelOffset(R.dimen.winset_bottom_button_min_height);
            }
            // Adds the heights of the RecyclerView's first position attached children and skips
            // any index with no attached child. The position check only avoids an empty loop.
            if (position != 0) {
                for (int i = 0; i < position; i++) {
                    if (mFragment.getRecyclerView().getChildAt(i) != null) {
                        y += mFragment.getRecyclerView().getChildAt(i).getHeight();
                    }
                }
            }
            // Example: a display height of 1920 px with y = 384 gives a row 1536 px tall.
            final int deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            itemView.getLayoutParams().height = deviceHeight - y;
            itemView.requestLayout();

            // Keeps the bound empty holder in mEmptyViewHolder and then sets its text from the
            // fragment's getEmptyText.
            if (holder instanceof EmptyViewHolder) {
                mEmptyViewHolder = (EmptyViewHolder) holder;
                setEmptyText(mFragment.getEmptyText());
            }
        }

        // Every holder, including the two kinds handled above, is then passed to the base
        // adapter's binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from the base adapter's type and rewrites only 15 and 99. With 2 columns, 15
        // becomes 42 and 99 becomes 52, and a column count outside 1 to 4 leaves both unchanged.
        int res = super.getItemViewType(position);
        // Throws NullPointerException if mLayoutManager is still unset.
        int colCount = mLayoutManager.getNumColumns();
        // 15: paging item type, 99: empty item type of the base adapter
        if (res == 15) {
            switch (colCount) {
                case COL_ONE:
                    res = COL_ONE_PAGING;
                    break;
                case COL_TWO:
                    res = COL_TWO_PAGING;
                    break;
                case COL_THREE:
                    res = COL_THREE_PAGING;
                    break;
                case COL_FOUR:
                    res = COL_FOUR_PAGING;
                    break;
            }
        } else if (res == 99) {
            switch (colCount) {
                case COL_ONE:
                    res = COL_ONE_EMPTY;
                    break;
                case COL_TWO:
                    res = COL_TWO_EMPTY;
                    break;
                case COL_THREE:
                    res = COL_THREE_EMPTY;
                    break;
                case COL_FOUR:
                    res = COL_FOUR_EMPTY;
                    break;
            }
        }

        return res;
    }

    @Override
    public int getItemCount() {
        // Runs on every count query. Pinch scaling is turned on only when mList is non-null and
        // non-empty, so an empty list cannot be zoomed.
        mFragment.getRecyclerView().setScaleGesture(mList == null || mList.size() == 0 ? false : true);
        return super.getItemCount();
    }

    /**
     * Must be called before the RecyclerView asks for item view types.
     */
    public void setLayoutManager(ExStaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }
}
