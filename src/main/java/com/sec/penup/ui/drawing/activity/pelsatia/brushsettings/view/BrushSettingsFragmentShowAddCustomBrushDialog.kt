/*
 * Called with the current custom brush list, it refuses to add past 100 brushes with a toast, else
 * opens the add-brush dialog for the fragment's selected brush. That dialog gets the brush name,
 * the belveNia of the category BelveVel finds for it, and the fragment's dialogCallback. An
 * earlier dialog still showing under the same tag is passed to a fragment transaction first, and a
 * null list, brush or category ends the call silently.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.fragment.app.commit
import com.sec.penup.R
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.AddBrushDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.AddBrushDialogs
import app.util3.DisplayUtils

internal class BrushSettingsFragmentShowAddCustomBrushDialog(
    private val fragment: BrushSettingsFragment
) : ((ArrayList<BrushItem>?) -> Unit) {
    override fun invoke(customBrushes: ArrayList<BrushItem>?) {
        val customBrushItems = customBrushes ?: return
        val context = fragment.requireContext()
        // Counts the brush about to be added: 99 existing gives 100 and passes, while 100 existing
        // gives 101 and shows the toast.
        if ((customBrushItems.size + 1) > 100) {
            val message = context.resources.getQuantityString(
                R.plurals.custom_brush_max_alert,
                100,
                100
            )
            DisplayUtils.showToast(context, 0, String.format(message))
            return
        }
        val brushItem = fragment.brushItem ?: return

        // the presenter has to be set up before the category is looked up
        fragment.mPresenter
        val category = BelveVel.getInstance().findCategory(brushItem.categoryName) ?: return
        val belveNia = category.belveNia

        (fragment.requireActivity().supportFragmentManager.findFragmentByTag(
            "com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.b"
        ) as AddBrushDialogFragment?)?.let {
            if (it.showsDialog) {
                fragment.requireActivity().supportFragmentManager.commit {
                    e(it)
                }
            }
        }
        var brushName = brushItem.brushName
        val brushEnum = BrushEnums.getBrushEnum(brushName)
        // Built-in brushes get their translated name; otherwise the stored name stays, and a null
        // name reaches the dialog as an empty string.
        if (brushEnum != null && fragment.context != null) {
            brushName = brushEnum.getTranslatedBrushName(fragment.context)
        }
        val addDialog = AddBrushDialogs.createBrushDialog(
            brushName ?: "",
            belveNia,
            fragment.dialogCallback
        )
        addDialog.show(
            fragment.requireActivity().supportFragmentManager,
            "com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.b"
        )
    }
}
