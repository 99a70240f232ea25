/*
 * Supplies the grid recycler layout as this fragment's view, inflated without attaching to the
 * container, and declares a grid layout manager field that subclasses can assign.
 */
package com.sec.penup.ui.common.recyclerview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager;

public class GridRecyclerFragment<V extends RecyclerView.ViewHolder>
        extends BaseRecyclerFragment<V> {
    protected ExGridLayoutManager mLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_grid_recycler_view, container, false);
    }
}
