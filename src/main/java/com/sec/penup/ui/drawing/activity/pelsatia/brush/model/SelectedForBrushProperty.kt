/*
 * Gives get and set access to BrushItem.isSelectedForBrush and is passed to PredicateAdapter when
 * a category's items are filtered; set casts its value to Boolean, so any other type throws.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SelectedForBrushProperty :
    MutablePropertyReference1Impl(BrushItem::class.java, "isSelectedForBrush", "isSelectedForBrush()Z", 0) {
    override fun get(receiver: Any?): Any {
        return (receiver as BrushItem).isSelectedForBrush
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as BrushItem).isSelectedForBrush = value as Boolean
    }
}
