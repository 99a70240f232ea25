/*
 * Implements the pager page transform callback without changing any property of the pages.
 */
package com.sec.penup.ui.collection;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FlowPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
    }
}
