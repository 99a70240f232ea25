/*
 * Lazy String supplier that formats the name and FloatingToolbarLayout's label for the view only
 * when invoked.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.view.View

class SelectionViewRequestMessage(private val name: String, private val view: View) :
    () -> String {
    override fun invoke(): String {
        return "$name request ${FloatingToolbarLayout.selectionViewLabel(view)}"
    }
}
