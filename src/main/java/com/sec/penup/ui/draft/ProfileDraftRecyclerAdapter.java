/*
 * Extends the draft grid with a full-width profile header holding two tab buttons, drawing and
 * coloring, each labeled with its draft count. Tapping a tab asks the fragment to reload drafts of
 * type 1 (drawing) or 2 (coloring), sets the empty-list text, and moves the selected text style to
 * that tab. mIsDraftColoring records the choice so later binds and isDraftColoring reflect it.
 * updateHeaderCount may come before or after the header is bound: counts are kept in fields for
 * the next bind and also written to the buttons once they exist.
 */
package com.sec.penup.ui.draft;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sec.penup.R;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.ui.common.recyclerview.ProfileHeaderViewHolder;

public class ProfileDraftRecyclerAdapter extends DraftRecyclerAdapter {
    private Button mBtnColoring, mBtnDrawing;
    /**
     * Header view types, one per supported column count, assigned in getItemViewType.
     */
    private static final int COL_ONE_HEADER = 21;
    private static final int COL_TWO_HEADER = 22;
    private static final int COL_THREE_HEADER = 23;

    /**
     * True after the coloring tab is tapped and false after the drawing tab is tapped.
     */
    private boolean mIsDraftColoring = false;

    /**
     * Kept so that a header bound later still shows the latest counts from updateHeaderCount.
     */
    private int mDraftDrawingCount = 0;
    private int mDraftColoringCount = 0;

    public ProfileDraftRecyclerAdapter(Context context, ProfileDraftRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // All three header types share one layout and holder class.
        if (viewType == COL_ONE_HEADER || viewType == COL_TWO_HEADER || viewType == COL_THREE_HEADER) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.profile_header, parent, false);

            holder = new ProfileHeaderViewHolder(mView);
            return holder;
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProfileHeaderViewHolder) {
            ProfileHeaderViewHolder headerHolder = (ProfileHeaderViewHolder) holder;

            View header = headerHolder.itemView;
            // Full-span params make the header stretch across every column of the staggered grid
            // instead of taking one cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            header.setLayoutParams(layoutParams);

            mBtnDrawing = headerHolder.mBtn1;
            // The button label is the tab name, a space, then the count as formatted by
            // TextUtils.countFilter.
            mBtnDrawing.setText(mContext.getResources().getString(R.string.drawing) + " " + TextUtils.countFilter(mContext, mDraftDrawingCount));
            mBtnDrawing.setOnClickListener(draftDrawingClickListener);

            mBtnColoring = headerHolder.mBtn2;
            mBtnColoring.setText(mContext.getResources().getString(R.string.coloring) + " " + TextUtils.countFilter(mContext, mDraftColoringCount));
            mBtnColoring.setOnClickListener(draftColoringClickListener);

        }

        // This runs for every bound holder, not just the header. The flag only turns true in the
        // coloring handler, which already styles both buttons.
        if (mIsDraftColoring) {
            mBtnColoring.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader_Selected);
            mBtnDrawing.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader);
        }

        // Non-header holders fall through to the draft binding in DraftRecyclerAdapter.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Loads drawing drafts (type 1) and marks the drawing tab selected.
     */
    private View.OnClickListener draftDrawingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mFragment.setEmptyText(R.string.no_draft_drawing);
            mFragment.getDraftList(1);
            mIsDraftColoring = false;
            mBtnDrawing.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader_Selected);
            mBtnColoring.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader);
        }
    };

    /**
     * Loads coloring drafts (type 2) and marks the coloring tab selected. Only this tab sends an
     * analytics event.
     */
    private View.OnClickListener draftColoringClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mFragment.setEmptyText(R.string.no_draft_coloring);
            mFragment.getDraftList(2);
            mIsDraftColoring = true;
            mBtnColoring.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader_Selected);
            mBtnDrawing.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader);

            GoogleAnalyticsSender.sendEventSender("MyProfile", "CLICK_MY_PROFILE_DRAFT_COLORING");
        }
    };

    /**
     * Button texts are refreshed immediately only if a header has already been bound. Otherwise
     * the counts wait for the next header bind.
     */
    public void updateHeaderCount(int drawingCount, int coloringCount) {
        mDraftDrawingCount = drawingCount;
        mDraftColoringCount = coloringCount;
        if (mBtnDrawing != null) {
            mBtnDrawing.setText(mContext.getResources().getString(R.string.drawing) + " " + TextUtils.countFilter(mContext, mDraftDrawingCount));
        }

        if (mBtnColoring != null) {
            mBtnColoring.setText(mContext.getResources().getString(R.string.coloring) + " " + TextUtils.countFilter(mContext, mDraftColoringCount));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header type is remapped. Any other type, or a column count outside 1 to 3,
        // returns the base adapter's type unchanged.
        int itemViewType = super.getItemViewType(position);
        int colCount = mLayoutManager.getNumColumns();

        // the base adapter reports its header with the same type as a one-column header
        if (itemViewType == COL_ONE_HEADER) {
            // Separate types per column count make RecyclerView pool header holders apart, so one
            // built for one grid width is not reused for another.
            if (colCount == 1) {
                return COL_ONE_HEADER;
            } else if (colCount == 2) {
                return COL_TWO_HEADER;
            } else if (colCount == 3) {
                return COL_THREE_HEADER;
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * Reports which tab was last chosen, with drawing as the starting state.
     */
    public boolean isDraftColoring() {
        return mIsDraftColoring;
    }
}
