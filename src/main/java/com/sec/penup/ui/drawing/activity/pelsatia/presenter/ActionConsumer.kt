package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import W2.g_2

class ActionConsumer(val source: Int, val action: (Any?) -> Unit) :
    g_2<Any?> {

    private fun changeEraserButtonStatus(action: (Any?) -> Unit, eraserInfo: Any?) {
        action.invoke(eraserInfo)
    }

    /**
     * Every source invokes action with the same value. Source 0 only routes it through
     * changeEraserButtonStatus.
     */
    override fun accept(presenter: Any?) {
        when (source) {
            0 -> changeEraserButtonStatus(action, presenter)
            else -> action.invoke(presenter)
        }
    }
}
