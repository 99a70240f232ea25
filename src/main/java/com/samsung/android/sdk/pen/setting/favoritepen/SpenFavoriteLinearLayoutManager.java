/*
 * A LinearLayoutManager that reports it cannot scroll either horizontally or vertically, so the
 * list it lays out stays fixed in place.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SpenFavoriteLinearLayoutManager extends LinearLayoutManager {
    public SpenFavoriteLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
