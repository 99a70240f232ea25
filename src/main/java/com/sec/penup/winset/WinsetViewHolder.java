/*
 * Wraps a list row so that any item layout is inflated into the row's FrameLayout content area,
 * while the outer RelativeLayout takes the padding.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder with the Winset style
 */
public class WinsetViewHolder extends RecyclerView.ViewHolder {
    protected FrameLayout container;
    protected View inflatedView;
    public RelativeLayout contentLayout;

    public WinsetViewHolder(View rootView, int layoutResId) {
        super(rootView);

        // The root view must contain both ids; otherwise container is null and addView throws.
        contentLayout = rootView.findViewById(R.id.list_item_layout);
        container = rootView.findViewById(R.id.list_item_content);
        // Inflating with a null parent ignores the item root's layout params.
        inflatedView = LayoutInflater.from(rootView.getContext()).inflate(layoutResId, null);
        container.addView(inflatedView);
    }

    /**
     * Pads the outer layout, not the inflated item view.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        contentLayout.setPadding(left, top, right, bottom);
    }
}
