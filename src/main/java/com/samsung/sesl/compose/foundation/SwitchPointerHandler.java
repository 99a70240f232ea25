/*
 * Pointer-input handler for a switch. When enabled, it calls r2_2.e on the pointer scope with a
 * SwitchToggleLambda built from the captured interaction source, checked flag, coroutine scope and
 * checked-state holder; when disabled, it returns Unit at once.
 */
package com.samsung.sesl.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.gestures.r2_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchPointerHandler implements PointerInputEventHandler {
    public final boolean $enabled;
    public final MutableInteractionSource $interactionSource;
    public final boolean $checked;
    public final kotlinx.coroutines.CoroutineScope $scope;
    /**
     * Holds a function rather than a plain value: SwitchToggleLambda reads it and calls it with
     * the negated checked flag.
     */
    public final MutableState $checkedState;

    public SwitchPointerHandler(boolean enabled, MutableInteractionSource interactionSource,
            boolean checked, kotlinx.coroutines.CoroutineScope scope, MutableState checkedState) {
        this.$enabled = enabled;
        this.$interactionSource = interactionSource;
        this.$checked = checked;
        this.$scope = scope;
        this.$checkedState = checkedState;
    }

    @Override
    public final Object invoke(androidx.compose.ui.input.pointer.p_2 scope, kotlin.coroutines.Continuation continuation) {
        // A disabled switch never builds the toggle lambda, so pointer input handled here cannot
        // change its checked state.
        if (this.$enabled) {
            // A new toggle lambda is built on each call from the values captured at construction;
            // null and 7 are passed to r2_2.e as given.
            Object result = r2_2.e(scope, null, new SwitchToggleLambda(this.$interactionSource, this.$checked, this.$scope, this.$checkedState), continuation, 7);
            // Passes suspension through so the coroutine machinery can resume this handler later;
            // any other result is replaced by Unit.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
