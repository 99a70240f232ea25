package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel

/**
 * Run on the brush settings view's executor (kind 2, the preview): draws the brush preview of the
 * model's pen settings into the view's cached bitmap off the main thread, then shows it on the
 * right icon on the main thread.
 */
class BrushViewTask(@JvmField val view: BrushSettingsView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val bitmap = (view.cachedBitmap ?: return).let { it.copy(it.config, true) } ?: return
        val model = BrushSettingsModel.drawingHelper.getBrushSettingsModel()
        BrushPreviewUtils.drawPreview(view.context, bitmap, model.penAttributeInfo, model.penInfo)
        view.mBinding.rightIcon.post { view.mBinding.rightIcon.setImageBitmap(bitmap) }
    }
}
