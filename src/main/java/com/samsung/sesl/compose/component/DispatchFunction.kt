/*
 * Holds several small callbacks in one function object, chosen by tag: 0 and 1 return the Long
 * passed in, 2 builds a tween, 4 turns a three-element list into a ResizeOffsetState, and other
 * tags return Unit.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.tween

class DispatchFunction(private val tag: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            // The auto-scroll frame callbacks (withFrameNanos { it }): the frame time as given.
            0 -> return p1 as Long
            1 -> return p1 as Long
            // The duration grows linearly with the Float input: 0 gives about 450 ms, each 1000
            // adds about 200 ms, and a 2 ms delay is applied.
            2 -> return tween<Any?>((((p1 as Float) * 0.0002 + 0.45) * 1000).toInt(), 2, MotionDefaults.EmphasizedEasing)
            3 -> return Unit
            4 -> {
                val list = p1 as List<*>
                // Any other list size gives null, and the third element counts as true when it is
                // not zero.
                return if (list.size != 3) null else ResizeOffsetState(
                    (list[0] as Number).toFloat(),
                    (list[1] as Number).toFloat(),
                    (list[2] as Number).toFloat() != 0.0f
                )
            }
            else -> return Unit
        }
    }
}
