package com.sec.penup.winset;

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

        // rootView must contain both contentLayout and contentContainer, or the addView call
        // throws.
        contentLayout = rootView.findViewById(IdRes.contentLayout);
        container = rootView.findViewById(IdRes.contentContainer);
        // Inflated with a null parent, so the root layout params from layoutResId are not applied
        // inside the container.
        inflatedView = LayoutInflater.from(rootView.getContext()).inflate(layoutResId, null);
        container.addView(inflatedView);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentLayout.setPadding(left, top, right, bottom);
    }
}
