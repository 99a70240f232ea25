/*
 * Takes the current custom-brush list and either refuses with a toast when the limit is reached or
 * opens a duplicate-brush dialog for the brush being edited. The dialog receives the edited
 * brush's display name and the brushes of its category. An earlier dialog still showing under the
 * same tag is checked for first. A null list, or a missing edited brush, category, activity or
 * fragment manager, ends the call with no effect.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sec.penup.R
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRepository
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.DuplicateBrushDialog
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.DuplicateBrushDialogFactory
import util.ToastUtils

internal class FunctionConsumerShowDuplicateBrushDialogLambda constructor(private val fragment: BrushSettingsFragment) :
    Function1<ArrayList<BrushItem>?, Unit> {
    override fun invoke(currentBrushes: ArrayList<BrushItem>?) {
        if (currentBrushes == null) {
            return
        }
        val context: Context = fragment.requireContext()
        // Adding one must stay within 100. With 99 brushes the dialog may open, and with 100 the
        // toast appears and nothing else happens.
        if (currentBrushes.size + 1 > 100) {
            // The quantity string uses 100 both to pick the plural form and as its format
            // argument.
            val limitExceedMessage: String = context.resources.getQuantityString(
                R.plurals.maximum_number_of_custom_brush,
                100,
                100
            )
            ToastUtils.showToast(context, Toast.LENGTH_SHORT, String.format(limitExceedMessage))
            return
        }
        val editedBrush: BrushItem? = fragment.getEditedBrush()
        if (editedBrush != null) {
            // The category comes from the edited brush's categoryName, and the dialog gets that
            // category's brushes, not currentBrushes.
            val category = BrushCategoryRepository.getInstance().getCategory(editedBrush.categoryName)
            if (category != null) {
                val existingBrushes = category.brushes
                val activity: FragmentActivity? = fragment.activity
                if (activity != null) {
                    val fragmentManager: FragmentManager? = activity.supportFragmentManager
                    if (fragmentManager != null) {
                        val prevFragment: DuplicateBrushDialog? = fragmentManager
                            .findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.b") as DuplicateBrushDialog?
                        if (prevFragment != null
                            && prevFragment.showsDialog
                        ) {
                            val transaction = BackStackRecord(fragmentManager)
                            transaction.e(prevFragment)
                            transaction.h(false)
                        }
                        // A BrushEnums match takes translatedBrushName even when it is null, and a
                        // null name reaches the dialog as an empty string.
                        var brushName: String? = editedBrush.brushName
                        val brushLabel: BrushEnums? = BrushEnums.fromBrushName(brushName)
                        if (brushLabel != null) {
                            brushName = brushLabel.translatedBrushName
                        }
                        // The dialog is shown under the same tag that was searched for above, so
                        // the next call finds it.
                        DuplicateBrushDialogFactory.create(
                            brushName ?: "",
                            existingBrushes,
                            fragment.duplicateBrushListener
                        ).show(
                            fragmentManager,
                            "com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.b"
                        )
                    }
                }
            }
        }
    }
}
