/*
 * Adapts a lambda to a checked-change listener, forwarding the button and its new state; any mode
 * value forwards the same arguments.
 */
package com.sec.penup.ui.setup

import android.widget.CompoundButton

class CheckedChangeListener(private val listener: (CompoundButton, Boolean) -> Unit, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> listener.invoke(button, isChecked)
            else -> listener.invoke(button, isChecked)
        }
    }
}
