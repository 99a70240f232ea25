package com.samsung.sesl.compose.foundation;

import androidx.compose.foundation.gestures.r2_2;
import androidx.compose.runtime.e1_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchPointerHandler implements PointerInputEventHandler {
    public final boolean $enabled;
    public final androidx.compose.foundation.interaction.m_2 $interactionSource;
    public final boolean $checked;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final e1_2 $checkedState;

    public SwitchPointerHandler(boolean enabled, androidx.compose.foundation.interaction.m_2 interactionSource,
            boolean checked, kotlinx.coroutines.CoroutineScope scope, e1_2 checkedState) {
        this.$enabled = enabled;
        this.$interactionSource = interactionSource;
        this.$checked = checked;
        this.$scope = scope;
        this.$checkedState = checkedState;
    }

    /**
     * When disabled, returns Unit at once and never creates a SwitchToggleLambda, so input cannot
     * toggle the switch.
     */
    @Override
    public final Object invoke(androidx.compose.ui.input.pointer.p_2 scope, kotlin.coroutines.Continuation continuation) {
        if (this.$enabled) {
            // The toggle lambda captures checked as it was when this handler was built.
            Object result = r2_2.e(scope, null, new SwitchToggleLambda(this.$interactionSource, this.$checked, this.$scope, this.$checkedState), continuation, 7);
            // A suspended marker must be returned unchanged so the coroutine can resume this call
            // later.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
