/*
 * Calls BrushSettingsViewKt.SwitchSetting with the title, enabled flag and onAction captured at
 * construction. The changed value passed is updateChangedFlags(1).
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BrushSettingsSectionContent implements Function2 {
    public final String title;
    public final boolean enabled;
    public final Function1 onAction;

    public BrushSettingsSectionContent(String title, boolean enabled, Function1 onAction, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value;
        // value2 is ignored; the changed value always comes from the constant 1, not from the
        // caller's flags.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        BrushSettingsViewKt.SwitchSetting(title, enabled, onAction, composer, changed);
        return Unit.INSTANCE;
    }
}
