/*
 * Base fragment for staggered-grid artwork lists. It inflates layout_staggered_recycler_view as
 * its view and exposes the grid layout manager and the last executed artwork item to subclasses
 * and adapters.
 */
package com.sec.penup.ui.common.recyclerview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

public class StaggeredRecyclerFragment<V extends RecyclerView.ViewHolder> extends BaseRecyclerFragment<V>
{
    public static final int DEFAULT_COLUMN_COUNT = 2;
    protected static final int LAND_COLUMN_COUNT = 4;
    /**
     * Never assigned in this class; getLayoutManager returns whatever a subclass stores here.
     */
    protected ExStaggeredGridLayoutManager mLayoutManager;
    protected ArtworkItem mSelectedArtworkItem;

    public StaggeredRecyclerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_staggered_recycler_view,container,false);
    }

    public ExStaggeredGridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setExecutedArtworkItem(ArtworkItem item) {
        mSelectedArtworkItem = item;
    }

    /**
     * True only while the fragment is attached to an activity, so callers can check this before
     * using getActivity.
     */
    public boolean checkValidFragment() {
        return getActivity() != null;
    }
}
