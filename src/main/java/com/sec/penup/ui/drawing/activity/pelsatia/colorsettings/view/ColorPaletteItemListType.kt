/*
 * Keeps the type ArrayList of nullable ColorPaletteItem readable at runtime through a Guava
 * TypeToken subclass.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.google.common.reflect.TypeToken
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import java.util.ArrayList

class ColorPaletteItemListType : TypeToken<ArrayList<ColorPaletteItem?>>()
