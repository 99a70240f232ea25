/*
 * Holds the arguments of a ComposeWidgets.LabeledSwitch call, so that invoking the object with a
 * Composer repeats the call with the same state callback, label and both boolean flags. The second
 * invoke argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ToggleLambda implements Function2 {
    public final boolean $enabled;
    public final String $label;
    public final int $modifierFlags;
    public final Function1 $state;
    public final boolean $enabled2;
    public final int $changedFlags;

    public ToggleLambda(boolean enabled, Function1 state, boolean enabled2, String label, int changedFlags, int modifierFlags) {
        this.$enabled = enabled;
        this.$state = state;
        this.$enabled2 = enabled2;
        this.$label = label;
        this.$changedFlags = changedFlags;
        this.$modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The arguments follow the constructor's order (enabled, state, enabled2, label) rather
        // than the field order. changedFlags gets bit 1 set before updateChangedFlags, and
        // modifierFlags is passed as is.
        ComposeWidgets.LabeledSwitch(this.$enabled, this.$state, this.$enabled2, this.$label, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1), this.$modifierFlags);
        return Unit.INSTANCE;
    }
}
