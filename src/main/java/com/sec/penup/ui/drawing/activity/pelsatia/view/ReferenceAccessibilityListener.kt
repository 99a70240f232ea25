/*
 * Shows the hint views when accessibility turns on, and shows the reference temporarily when it
 * turns off.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.accessibility.AccessibilityManager

class ReferenceAccessibilityListener(private val reference: DrawingReference) :
    AccessibilityManager.AccessibilityStateChangeListener {
    override fun onAccessibilityStateChanged(enabled: Boolean) {
        if (enabled) {
            reference.showHintViews()
        } else {
            reference.showReferenceTemporarily()
        }
    }
}
