/*
 * Holds two public, non-final raw lists, colors and history, both starting empty.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

import java.util.ArrayList;

public final class ColorListHolder {
    public ArrayList colors = new ArrayList<>();
    public ArrayList history = new ArrayList<>();
}
