/*
 * Adapts a Kotlin callback to an RxJava Consumer: accept passes each value to the wrapped action,
 * through a helper when source is 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import io.reactivex.functions.Consumer

class ActionConsumer(val source: Int, val action: (Any?) -> Unit) :
    Consumer<Any?> {

    private fun changeEraserButtonStatus(action: (Any?) -> Unit, eraserInfo: Any?) {
        action.invoke(eraserInfo)
    }

    override fun accept(presenter: Any?) {
        when (source) {
            0 -> changeEraserButtonStatus(action, presenter)
            else -> action.invoke(presenter)
        }
    }
}
