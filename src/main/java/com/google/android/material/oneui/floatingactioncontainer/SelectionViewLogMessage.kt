/*
 * Wraps a lazy message lambda as a String supplier; a result that is not a String throws
 * ClassCastException.
 */
package com.google.android.material.oneui.floatingactioncontainer

class SelectionViewLogMessage(private val msg: () -> Any?) : () -> String {
    override fun invoke(): String {
        return msg() as String
    }
}
