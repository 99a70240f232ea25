/*
 * Immutable pair of ints; equals and hashCode are inherited from Object.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
