/*
 * Wraps a Kotlin function returning Boolean as a java.util.function.Predicate; every mode,
 * including unlisted values, returns the function's result unchanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import java.util.function.Predicate

class FunctionPredicate<T>(private val mode: Int, private val function: Function1<T, Boolean>) : Predicate<T> {
    override fun test(t: T): Boolean {
        return when (mode) {
            0 -> (function.invoke(t))
            1 -> (function.invoke(t))
            2 -> (function.invoke(t))
            3 -> (function.invoke(t))
            else -> (function.invoke(t))
        }
    }
}
