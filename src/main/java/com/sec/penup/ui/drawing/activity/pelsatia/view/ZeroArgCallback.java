/*
 * Zero-argument callback that dismisses a DrawingGuidePopup for kind 0 and otherwise invokes a
 * wrapped Function0, always returning Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZeroArgCallback implements Function0 {
    public final Object target;
    public final int kind;

    /**
     * The target's type must match kind, or invoke throws ClassCastException.
     */
    public ZeroArgCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((DrawingGuidePopup) this.target).dismiss();
                return Unit.INSTANCE;
            }
            default: {
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
