/*
 * Receives the outcome of loading a photo. If a bitmap is present, it schedules the activity's
 * delayed task and inserts the bitmap as a layer, using the photo opacity and sketch mode from the
 * intent parser.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import androidx.databinding.g_2
import java.util.Optional

class StartPhotoDrawingCallback(
    private val activity: SpenProDrawingActivity,
) : (Optional<Bitmap>) -> Unit {
    override fun invoke(optionalBitmap: Optional<Bitmap>) {
        optionalBitmap.ifPresent {
            activity.scheduleDelayedTask()
            // Nothing is inserted when the activity has no presenter.
            activity.presenter?.insertLayerBitmap(
                it,
                activity.mIntentParser.photoOpacity,
                activity.mIntentParser.sketchModeOn,
            )
        }
        // Runs whether or not a bitmap was present.
        g_2.S0(activity, false)
    }
}
