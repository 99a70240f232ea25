/*
 * Adapts a host activity to the DetailDismissCallback calls. The activity is stored as a
 * BaseActivity and cast to a concrete class at call time. An activity of another class throws
 * ClassCastException on the call that casts it.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.DetailDismissCallback;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.main.MainActivity;

/**
 * Refresh calls route by type: 0 targets a ColoringPageDetailActivity, any other value a
 * BelteVanPageDetailActivity.
 */
public final class ColoringActivityCallback implements DetailDismissCallback {
    /**
     * Read only by onRefreshEnabled; onMainTabChanged ignores it.
     */
    public final int type;
    public final BaseActivity activity;

    public ColoringActivityCallback(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public void onRefreshEnabled(boolean enabled) {
        int t = this.type;
        BaseActivity a = this.activity;

        switch (t) {
            default:
                BelteVanPageDetailActivity lda = (BelteVanPageDetailActivity) a;
                lda.setFloatingToolbarVisible(enabled);
                break;
            case 0:
                ColoringPageDetailActivity cda = (ColoringPageDetailActivity) a;
                cda.updateToolbarVisibility(enabled);
                break;
        }
    }

    /**
     * The activity is cast to MainActivity whatever type holds, so only a MainActivity host may
     * receive this call.
     */
    public void onMainTabChanged(int tabIndex, boolean isVisible) {
        MainActivity a = (MainActivity) this.activity;
        a.updateFloatingBackground(tabIndex, isVisible);
    }
}
