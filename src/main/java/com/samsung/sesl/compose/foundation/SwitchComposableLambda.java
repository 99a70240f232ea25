package com.samsung.sesl.compose.foundation;

/**
 * Holds the arguments for SeslRadioButtonCircle and passes them on together with the composer
 * supplied at call time.
 */
public final class SwitchComposableLambda implements functions.AccessTokenCallback {
    public final boolean $checked;
    public final androidx.compose.ui.graphics.v_2 $colors;
    public final boolean $enabled;
    public final androidx.compose.ui.q_2 $modifier;
    public final int $$changed;

    public SwitchComposableLambda(boolean enabled, androidx.compose.ui.graphics.v_2 colors,
            androidx.compose.ui.q_2 modifier, boolean checked, int changed) {
        this.$enabled = enabled;
        this.$colors = colors;
        this.$modifier = modifier;
        this.$checked = checked;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        ((Integer) i).intValue();
        // Bit 1 is set in the captured changed flags before they are handed on.
        int changed = androidx.compose.runtime.q_2.V(this.$$changed | 1);
        FocusRingStyle.SeslRadioButtonCircle(this.$enabled, this.$colors, this.$modifier, this.$checked, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
