package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import callbacks.ArtworkActionAcceptor
import callbacks.ArtworkActionCallback
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.main.DataObserverAdapter

/**
 * Loads brush data for one tool type and stores configurations that are sent back for that type.
 */
class BrushToolCallback(private val toolType: TOOL_TYPE) : ArtworkActionAcceptor, ArtworkActionCallback {

    constructor(viewModel: BrushViewModel, toolType: TOOL_TYPE) : this(toolType)

    /**
     * Loads the brush data of the tool type and passes it to the observer.
     */
    override fun execute(observer: DataObserverAdapter?) {
        DelegateHolder.wrap(BrushLoadCallback(BrushDbModel.instance, toolType, 0)).subscribe(BrushResultConsumer(observer, 3))
    }

    override fun accept(value: Any?) {
        (value as BrushConfiguration?)?.let {
            BrushConfigStore.setBrushConfiguration(it, toolType)
        }
    }

}
