/*
 * Wraps a Kotlin function as a java.util.function.Consumer, so it can go to APIs that take a
 * Consumer; every kind value, listed or not, runs the same action.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import java.util.function.Consumer

internal class FunctionConsumer<T>(private val kind: Int, private val action: (T) -> Unit) :
    Consumer<T> {
    override fun accept(data: T) {
        when (kind) {
            0 -> action(data)
            1 -> action(data)
            2 -> action(data)
            3 -> action(data)
            4 -> action(data)
            5 -> action(data)
            else -> action(data)
        }
    }
}
