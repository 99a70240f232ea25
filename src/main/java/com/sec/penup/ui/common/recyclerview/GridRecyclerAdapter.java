/*
 * Extends the base adapter for grid screens in two ways. Regular items get a view type equal to
 * the column count for the current orientation, so holders made for one orientation are not
 * recycled into the other. Before the base binding runs, empty and loading rows are stretched to
 * fill the screen below the top bars. An empty row also gets the fragment's empty text.
 */
package com.sec.penup.ui.common.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.BaseActivity;

public class GridRecyclerAdapter extends BaseRecyclerAdapter {
    protected static final int COL_ONE = 1;
    protected static final int COL_TWO = 2;

    public GridRecyclerAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int defaultViewType = super.getItemViewType(position);
        // Regular items use the column count for the current orientation as view type
        if (defaultViewType == 0) {
            Configuration configuration = mContext.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewType = COL_TWO;
            } else {
                viewType = COL_ONE;
            }
        } else {
            // Any nonzero type from the base class passes through unchanged, so those types must
            // stay distinct from COL_ONE and COL_TWO.
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder || holder instanceof LoadingViewHolder) {
            View scrollChild = holder.itemView;
            if (holder instanceof LoadingViewHolder) {
                // When a loading row is bound and the host is a BaseActivity whose progress dialog
                // is still alive, that dialog is turned off.
                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).isProgressDialogAlive()) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                }
            }

            // Stretch the view over the screen area below the action bar, status bar and tabs
            Activity activity = mFragment.getActivity();
            // Example: a 56 px action bar, a 24 px status bar and 48 px tabs in the main activity
            // give 128 px, so on a 1920 px tall display the row gets 1792 px.
            int controlBoxHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
            controlBoxHeight += Utility.getStatusBarHeight(activity);
            if (activity instanceof MainActivity) {
                controlBoxHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.tab_height);
            }

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            scrollChild.getLayoutParams().height = metrics.heightPixels - controlBoxHeight;
            scrollChild.requestLayout();
            if (holder instanceof EmptyViewHolder) {
                // Keeps this holder so that setEmptyText, now and later, writes to the row that is
                // actually on screen.
                mEmptyViewHolder = (EmptyViewHolder) holder;
                setEmptyText(mFragment.getEmptyText());
            }
        }

        super.onBindViewHolder(holder, position);
    }
}
