/*
 * Forwards an emitted value: kind 0 passes its negation to an ApiResponseHandler, and any other
 * kind emits it as a String, so target must match kind or the cast fails.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.ui.setup.ApiResponseHandler
import reactive.TrackCallback

class ForwardingConsumer(val target: Any, val kind: Int) : io.reactivex.functions.Consumer<Any?>, TrackCallback {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as ApiResponseHandler).consume(!(o as Boolean))
            else -> (target as io.reactivex.ObservableEmitter<String>).onNext(o as String)
        }
    }
}
