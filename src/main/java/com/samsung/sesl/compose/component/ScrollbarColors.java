/*
 * Holds two packed color longs and bases equality, hashing and its text form on both of them.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.graphics.Color;

public final class ScrollbarColors {
    public final long activateColor;
    public final long inactiveColor;

    public ScrollbarColors(long activateColor, long inactiveColor) {
        this.activateColor = activateColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollbarColors)) {
            return false;
        }
        ScrollbarColors other = (ScrollbarColors) obj;
        // Equal only when both the active and the inactive colors compare equal; a mismatch in the
        // active color returns false without checking the other.
        return !Color.c(this.activateColor, other.activateColor) ? false : Color.c(this.inactiveColor, other.inactiveColor);
    }

    @Override
    public final int hashCode() {
        int i = Color.i;
        // Combines the two as 31 times the active color's hash plus the inactive color's hash,
        // covering the same two fields that equals compares.
        return Long.hashCode(this.inactiveColor) + (Long.hashCode(this.activateColor) * 31);
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.draganddrop.h_2.n("SeslScrollbarColors(activateColor=", Color.i(this.activateColor), ", inactiveColor=", Color.i(this.inactiveColor), ")");
    }
}
