/*
 * Kotlin Function0 that routes a stored int argument to one of three handlers chosen by opcode.
 * These are a setting change or a mode change on SpenWritingViewImpl, or a writing-view event on
 * SpenColoringActivity. The target is held as Object and cast only when invoke runs.
 */
package com.samsung.android.sdk.pen.engine.writingview;

import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenActivity;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WritingViewCallbackTask implements Function0 {
    public final int argument;
    public final int opcode;
    public final Object target;

    public WritingViewCallbackTask(Object obj, int argument, int opcode) {
        this.opcode = opcode;
        this.target = obj;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int opcode = this.opcode;
        int argument = this.argument;
        Object obj = this.target;
        // Cases 0 and 1 return whatever the SpenWritingViewImpl statics return, while the default
        // case returns Unit.INSTANCE. If the target does not match the cast its opcode implies, a
        // ClassCastException is thrown.
        switch (opcode) {
            case 0:
                return SpenWritingViewImpl.onSettingChanged((SpenWritingViewImpl) obj, argument);
            case 1:
                return SpenWritingViewImpl.onModeChanged((SpenWritingViewImpl) obj, argument);
            default:
                int defaultMode = SpenColoringActivity.DEFAULT_MODE;
                // Cast to the coloring activity but held as its base type, through which
                // handleWritingViewEvent is called.
                SpenBasicPaintingBaseSaveAndOpenActivity activity = (SpenColoringActivity) obj;
                activity.handleWritingViewEvent(argument);
                return Unit.INSTANCE;
        }
    }
}
