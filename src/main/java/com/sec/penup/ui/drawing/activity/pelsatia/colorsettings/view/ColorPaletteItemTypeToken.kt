/*
 * Gson type token for ArrayList<ColorPaletteItem?>, keeping the generic element type available
 * despite erasure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.google.gson.reflect.TypeToken
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem

internal class ColorPaletteItemTypeToken : TypeToken<ArrayList<ColorPaletteItem?>?>()
