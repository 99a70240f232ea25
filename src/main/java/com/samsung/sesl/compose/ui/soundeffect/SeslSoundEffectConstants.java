/*
 * Lists sound effects, each with the integer constant it maps to; Click maps to 0.
 */
package com.samsung.sesl.compose.ui.soundeffect;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeslSoundEffectConstants {
    Click(0);

    private final int soundConstant;

    SeslSoundEffectConstants(int soundConstant) {
        this.soundConstant = soundConstant;
    }

    /**
     * Built once at class load from values(), so each getEntries call returns the same list.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getSoundConstant$sesl9_compose_foundation_release() {
        return soundConstant;
    }
}
