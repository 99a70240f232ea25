/*
 * Exposes ColorPaletteItem.order as a reusable mutable property reference, shared through one
 * static INSTANCE.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class ColorPaletteOrderProperty : MutablePropertyReference1Impl(
    ColorPaletteItem::class.java,
    "order",
    "getOrder()I",
    0) {
    override fun get(receiver: Any?): Any {
        return (receiver as ColorPaletteItem).order
    }

    /**
     * Accepts any Number and truncates it with toInt, so 2.7 stores 2; a receiver that is not a
     * ColorPaletteItem throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ColorPaletteItem).order = (value as Number).toInt()
    }

    companion object {
        @JvmField
        val INSTANCE = ColorPaletteOrderProperty()
    }
}
