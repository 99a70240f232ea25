/*
 * Runnable that shows the activity's floating toolbar only while its socialFragment3 tab layout
 * exists and reports idle.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.ui.artwork.social.BaseSocialTabLayout;

public final class BelteVanStateRunnable implements Runnable {
    public final BelteVanPageDetailActivity activity;

    public BelteVanStateRunnable(BelteVanPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BelteVanPageDetailActivity belteVanPageDetailActivity = this.activity;
        BaseSocialTabLayout baseSocialTabLayout = belteVanPageDetailActivity.socialFragment3;
        // A null tab layout counts as not idle, so the toolbar is hidden.
        belteVanPageDetailActivity.setFloatingToolbarVisible(baseSocialTabLayout != null && baseSocialTabLayout.isIdle());
    }
}
