/*
 * Two transform modes, each holding a list position and the drawable and string resource ids for
 * its option. The positions 0 and 1 match the ordinals. The entries list is built once, and a
 * TransformTypeCompanion instance is exposed as Companion.
 */
package com.sec.penup.ui.drawing.constants;

import com.sec.penup.R;

import companions.TransformTypeCompanion;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProDrawingConstants$TransformType {
    SCALE(0, R.drawable.ic_scale, R.string.scale),
    DISTORT(1, R.drawable.ic_distort, R.string.distort);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TransformTypeCompanion Companion = new TransformTypeCompanion();
    private final int drawableResId;
    private final int position;
    private final int stringResId;

    ProDrawingConstants$TransformType(int position, int drawableResId, int stringResId) {
        this.position = position;
        this.drawableResId = drawableResId;
        this.stringResId = stringResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getDrawableResId() {
        return this.drawableResId;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getStringResId() {
        return this.stringResId;
    }

    /**
     * Only DISTORT counts as a free transform; SCALE returns false.
     */
    public final boolean isFreeTransform() {
        return this == DISTORT;
    }
}
