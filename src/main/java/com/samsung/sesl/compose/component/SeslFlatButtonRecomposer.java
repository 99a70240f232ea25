package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

/**
 * Stored arguments re-run SeslSwitch, not a flat button. The field names keep their $ prefix as
 * they stand.
 */
public final class SeslFlatButtonRecomposer implements Function2 {
    public final int $changed;
    public final int $flags;
    public final boolean $enabled;
    public final androidx.compose.ui.Modifier $modifier;
    public final Function1 $onClick;
    public final androidx.compose.foundation.interaction.m_2 $interactionSource;
    public final boolean $selected;
    public final SeslSwitchColors $colors;

    public SeslFlatButtonRecomposer(boolean enabled, Function1 onClick, androidx.compose.ui.Modifier modifier, boolean selected, SeslSwitchColors colors, androidx.compose.foundation.interaction.m_2 interactionSource, int changed, int flags) {
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$selected = selected;
        this.$colors = colors;
        this.$interactionSource = interactionSource;
        this.$changed = changed;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int updatedChanged = androidx.compose.runtime.q_2.V(this.$changed | 1);
        SeslComposables.SeslSwitch(this.$enabled, this.$onClick, this.$modifier, this.$selected, this.$colors, this.$interactionSource, composer, updatedChanged, this.$flags);
        return kotlin.Unit.INSTANCE;
    }
}
