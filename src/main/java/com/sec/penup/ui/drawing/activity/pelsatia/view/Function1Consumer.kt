/*
 * Adapts a Kotlin function to an RxJava Consumer: accept hands each value to the function, and
 * every kind value takes the same call.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import io.reactivex.functions.Consumer

class Function1Consumer(
    val kind: Int,
    val function: Function1<Any?, Unit>
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
