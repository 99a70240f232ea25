/*
 * Shows a live brush-size preview in secondSettingsView while the user drags the size seek bar,
 * then writes the final value into the current tool's brush. A drag starts by closing selection
 * mode and reading the canvas zoom into scale. It also prepares the preview's brush mode, pen name
 * and attributes and shows the preview. User moves redraw the preview with that state, and the
 * release hides it and stores the progress as the brush's size level.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.widget.SeekBar
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class SizeSeekBarListener(
    private val view: QuickSettingsController,
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Zoom factor for the preview. It is set again at the start of each drag and falls back to 1.
     */
    private var scale = 1F
    private var brushInfo: SpenSettingBrushAttributeInfo? = null

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        if (fromUser) {
            view.mBinding.secondSettingsView.updateSizePreview(progress, brushInfo, scale)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val presenter = (view.presenter ?: return) as DrawingPresenter
        // Without a presenter the drag shows no preview.
        presenter.closeSelectionMode()
        // The size preview follows the current canvas zoom
        scale =
            presenter.brushModel.layer?.paintingView?.positioner?.contentScale?.times(
                presenter.brushModel.layer?.paintingView?.positioner?.scale
                    ?: 1F,
            ) ?: 1F
        view.mBinding.secondSettingsView.setBrushMode(view.toolType)
        view.mBinding.secondSettingsView.setPenName(view.getToolName(presenter.getBrushAttributeInfo()?.name))
        brushInfo = SpenSettingBrushAttributeInfo(presenter.getBrushAttributeInfo())
        // Draws the preview once at the current position, before the user moves the bar.
        view.mBinding.secondSettingsView.updateSizePreview(seekBar.progress, brushInfo, scale)
        view.mBinding.secondSettingsView.setVisibility(View.VISIBLE)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The preview is hidden before the presenter check, so it closes even without a presenter.
        view.mBinding.secondSettingsView.setVisibility(View.GONE)
        val presenter = (view.presenter ?: return) as DrawingPresenter
        val tool = view.toolType
        val brushInfo =
            SpenSettingBrushInfo(presenter.getBrushInfo(tool)).apply {
                // Progress becomes the size level unchanged, for example progress 25 gives
                // sizeLevel 25F.
                sizeLevel = seekBar.progress.toFloat()
            }
        presenter.brushModel.updateBrushInfo(brushInfo, view.toolType.toBrushMode())
        presenter.getBrushStatistics()
    }
}
