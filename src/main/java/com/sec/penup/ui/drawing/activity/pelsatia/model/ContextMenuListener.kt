/*
 * Serves as the pen SDK's context-menu callback for the drawing screen. Clicked items are
 * forwarded by id to the presenter, and menu creation picks what to show from the model's tool and
 * selection state. Both callbacks return true on every path, so the action mode is always created
 * and every click counts as handled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils

class ContextMenuListener(private val activity: PelsaTiaModel) : SpenContextMenuListener() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        item?.run {
            val actionId = itemId
            activity.presenter?.onSelectionMenuAction(actionId)
        }
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menu?.run {
            // When the transform tool is active or no bitmap is selected, no items are added; only
            // the transform case refreshes the control info.
            if (activity.isTransformToolActive() || !activity.isBitmapSelected()) {
                if (activity.isTransformToolActive()) {
                    activity.updateControlInfo()
                }
                return true
            }

            if (activity.facade.selectionCleared) {
                val applicationContext = CommonUtils.getInstance().applicationContext
                // Both items are in group 0 with ids and orders 3 and 4, so Cancel sits before
                // Done; a click on either sends its id to the presenter through
                // onActionItemClicked.
                add(0, 3, 3, applicationContext.getString(R.string.dialog_cancel)).isEnabled = true
                add(0, 4, 4, applicationContext.getString(R.string.done)).isEnabled = true
                return true
            }

            if (activity.isSelectionToolActive()) {
                return true
            }

            val spenSurfaceView = activity.getSurfaceView()
            val controlInfo = activity.controlInfo
            // A null controlInfo also counts as transformed, because a null angle is not equal to
            // 0. An angle of 0.7 truncates to 0 and does not count.
            val isTransformed = (spenSurfaceView?.getControlManager()?.isTransformed == true || controlInfo?.angle?.toInt() != 0)

            activity.presenter?.run {
                val contextMenuController = presenterContext.timelapseView
                val controlInfo = activity.controlInfo
                contextMenuController?.let {
                    it.setMenuMode(true)
                    it.updateControlRect(controlInfo, isTransformed, UiUtils.getTopInset(it.activity))
                    return true
                }
            }
        }
        return true
    }
}
