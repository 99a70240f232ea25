/*
 * Makes accessibility services treat any host view as a check box, reporting its checked state
 * from the optional Checkable in both accessibility events and node info.
 */
package com.samsung.android.sdk.pen.setting.common

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable

/**
 * The AccessibilityDelegate for "View" of Spen setting view.
 * Provide item information so that Voice Assistant can identify the item correctly.
 */
class SpenVoiceAssistantAsCheckBox(private val mCheckable: Checkable?) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = "android.widget.CheckBox"
        mCheckable?.let {
            event.isChecked = it.isChecked
        }
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The class name and isCheckable together let screen readers announce a checkable control
        // and its state, whatever the host's real view type.
        info.className = "android.widget.CheckBox"
        info.isCheckable = true

        // With a null Checkable, the checked state stays as the super call set it.
        mCheckable?.let {
            info.isChecked = it.isChecked
        }
    }

    companion object {
        private const val TAG = "SpenVoiceAssistantAsCheckBox"
    }
}
