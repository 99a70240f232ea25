/*
 * Accessibility delegate that reports its host view as a non-hierarchical collection of rowCount
 * rows by columnCount columns, so screen readers can announce the grid size.
 */
package com.sec.penup.common.tools

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class CollectionInfoDelegate(private val rowCount: Int, private val columnCount: Int) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false)
    }
}
