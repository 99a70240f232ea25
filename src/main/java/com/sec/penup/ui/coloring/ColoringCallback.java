/*
 * Kotlin no-arg callback for coloring screens. Type 0 starts the fragment's pending loader and
 * then sends the user-design create-coloring-page analytics event. Any other type refreshes the
 * selected tab of the detail activity's social layout when that layout exists. It returns Unit in
 * both cases, and ColoringClickListener runs it as the adapter header callback.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.internal.analytics.SamsungAnalyticsSender;
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permission.PermissionUtils;

/**
 * The action depends on type: 0 treats target as a ColoringPageBaseRecyclerFragment, any other value
 * as a ColoringPageDetailActivity. A target of the wrong class throws ClassCastException.
 */
public final class ColoringCallback implements Function0 {
    public final int type;
    public final Object target;

    public ColoringCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                ColoringPageBaseRecyclerFragment fragment = (ColoringPageBaseRecyclerFragment) target;
                // The event is sent only after launch returns normally, so an exception thrown by
                // launch skips it.
                fragment.pendingLoader.launch();
                PermissionUtils.sendEvent(SamsungAnalyticsSender.ColoringEvent.USER_DESIGN_CREATE_COLORING_PAGE);
                break;
            default:
                BaseSocialTabLayout socialFragment2 = ((ColoringPageDetailActivity) target).getSocialFragment2();
                // With no social layout, nothing is refreshed.
                if (socialFragment2 != null) {
                    socialFragment2.refreshSelectedTab();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
