/*
 * Deletes the brush currently held by the settings fragment and then leaves the settings screen.
 * When the fragment has a brush item, its folder is removed from disk, its row is deleted from the
 * repository database by id, and BelveVel reloads the previews for its category. The fragment is
 * then flagged for restore and closed, either by a back press or by popping the back stack. When
 * the back stack is popped, the shared settings model is also cleared. Finally, the setup
 * callback's delegate is pointed at the brush list tag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import colorpalette.callbacks.PaletteDeleteCallback
import java.io.File

class BrushDeleteCallback(
    val fragment: BrushSettingsFragment
) : BrushSettingsCallback,
    PaletteDeleteCallback {
    override fun onDelete(label: String) {
        val item = fragment.brushItem
        val drawingHelper = BrushSettingsModel.drawingHelper
        if (item != null) {
            val brushRepository = drawingHelper.getBrushSettingsModel().brushRepository
            BrushRepository.deleteFolder(File(item.path))
            brushRepository.database.deleteBrush(item.id)
            BelveVel.getInstance().loadCategoryPreviews(item.categoryName)
        }
        // This is set before leaving, so that BrushSettingsFragmentListener.onSaveRequested sees
        // the flag and skips saving a brush that was just deleted.
        fragment.pendingRestore = true
        // Canonical names are compared, so a subclass of BrushSettingsActivity takes the
        // back-stack branch.
        if (fragment.requireActivity().javaClass.canonicalName == BrushSettingsActivity::class.java.canonicalName) {
            fragment.requireActivity().onBackPressed()
        } else {
            fragment.requireActivity().supportFragmentManager.popBackStack()
            with(drawingHelper.getBrushSettingsModel()) {
                penAttributeInfo = null
                penInfo = null
                eraserAttributeInfo = null
                eraserInfo = null
                highlighterAttributeInfo = null
                highlighterInfo = null
                selectedColor = null
                isChanged = false
                brushName = null
                previousPosition = 0
                brushItem = null
                isEnabled = false
            }
        }
        // The delegate must be a BelveVelActivity, or the cast throws.
        if(fragment.setupCallback != null) {
            (fragment.setupCallback!!.delegate as BelveVelActivity).currentFragmentTag = "BRUSH_LIST_FRAGMENT_TAG"
        }
    }
}
