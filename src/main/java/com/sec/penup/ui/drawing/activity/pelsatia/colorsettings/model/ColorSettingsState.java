/*
 * Holds two raw-typed lists, color chips and palettes, and both start empty on construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

import java.util.ArrayList;

public final class ColorSettingsState {
    public ArrayList colorChipList = new ArrayList<>();
    public ArrayList paletteList = new ArrayList<>();

    public ColorSettingsState() {
    }
}
