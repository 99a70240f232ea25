/*
 * Shows or hides the activity's menu layout, using INVISIBLE rather than GONE so it keeps its
 * space.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View

internal class CanvasVisibilityAction(
    private val receiver: SpenProDrawingActivity,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        receiver.activityBinding.menuRelativeLayout.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
