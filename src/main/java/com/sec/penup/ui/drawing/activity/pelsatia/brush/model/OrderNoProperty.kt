/*
 * Gives get and set access to BrushItem.orderNo through a property reference; set accepts any
 * Number and truncates it with toInt, so 3.9 is stored as 3.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OrderNoProperty : MutablePropertyReference1Impl(BrushItem::class.java, "orderNo", "getOrderNo()I", 0) {
    override fun get(receiver: Any?): Any {
        return (receiver as BrushItem).orderNo
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as BrushItem).orderNo = (value as Number).toInt()
    }
}
