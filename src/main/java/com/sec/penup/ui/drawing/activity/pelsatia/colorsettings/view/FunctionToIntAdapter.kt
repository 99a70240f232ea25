/*
 * Wraps a Kotlin (Any?) -> Int function as a ToIntFunction, returning its result unchanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import java.util.function.ToIntFunction

class FunctionToIntAdapter(val function: (Any?) -> Int) : ToIntFunction<Any?> {
    override fun applyAsInt(o: Any?): Int {
        return function(o)
    }
}
