/*
 * Deferred call that captures a tip, anchor view, gravity, context, x and y offsets and an animate
 * flag, and on invoke passes them unchanged to DrawingShortcutTip.showTip, returning Unit.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerSetupAction implements Function0 {
    public final DrawingShortcutTip tip;
    public final View view;
    public final int gravity;
    public final Context context;
    public final int xOffset;
    public final int yOffset;
    public final boolean animate;

    public BannerSetupAction(DrawingShortcutTip tip, View view, int gravity, Context context, int xOffset, int yOffset, boolean animate) {
        this.tip = tip;
        this.view = view;
        this.gravity = gravity;
        this.context = context;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.animate = animate;
    }

    @Override
    public final Object invoke() {
        int yOffset = this.yOffset;
        boolean animate = this.animate;
        // All seven values are fixed when the action is built, so each invoke repeats the same
        // showTip call.
        DrawingShortcutTip.showTip(this.tip, this.view, this.gravity, this.context, this.xOffset, yOffset, animate);
        return Unit.INSTANCE;
    }
}
