/*
 * Supplies an accessibility delegate that replaces the host view's spoken description when one is
 * given and adds a click action labelled with actionLabel, so screen readers announce a custom
 * action name.
 */
package com.sec.penup.common.tools

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class AccessibilityActionDelegate(
    private val contentDescription: String?,
    private val actionLabel: String?,
    private val mode: Int
) :
    View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // A null description keeps whatever description the view already has.
        if (contentDescription != null)
            info.contentDescription = contentDescription
        info.addAction(
            AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLICK, actionLabel
            )
        )
    }
}
