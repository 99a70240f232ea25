/*
 * Shows a live opacity preview in firstSettingsView while the user drags the opacity seek bar,
 * then writes the final value into the current tool's brush. A drag starts by closing selection
 * mode, filling in the preview's pen name and brush mode, and showing the preview. The preview
 * then tracks user moves, and on release the preview is hidden and the progress becomes the
 * brush's alpha level. Moves and the release both rely on state prepared when the drag starts.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.widget.SeekBar
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class OpacitySeekBarListener(
    private val view: QuickSettingsController,
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the brush attributes the preview draws with. It stays null until the first drag starts
     * and is rebuilt at the start of each drag.
     */
    private var brushInfo: SpenSettingBrushAttributeInfo? = null

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Progress set from code, not by the user, leaves the preview alone.
        if (fromUser) {
            view.mBinding.firstSettingsView.updateOpacityPreview(progress, brushInfo)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Without a presenter the drag shows no preview.
        val presenter = (view.presenter ?: return) as DrawingPresenter
        presenter.closeSelectionMode()
        val brushAttributeInfo = presenter.getBrushAttributeInfo()
        val toolName = view.getToolName(brushAttributeInfo?.name)
        view.mBinding.firstSettingsView.setPenName(toolName)
        view.mBinding.firstSettingsView.setBrushMode(view.toolType)
        // The preview uses a SpenSettingBrushAttributeInfo built from the presenter's attributes,
        // with maxSize set to 100 when penProperty is present.
        brushInfo = SpenSettingBrushAttributeInfo(presenter.getBrushAttributeInfo()).apply {
            penProperty?.maxSize = 100F
        }
        brushInfo?.let { view.mBinding.firstSettingsView.setScaleBitmap(it) }
        // Draws the preview once at the bar's current position, so it is correct before the first
        // move.
        view.mBinding.firstSettingsView.updateOpacityPreview(seekBar.progress, brushInfo)
        view.mBinding.firstSettingsView.setVisibility(View.VISIBLE)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val presenter = (view.presenter ?: return) as DrawingPresenter
        view.mBinding.firstSettingsView.setVisibility(View.GONE)
        val tool = view.toolType
        // The progress is stored as the alpha level unchanged, so progress 40 becomes
        // colorAlphaLevel 40F.
        val brushInfo =
            SpenSettingBrushInfo(presenter.getBrushInfo(tool)).apply {
                colorAlphaLevel = seekBar.progress.toFloat()
            }
        // The brush mode comes from the same tool type the brush info was read for.
        presenter.brushModel.updateBrushInfo(brushInfo, view.toolType.toBrushMode())
        presenter.getBrushStatistics()
    }
}
