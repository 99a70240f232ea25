package com.sec.penup.ui.home;

import com.sec.penup.ui.coloring.ColoringPageListFragment;

import app.util2.CommonUtils;

/**
 * Column count and horizontal padding use the same CommonUtils value. Item width depends on the
 * compact flag.
 */
public class HomeGridFragment extends ColoringPageListFragment {

    public boolean compact;

    @Override
    public final int getColumnCount() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }

    @Override
    public final int getItemWidth() {
        return CommonUtils.getMarginForOrientation(getContext(), compact);
    }

    @Override
    public final int getHorizontalPadding() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }
}
