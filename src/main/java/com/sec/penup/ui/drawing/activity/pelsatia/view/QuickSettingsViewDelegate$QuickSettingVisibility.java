/*
 * Three quick-setting visibility states, expanded, collapsed and hidden, with an EnumEntries list
 * built once over values() in declaration order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum QuickSettingsViewDelegate$QuickSettingVisibility {
    EXPANDED, COLLAPSED, HIDDEN;

    private static final EnumEntries<QuickSettingsViewDelegate$QuickSettingVisibility> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QuickSettingsViewDelegate$QuickSettingVisibility> getEntries() {
        return $ENTRIES;
    }
}
