/*
 * A grid layout manager built with the default vertical orientation that refuses horizontal
 * scrolling and keeps the inherited vertical scrolling check.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpenFavoriteGridLayoutManager extends GridLayoutManager {
    public SpenFavoriteGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }
}
