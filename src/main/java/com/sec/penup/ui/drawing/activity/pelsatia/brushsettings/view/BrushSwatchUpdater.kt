/*
 * Keeps one brush tab's ImageView in step with Compose state on each update pass: kind 0 follows
 * the primary brush and any other kind follows the secondary. The current selection is compared
 * with isSelectedState and the current brush id with previousBrushId, and the view is written only
 * when they differ. The new value is then stored, so an unchanged pass does nothing. A brush
 * change redraws previewBitmap through BrushPreviewPanel.updatePreview with the tab's preview
 * type.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.ActionCallback
import com.samsung.android.sdk.pen.SpenSettingBrushType

/**
 * The three MutableState fields are owned by the caller and written here. Each tab needs its own
 * set, or the tabs would suppress each other's updates.
 */
class BrushSwatchUpdater(
    val isSelectedState: MutableState<Boolean>,
    val selectedColor: Int,
    val unselectedColor: Int,
    val previousBrushId: MutableState<Long>,
    val previewBitmap: MutableState<Bitmap?>,
    selectedState: State<SelectedBrush>,
    brushIdState: State<Long>,
    val panel: BrushPreviewPanel,
    val kind: Int
) : ActionCallback {
    val selectedState: State<SelectedBrush> = selectedState
    val brushIdState: State<Long> = brushIdState

    override fun invoke(argument: Any?): Any? {
        val view = argument as ImageView
        when (kind) {
            0 -> {
                val isSelected = selectedState.value == SelectedBrush.PRIMARY
                // The background is written only when the selection flips. If isSelectedState was
                // seeded true and the primary brush is still selected, the background set when the
                // view was built stays as it is.
                if (isSelectedState.value != isSelected) {
                    view.setBackgroundColor(if (isSelected) selectedColor else unselectedColor)
                    isSelectedState.value = isSelected
                }
                // Redraw the preview only when the brush changed
                if (previousBrushId.value != brushIdState.value) {
                    // The id is stored before drawing. A null bitmap skips the draw but still
                    // posts the view task.
                    previousBrushId.value = brushIdState.value
                    val bitmap = previewBitmap.value
                    val type = SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_PRIMARY
                    BrushPreviewPanel.updatePreview(panel, view, bitmap, isSelected, type)
                }
            }

            else -> {
                // Every kind other than 0 lands here, including values above 1.
                val isSelected = selectedState.value == SelectedBrush.SECONDARY
                if (isSelectedState.value != isSelected) {
                    view.setBackgroundColor(if (isSelected) selectedColor else unselectedColor)
                    isSelectedState.value = isSelected
                }
                // Redraw the preview only when the brush changed
                if (previousBrushId.value != brushIdState.value) {
                    previousBrushId.value = brushIdState.value
                    val bitmap = previewBitmap.value
                    val type = SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_SECONDARY
                    BrushPreviewPanel.updatePreview(panel, view, bitmap, isSelected, type)
                }
            }
        }
        // Both branches return Unit.
        return Unit
    }
}
