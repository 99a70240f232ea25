/*
 * Expands or collapses the app bar of a coloring page detail scroll view when a pointer-class
 * device, such as a mouse wheel, sends a scroll event.
 */
package com.sec.penup.ui.coloring

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import com.sec.penup.databinding.ColoringPageDetailScrollviewBinding

class AppBarScrollMotionListener(val binding: ColoringPageDetailScrollviewBinding) : View.OnGenericMotionListener {
    override fun onGenericMotion(view: View?, event: MotionEvent): Boolean {
        if (event.getSource() and InputDevice.SOURCE_CLASS_POINTER != 0 && event.getAction() == MotionEvent.ACTION_SCROLL) {
            // A negative value on axis 9 collapses the app bar, while zero or a positive value
            // expands it, both animated.
            val axisValue = event.getAxisValue(9)
            binding.appbarLayout.setExpanded(!(axisValue < 0.0f), true)
        }
        // Returning false leaves the event unconsumed, so other handlers and the default scrolling
        // still receive it.
        return false
    }
}
