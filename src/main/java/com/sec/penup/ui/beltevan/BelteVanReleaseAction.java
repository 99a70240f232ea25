/*
 * Kotlin no-argument function that, when invoked, refreshes the selected tab of the activity's
 * socialFragment3 tab layout and returns Unit.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.ui.artwork.social.BaseSocialTabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BelteVanReleaseAction implements Function0 {
    public final BelteVanPageDetailActivity activity;

    public BelteVanReleaseAction(BelteVanPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BelteVanPageDetailActivity belteVanPageDetailActivity = this.activity;
        BaseSocialTabLayout baseSocialTabLayout = belteVanPageDetailActivity.socialFragment3;
        // When socialFragment3 is null, invoking does nothing but still returns Unit.
        if (baseSocialTabLayout != null) {
            baseSocialTabLayout.refreshSelectedTab();
        }
        return Unit.INSTANCE;
    }
}
