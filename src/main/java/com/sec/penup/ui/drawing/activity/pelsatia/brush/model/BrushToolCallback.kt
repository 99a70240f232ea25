/*
 * Feeds the brush data of one tool type to an RxJava emitter. The query is run through
 * BrushDbModel, and the results are handed on by BrushResultConsumer. As an action callback, it
 * also stores a delivered BrushConfiguration under that same tool type.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import callbacks.ArtworkActionCallback
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE

class BrushToolCallback(private val toolType: TOOL_TYPE) : ObservableOnSubscribe<Any?>, ArtworkActionCallback {

    /**
     * Loads the brush data of the tool type and passes it to the observer.
     */
    override fun subscribe(observer: ObservableEmitter<Any?>) {
        // fromCallable runs the query when subscribed, and with no scheduler given this happens on
        // the thread that subscribes.
        io.reactivex.Observable.fromCallable(BrushDbQuery(BrushDbModel.instance, toolType, 0)).subscribe(BrushResultConsumer(observer, 3))
    }

    /**
     * Null values are ignored. A value that is not a BrushConfiguration throws ClassCastException.
     */
    override fun accept(value: Any?) {
        (value as BrushConfiguration?)?.let {
            BrushConfigStore.setBrushConfiguration(it, toolType)
        }
    }

}
