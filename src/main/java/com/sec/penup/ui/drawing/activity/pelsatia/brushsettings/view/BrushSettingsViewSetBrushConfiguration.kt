/*
 * Refreshes the brush settings view for the current brush. It shows the brush's name, using the
 * BrushEnums translated name when one exists, and toggles the custom-brush indicator. It then
 * notifies brushChangeListener and asks the settings fragment to update its dialogs. With no
 * current brush, nothing runs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.app.Activity
import android.view.View
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

private suspend fun BrushSettingsView.setBrushConfigurationBody(): Unit {
    val brush: BrushItem? = getCurrentBrush()
    if (brush != null) {
        var brushName: String? = brush.brushName
        val brushLabel: BrushEnums? = BrushEnums.fromBrushName(brushName)
        if (brushLabel != null) {
            val translatedBrushName: String? = brushLabel.translatedBrushName
            if (translatedBrushName != null) {
                brushName = translatedBrushName
            }
        }
        binding.brushNameText.setText(brushName)
        binding.customBrushIndicator.setVisibility(if (brush.isCustom) View.VISIBLE else View.GONE)
        gestureDetector(true)
        brushChangeListener?.onBrushChanged(brush)
        val listener: OnBrushSettingsChangeListener? = brushSettingsListener
        if (listener != null) {
            // A non-null brushSettingsListener is cast to BrushSettingsFragmentListener, so any
            // other listener type throws ClassCastException. A fragment with no activity passes a
            // null fragment manager.
            val fragment: BrushSettingsFragment = (listener as BrushSettingsFragmentListener).fragment
            val activity = fragment.activity
            fragment.updateDialogs(if (activity != null) activity.supportFragmentManager else null)
        }
        com.samsung.context.sdk.samsunganalytics.internal.sender.b_2.C0(activityRef.get() as Activity?, false)
    }
}
