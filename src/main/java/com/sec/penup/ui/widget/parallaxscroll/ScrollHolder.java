/*
 * Callbacks through which a scrolling view reports its position, with or without a move amount and
 * item margin, plus requests to adjust the scroll and to recompute after a refresh.
 */
package com.sec.penup.ui.widget.parallaxscroll;

import android.view.ViewGroup;

public interface ScrollHolder {

    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    public void onScroll(ViewGroup view, int moveby, int firstVisibleItem, int visibleItemCount, int totalItemCount, int mItemMargin);
    
    public void adjustScroll(int scrollHeight);

    public void onRefresh(ViewGroup view, int firstVisibleItem, int itemMargin);
}
