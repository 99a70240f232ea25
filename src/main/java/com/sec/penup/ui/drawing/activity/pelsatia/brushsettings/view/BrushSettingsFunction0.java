/*
 * Adapts a stored Function0 into another Function0: invoke calls the wrapped function exactly once
 * and returns Unit.INSTANCE, whatever classId holds.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsFunction0 implements Function0 {
    public final int classId;
    /**
     * The wrapped callback must be non-null, since invoke calls it without a check and a null
     * would throw NullPointerException.
     */
    public final Function0 $content$inlined;

    public BrushSettingsFunction0(Function0 function0, int classId) {
        this.classId = classId;
        this.$content$inlined = function0;
    }

    // Every variant simply forwards to the wrapped callback.
    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                {
                    this.$content$inlined.invoke();
                    break;
                }
            case 1:
                {
                    this.$content$inlined.invoke();
                    break;
                }
            case 2:
                {
                    this.$content$inlined.invoke();
                    break;
                }
            default:
                {
                    this.$content$inlined.invoke();
                    break;
                }
        }
        // Any value the wrapped call returns is dropped.
        return Unit.INSTANCE;
    }
}
