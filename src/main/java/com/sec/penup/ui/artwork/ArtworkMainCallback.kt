/*
 * Acts as a function that hands one value to a DataObserverAdapter, cast to the type that mode
 * selects, and always returns Unit.
 */
package com.sec.penup.ui.artwork

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResources
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.main.DataObserverAdapter
import java.util.Optional

/**
 * Forwards the received value to [owner]; [mode] selects the type the value is cast to.
 */
class ArtworkMainCallback(val owner: DataObserverAdapter, val mode: Int) :
    (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        when (mode) {
            0 -> owner.deliver(arg as Optional<*>?)
            // Mode 1 fills a brush item's two attribute infos from BrushResources before delivery;
            // a null argument delivers a fresh BrushItem instead.
            1 -> ((arg as BrushItem?)?.let { brushItem ->
                BrushResources.createAttributeInfoPair(
                    brushItem
                ).let { (attributeInfo, secondaryAttributeInfo) ->
                    brushItem.attributeInfo = attributeInfo
                    brushItem.secondaryAttributeInfo = secondaryAttributeInfo
                    brushItem
                }
            } ?: BrushItem()).let(owner::deliver)

            // Modes 0 and 2 to 5 pass the value on as is, null included; a value of another type
            // throws ClassCastException, and any other mode needs a non-null ColorListHolder.
            2 -> owner.deliver(arg as BrushConfiguration?)
            3 -> owner.deliver(arg as BrushItemData?)
            4 -> owner.deliver(arg as Int?)
            5 -> owner.deliver(arg as List<*>?)
            else -> owner.deliver(arg as ColorListHolder)
        }

        return Unit
    }
}
