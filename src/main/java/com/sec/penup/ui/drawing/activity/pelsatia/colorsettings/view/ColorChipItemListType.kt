/*
 * Captures the generic type ArrayList<ColorChipItem?> in a Guava TypeToken subclass, so the type
 * stays readable at runtime.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.google.common.reflect.TypeToken
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem

internal class ColorChipItemListType : TypeToken<ArrayList<ColorChipItem?>>()
