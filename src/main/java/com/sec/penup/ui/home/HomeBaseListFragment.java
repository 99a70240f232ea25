/*
 * Supplies list paddings from CommonUtils. Horizontal and top padding share the layout margin,
 * while bottom padding depends on orientation and the useCompactLayout flag.
 */
package com.sec.penup.ui.home;

import com.sec.penup.ui.beltevan.BelteVanPageListFragment;

import app.util2.CommonUtils;

public class HomeBaseListFragment extends BelteVanPageListFragment {
    public boolean useCompactLayout;

    public final int getHorizontalPadding() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }

    public final int getBottomPadding() {
        return CommonUtils.getMarginForOrientation(getContext(), useCompactLayout);
    }

    public final int getTopPadding() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }
}
