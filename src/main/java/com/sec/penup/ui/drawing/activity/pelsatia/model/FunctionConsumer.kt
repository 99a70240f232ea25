/*
 * Wraps a function as an RxJava Consumer; every kind passes the value to the function unchanged,
 * so kind only labels the instance.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

class FunctionConsumer(val kind: Int, val function: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(v: Any?) {
        when (kind) {
            0 -> function(v)
            1 -> function(v)
            2 -> function(v)
            3 -> function(v)
            else -> function(v)
        }
    }
}
