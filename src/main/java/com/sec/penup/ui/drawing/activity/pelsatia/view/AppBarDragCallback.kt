/*
 * Allows the app bar to be dragged only while the activity's pendingExport flag is true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.google.android.material.appbar.AppBarLayout

class AppBarDragCallback(
    val activity: TimelapsePreviewActivity,
) : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return activity.pendingExport
    }
}
