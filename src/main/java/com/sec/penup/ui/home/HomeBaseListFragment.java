package com.sec.penup.ui.home;

import com.sec.penup.ui.beltevan.BelteVanListFragment;

import app.util2.CommonUtils;

/**
 * The same layout margin is used for the sides and the top. The bottom margin depends on
 * orientation and useCompactLayout.
 */
public class HomeBaseListFragment extends BelteVanListFragment {
    public boolean useCompactLayout;

    @Override
    public final int getHorizontalPadding() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }

    @Override
    public final int getBottomPadding() {
        return CommonUtils.getMarginForOrientation(getContext(), useCompactLayout);
    }

    @Override
    public final int getTopPadding() {
        return CommonUtils.getLayoutMarginPx(getContext());
    }
}
