/*
 * Subclassing Guava's TypeToken, not Gson's, keeps ArrayList<ColorPaletteItem> available at
 * runtime despite type erasure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.google.common.reflect.TypeToken
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem

class PaletteItemListType : TypeToken<ArrayList<ColorPaletteItem>>()
