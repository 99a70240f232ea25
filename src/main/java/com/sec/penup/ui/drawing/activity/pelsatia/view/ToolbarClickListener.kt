/*
 * Routes toolbar clicks with one listener whose kind fixes the type of target. Kind 0 closes a
 * BrushViewDelegate panel and kind 1 leaves selection mode and adds a layer through a
 * LayerListLayout's presenter. Any other kind treats target as SpenProDrawingActivity and
 * dispatches on the clicked view's Int tag to finish editing, redo, the layer list, tool
 * visibility, the clipboard menu, tool switching, selection and transform mode. A kind that does
 * not match the target's type throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE

// kind selects what target is: 0 = BrushViewDelegate, 1 = LayerListLayout, else SpenProDrawingActivity
class ToolbarClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val brushViewDelegate = target as BrushViewDelegate
                brushViewDelegate.dismissPanel()
            }
            1 -> {
                val layerListLayout = target as LayerListLayout
                val presenterContract = layerListLayout.presenterContract
                if (presenterContract != null) {
                    (presenterContract as DrawingPresenter).closeSelectionMode()
                    presenterContract.addLayer(true)
                }
            }
            else -> {
                val activity = target as SpenProDrawingActivity
                val drabeNiaDelegate = activity.drabeNiaDelegate
                // dismissPanel() returning true means an open panel was closed, and the click does
                // nothing more; with no delegate, the tag action always runs.
                if (drabeNiaDelegate == null || !drabeNiaDelegate.dismissPanel()) {
                    // The clicked view's tag holds the toolbar button position
                    val id = view.tag as Int
                    // A view whose tag is not an Int throws; tags with no branch here, such as 6
                    // to 8 or above 13, do nothing.
                    when (id) {
                        0 -> {
                            val p = activity.presenter
                            p?.finishEditing()
                        }
                        1 -> {
                            val p = activity.presenter
                            p?.redo()
                        }
                        2 -> {
                            val tbDelegate = activity.toolbarDelegate
                            tbDelegate?.let {
                                val drawingBinding = tbDelegate.drawingBinding
                                val llLayerList = drawingBinding.layerList
                                // The list's current visibility picks the direction, and
                                // applySelection gets the new shown state so the toolbar button
                                // matches the list.
                                if (llLayerList.visibility == View.VISIBLE) {
                                    llLayerList.hide()
                                    tbDelegate.applySelection(false)
                                } else {
                                    llLayerList.show()
                                    tbDelegate.applySelection(true)
                                }
                            }
                        }
                        // Tags 3 and 4 both toggle the tools' visibility.
                        3, 4 -> {
                            activity.toggleToolsVisibility()
                        }
                        5 -> {
                            val p = activity.presenter
                            if (p != null) {
                                // Selection mode is closed before the clipboard menu is shown
                                // anchored to the clicked view.
                                p.closeSelectionMode()
                                p.activityView.showClipboardMenu(view)
                            }
                        }
                        9 -> {
                            val p = activity.presenter
                            if (p != null) {
                                val tool = TOOL_TYPE.SMUDGE
                                // Smudge is set as both active tool and brush tool; quick settings
                                // are told of the change even when there is no presenter.
                                p.setActiveTool(tool)
                                p.setBrushTool(tool)
                            }
                            val quickSettings = activity.quickSettingsDelegate
                            quickSettings?.onToolChanged(TOOL_TYPE.SMUDGE)
                        }
                        10 -> {
                            val p = activity.presenter
                            if (p != null) {
                                // Eraser follows the same pattern as smudge: active tool, brush
                                // tool, then quick settings.
                                val tool2 = TOOL_TYPE.ERASER
                                p.setActiveTool(tool2)
                                p.setBrushTool(tool2)
                            }
                            val quickSettings2 = activity.quickSettingsDelegate
                            quickSettings2?.onToolChanged(TOOL_TYPE.ERASER)
                        }
                        11 -> {
                            val p = activity.presenter
                            if (p != null) {
                                val brushSession = p.brushModel.paintingSession
                                // FILL is set only when there is no session or another tool is
                                // current, so a repeat click does not set it again.
                                if (brushSession == null || brushSession.currentTool != TOOL_TYPE.FILL) {
                                    p.setActiveTool(TOOL_TYPE.FILL)
                                }
                            }
                            val quickSettings3 = activity.quickSettingsDelegate
                            quickSettings3?.onToolChanged(TOOL_TYPE.FILL)
                        }
                        12 -> {
                            val p = activity.presenter
                            if (p != null) {
                                val brushModel = p.brushModel
                                // With the eyedropper selected, its color popup is hidden first.
                                if (brushModel.isEyedropperSelected) {
                                    p.hideColorPopup(false)
                                }
                                val brushSession = brushModel.paintingSession
                                // Before the tool decision, the selection is cleared, isFlagK is
                                // reset and the history group for the document's current layer is
                                // ended.
                                brushSession?.clearSelection()
                                val brushSession2 = brushModel.paintingSession
                                if (brushSession2 != null) {
                                    brushSession2.isFlagK = false
                                    val doc = brushSession2.doc
                                    if (doc != null) {
                                        brushSession2.endHistoryGroup(doc.currentLayerId)
                                    }
                                }
                                val brushSession3 = brushModel.paintingSession
                                val actView = p.activityView
                                // If SELECTION is already the current tool, the click does not
                                // switch tools; it shows the object built from the host activity
                                // and presenter, and only while the activity reference still holds
                                // an activity.
                                if (brushSession3 != null && brushSession3.currentTool == TOOL_TYPE.SELECTION) {
                                    val act: SpenProDrawingActivity = actView as SpenProDrawingActivity
                                    val helper = org.bouncycastle.i18n.a_2.R(act)
                                    val actPresenter = act.presenter
                                    val ref = helper.activityRef
                                    val hostActivity = if (ref != null) ref.get() as Activity? else null
                                    if (hostActivity != null) {
                                        androidx.databinding.g_2.T(hostActivity, actPresenter).show()
                                    }
                                } else {
                                    val tool3 = TOOL_TYPE.SELECTION
                                    if (brushSession3 != null) {
                                        val currTool = brushSession3.currentTool
                                        // TRANSFORM is never stored as previousTool; when it is
                                        // current, the earlier previousTool stays.
                                        if (currTool != TOOL_TYPE.TRANSFORM) {
                                            brushSession3.previousTool = currTool
                                        }
                                        // The session's tool, tool-type actions (by DrawingUtils
                                        // id) and brush mode are all set to SELECTION before the
                                        // activity's toolbar and the color popup are refreshed.
                                        brushSession3.currentTool = tool3
                                        brushSession3.updateToolTypeActions(DrawingUtils.getToolId(tool3))
                                        brushSession3.setBrushMode(tool3)
                                    }
                                    (actView as SpenProDrawingActivity).selectToolType(tool3)
                                    val popup = p.colorPopupHolder
                                    popup?.refreshBelveNia()
                                }
                            }
                        }
                        13 -> {
                            val p = activity.presenter
                            if (p != null) {
                                // Transform mode is entered only when a presenter exists.
                                p.setTransformMode()
                            }
                        }
                    }
                }
            }
        }
    }
}
