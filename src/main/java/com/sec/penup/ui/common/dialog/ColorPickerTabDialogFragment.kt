/*
 * Shows a tabbed color picker that remembers which tab was open across recreation and, on confirm,
 * applies the chosen color to the crop screen's sketch. The tab index is saved in
 * onSaveInstanceState and read back in onCreateView. onClick copies the activity's temporary color
 * into its committed color, records it in the picked-color history, and starts a color-edge task.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.picker3.app.SeslColorPickerDialogFragment
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.halloffame.HallOfFameDataHolder

/**
 * Color picker dialog that restores its selected tab and applies the picked color to the sketch
 * of [PhotoDrawingImageCropActivity].
 */
class ColorPickerTabDialogFragment : SeslColorPickerDialogFragment() {

    @JvmField
    var cropTarget: HallOfFameDataHolder? = null

    @JvmField
    var tabLayout: TabLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // With no saved state the first tab, index 0, is selected.
            val selectedTabIndex = savedInstanceState?.getInt("selectedTabIndex") ?: 0
            tabLayout = it?.findViewById(com.sec.penup.R.id.sesl_color_picker_tab_layout)
            tabLayout?.getTabAt(selectedTabIndex)?.select()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tabLayout?.let {
            outState.putInt("selectedTabIndex", it.selectedTabPosition)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        super.onClick(dialog, which)
        // Only the positive button applies the color; other buttons return after the base class's
        // handling.
        if (which != DialogInterface.BUTTON_POSITIVE) return
        cropTarget?.let { holder ->
            (holder.payload as PhotoDrawingImageCropActivity).let { target ->
                target.sketchColor = target.sketchTempColor
                target.colorSelectorView?.tag = target.sketchColor
                target.binding.lineColorLayout.setChecked(target.colorSelectorView)
                // The history avoids repeating the newest entry: with [red, blue], confirming blue
                // leaves it unchanged, while confirming green gives [red, blue, green]. An empty
                // list always receives the color.
                target.pickedColorList?.let { colorList ->
                    if (colorList.isNotEmpty()) {
                        if (colorList[colorList.size - 1] != target.sketchColor) {
                            colorList.add(target.sketchTempColor)
                        }
                    } else {
                        colorList.add(target.sketchTempColor)
                    }
                }
                // Runs after the color is committed, so the task sees the new sketchColor.
                SnsAsyncTask(target, SketchImage.Type.CHANGE_COLOR_EDGE).execute()
            }
        }
    }
}
