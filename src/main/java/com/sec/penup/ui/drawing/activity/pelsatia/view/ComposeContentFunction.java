/*
 * Packs the arguments of one of two composable calls so they can be replayed later as a
 * two-argument function. The first constructor sets kind 0, which calls GuidePopupContent on a
 * DrawingGuidePopup. The second sets kind 1, which calls ComposeWidgets.SwitchItem with two
 * strings. invoke takes the composer as its first argument, ignores the second and always returns
 * Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import app.ui.components.ComposeWidgets;

public final class ComposeContentFunction implements Function2 {
    public final Function0 callback2;
    /**
     * Set by whichever constructor is used: 0 for the guide popup, 1 for the switch item.
     */
    public final int kind;
    public final Object second;
    public final int flags;
    public final Object first;
    public final boolean flag1;
    public final boolean flag2;

    public ComposeContentFunction(DrawingGuidePopup first, boolean flag1, boolean flag2, Function0 callback2, androidx.compose.runtime.internal.e second, int flags) {
        this.kind = 0;
        this.first = first;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.callback2 = callback2;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                ((DrawingGuidePopup) first).GuidePopupContent(flag1, flag2, callback2, ((androidx.compose.runtime.internal.e) second), ((androidx.compose.runtime.k_2) object), androidx.compose.runtime.q_2.V(flags | 1));
                break;
            }
            default: {
                ComposeWidgets.SwitchItem(((String) first), ((String) second), flag1, flag2, callback2, ((androidx.compose.runtime.k_2) object), androidx.compose.runtime.q_2.V(1), flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ComposeContentFunction(String first, String second, boolean flag1, boolean flag2, Function0 callback2, int kind, int flags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.callback2 = callback2;
        this.flags = flags;
    }
}
