/*
 * Property reference to a palette item's order, usable as a sort key.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

val ColorPaletteOrderProperty = ColorPaletteItem::order
