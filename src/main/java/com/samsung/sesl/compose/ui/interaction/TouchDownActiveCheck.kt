/*
 * Reports whether an element counts as touch-active: true if it is dragged, pressed or touched
 * down, checked in that order, otherwise false.
 */
package com.samsung.sesl.compose.ui.interaction

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class TouchDownActiveCheck(
    private val isDragged: State<Boolean>,
    private val isPressed: State<Boolean>,
    private val isTouchDown: MutableState<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when {
            isDragged.value -> true
            isPressed.value -> true
            isTouchDown.value -> true
            else -> false
        }
    }
}
