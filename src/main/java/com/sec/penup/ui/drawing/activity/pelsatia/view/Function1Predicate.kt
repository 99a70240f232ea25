/*
 * Adapts a Kotlin Boolean function to java.util.function.Predicate: test returns the function's
 * result for the value, and every kind, including those outside 0 to 6, makes the same call.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import java.util.function.Predicate

class Function1Predicate(
    val kind: Int,
    val function: Function1<Any?, Boolean>
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        when (kind) {
            0 -> return function.invoke(t)
            1 -> return function.invoke(t)
            2 -> return function.invoke(t)
            3 -> return function.invoke(t)
            4 -> return function.invoke(t)
            5 -> return function.invoke(t)
            6 -> return function.invoke(t)
            else -> return function.invoke(t)
        }
    }
}
