package com.sec.penup.ui.drawing.activity.pelsatia.common

import java.util.function.Consumer

/**
 * Java 8 Consumer wrapper for a Kotlin Function1, selected by ctorId.
 */
class Function1Consumer(ctorId: Int, function: Function1<Nothing, Any?>) : Consumer<Any?> {
    val ctorId: Int
    val function: Function1<Any?, Any?>

    init {
        this.ctorId = ctorId
        // The actions take the activity (or another typed value); accept passes it on unchecked.
        @Suppress("UNCHECKED_CAST")
        this.function = function as Function1<Any?, Any?>
    }

    /**
     * Ids 7 and 8 are the canvas size listener's actions (CanvasSizeSelectListenerImpl); every
     * id, including unlisted ones, invokes the function directly.
     */
    override fun accept(value: Any?) {
        when (ctorId) {
            0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 13 -> function.invoke(value)
            7, 8 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
