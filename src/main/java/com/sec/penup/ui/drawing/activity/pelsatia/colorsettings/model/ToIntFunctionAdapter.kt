/*
 * Adapts a Kotlin function to ToIntFunction; its result must be a Number and is converted with
 * toInt.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import java.util.function.ToIntFunction

class ToIntFunctionAdapter<T>(private val function: Function1<T, Any?>) : ToIntFunction<T> {
    override fun applyAsInt(p0: T): Int {
        return (function.invoke(p0) as Number).toInt()
    }
}
