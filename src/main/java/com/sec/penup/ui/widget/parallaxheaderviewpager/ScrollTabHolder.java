/*
 * Callback contract for reporting each page's list scroll position and for asking a page to adjust
 * its scroll.
 */
package com.sec.penup.ui.widget.parallaxheaderviewpager;

import android.view.View;

public interface ScrollTabHolder {
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
    public void adjustScroll(int scrollY);
}
