/*
 * Handles the Next button of the tips pager. Each click moves forward one page. On the last page
 * it records that the first-run tips were seen, disables the button, optionally starts drawing and
 * finishes the tips activity.
 */
package com.sec.penup.ui.drawing.activity.settings

import android.content.Intent
import android.view.View
import com.sec.penup.common.tools.PreferenceRegistry
import kotlin.reflect.ScreenHelpers

class DrawingTipsNextClickListener(val activity: DrawingTipsActivity) : View.OnClickListener {

    public override fun onClick(view: View) {
        // The last page index is size - 1; for example, with 4 tips the finishing branch runs on
        // page 3.
        if (activity.binding.tipsPager.currentItem == activity.lightTipAssets.size - 1) {
            PreferenceRegistry.defaultPreferences
                .putBoolean("key_show_tips_when_first_run_pro_drawing", false)
            val nextButton = activity.binding.nextButton
            // Disabling and dimming the button blocks repeat clicks while the activity finishes.
            nextButton.setEnabled(false)
            nextButton.setAlpha(0.4f)
            val launchDrawingActivity = activity.proDrawingIntent
                .getBooleanExtra("launch_drawing_activity_after_tips", true)
            if (launchDrawingActivity) {
                val drawingMode = activity.proDrawingIntent.getIntExtra("DRAWING_MODE", 0)
                ScreenHelpers.startDrawing(activity, drawingMode, activity.proDrawingIntent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.finish()
        } else {
            activity.binding.tipsPager.setCurrentItem(
                activity.binding.tipsPager.currentItem + 1
            )
        }
    }
}
