/*
 * Gson TypeToken subclass capturing ArrayList<ColorChipItem>, so a JSON array can be parsed into
 * that list type with its element type kept.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;

import java.util.ArrayList;

public final class NewColorPaletteFragment$initPalette$type$1 extends TypeToken<ArrayList<ColorChipItem>> {}
