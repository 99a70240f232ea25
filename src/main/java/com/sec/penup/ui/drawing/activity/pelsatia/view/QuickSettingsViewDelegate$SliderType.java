/*
 * Three slider kinds, fill, size and opacity, with a cached EnumEntries list over them in
 * declaration order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum QuickSettingsViewDelegate$SliderType {
    FILL, SIZE, OPACITY;

    private static final EnumEntries<QuickSettingsViewDelegate$SliderType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QuickSettingsViewDelegate$SliderType> getEntries() {
        return $ENTRIES;
    }
}
