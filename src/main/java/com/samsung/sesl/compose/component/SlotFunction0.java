/*
 * A Function0 whose kind picks what invoke returns from target. It can read an animation progress,
 * read a scroll fraction, read a selected index, run an int action, return target itself, or map a
 * toggle to 1 or 0.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.animation.core.Animatable;
import actions.IntAction;

import kotlin.jvm.functions.Function0;

public final class SlotFunction0 implements Function0 {

    public final Object target;

    public final int kind;

    public SlotFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // target must match the cast required by the kind, otherwise invoke throws
        // ClassCastException.
        switch (i) {
            case 0:
                return Dialog_phoneKt$SeslWindowDialogPredictiveBack$5$1.readProgress((Animatable) obj);
            case 1:
                return Scrollbar_phoneKt$SeslScrollbarImpl$10$1.getScrollFraction((SeslScrollbarState) obj);
            case 2:
                // Reads the int state's current value and returns it boxed as an Integer.
                return ((SelectedIndexHolder) obj).selectedIndexState.getIntValue();
            case 3:
                ((IntAction) obj).perform(0);
                return kotlin.Unit.INSTANCE;
            case 4:
                return (SeslShadowProperties) obj;
            default:
                {
                    // true maps to 1.0 and false to 0.0 before clamping, and the result is
                    // returned as a boxed Float.
                    float fraction = SeslComposables.clampFraction(((Boolean) ((ToggleState) obj).toggled.getValue()).booleanValue() ? 1.0F : 0.0F);
                    return fraction;
                }
        }
    }
}
