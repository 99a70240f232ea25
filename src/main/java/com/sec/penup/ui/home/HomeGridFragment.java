/*
 * Coloring page grid for the home screen. Its side margin and item padding come from the layout
 * margin, while the default item padding also depends on compact.
 */
package com.sec.penup.ui.home;

import com.sec.penup.ui.coloring.ColoringPageListFragment;

import app.util2.CommonUtils;

public class HomeGridFragment extends ColoringPageListFragment {

    public boolean compact;

    @Override
    public final int getSideMargin() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }

    @Override
    public final int getGridItemDefaultPadding() {
        return CommonUtils.getMarginForOrientation(getContext(), compact);
    }

    @Override
    public final int getGridItemPadding() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }
}
