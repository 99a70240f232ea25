/*
 * Mutable pair of a color int and its selected flag, with no behavior.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

public final class ColorChip {
    public int color;
    public boolean selected;
}
