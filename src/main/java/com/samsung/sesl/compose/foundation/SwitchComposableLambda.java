/*
 * Captures the arguments of one composable call and replays that call when invoked with a
 * Composer. The captured values go in order to FocusRingStyle.SeslRadioButtonCircle, and the
 * lambda returns Unit.
 */
package com.samsung.sesl.compose.foundation;


import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
public final class SwitchComposableLambda implements Function2 {
    public final boolean $checked;
    public final androidx.compose.ui.graphics.v_2 $colors;
    public final boolean $enabled;
    public final Modifier $modifier;
    /**
     * Change flags captured from the original call; invoke forces bit 0 on before passing them
     * along.
     */
    public final int $$changed;

    public SwitchComposableLambda(boolean enabled, androidx.compose.ui.graphics.v_2 colors,
            Modifier modifier, boolean checked, int changed) {
        this.$enabled = enabled;
        this.$colors = colors;
        this.$modifier = modifier;
        this.$checked = checked;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        Composer composer = (Composer) obj;
        ((Integer) i).intValue();
        // Bit 0 is set, and the flags pass through updateChangedFlags before they reach the
        // composable; the other captured arguments are passed on unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        FocusRingStyle.SeslRadioButtonCircle(this.$enabled, this.$colors, this.$modifier, this.$checked, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
