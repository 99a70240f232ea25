/*
 * Toggles a switch in three steps. It emits a new interaction on the source, calls the stored
 * state callback with the opposite of the captured checked value, and then launches a coroutine in
 * the captured scope that receives the same source and interaction.
 */
package com.samsung.sesl.compose.foundation;


import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.MutableState;
import com.samsung.sesl.compose.foundation.interaction.NoOpInteractionSource;

public final class SwitchToggleLambda implements Function1 {
    public final MutableInteractionSource $interactionSource;
    public final boolean $checked;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState $checkedState;

    public SwitchToggleLambda(MutableInteractionSource interactionSource, boolean checked,
            kotlinx.coroutines.CoroutineScope scope, MutableState checkedState) {
        this.$interactionSource = interactionSource;
        this.$checked = checked;
        this.$scope = scope;
        this.$checkedState = checkedState;
    }

    @Override
    public final Object invoke(Object obj) {
        // A fresh interaction object is made on each call, and the launched block receives this
        // same instance.
        NoOpInteractionSource interaction = new NoOpInteractionSource();
        // The cast fails unless the interaction source is an n_2.
        androidx.compose.foundation.interaction.n_2 source = (androidx.compose.foundation.interaction.n_2) this.$interactionSource;
        source.b(interaction);
        ((Function1) this.$checkedState.getValue()).invoke(!this.$checked);
        BasicSwitchKt$SeslBasicSwitch$4$5$1$1$1 block = new BasicSwitchKt$SeslBasicSwitch$4$5$1$1$1(source, interaction, null);
        // The launch comes after the callback call, so the state change is requested before the
        // block is handed to the scope.
        kotlinx.coroutines.c0_2.y(this.$scope, null, null, block, 3);
        return kotlin.Unit.INSTANCE;
    }
}
