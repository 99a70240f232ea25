/*
 * Surface view for basic painting that holds a sketch overlay and its opacity, and maps tool types
 * to actions. applySketch keeps an immutable ARGB_8888 copy of the sketch and hands it to the
 * superclass. Opacity survives view recreation through a Bundle that wraps the superclass state.
 * setToolTypeAction records the previous action before applying the new one to several tool types,
 * and reads fingerDrawing to decide tool type 1.
 */
package com.sec.penup.ui.drawing.surfaceview

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity

class PenupDrawingSurfaceView(context: SpenBasicPaintingBaseActivity) :
    SpenPaintingSurfaceView(context) {

    var sketchImage: Bitmap? = null
        private set
    /**
     * Last non-zero opacity passed to applySketch; it starts at 0 and is saved and restored with
     * the view state.
     */
    private var opacity: Int = 0
    var fingerDrawing = false
    var prevToolTypeAction: Int = 2
        private set
    /**
     * Initialized from prevToolTypeAction, so both values start at 2.
     */
    var currentToolTypeAction: Int =
        prevToolTypeAction
        private set

    init {
        setPaperEnabled(false)
        setBlankColor(ContextCompat.getColor(context, R.color.drawing_canvas_blank_color))
        // The scale limits are applied only if the superclass already has a positioner during
        // construction.
        if (positioner != null) {
            positioner!!.setMinScale(0.1f)
            positioner!!.setMaxScale(20.0f)
        }
        setToolTipEnabled(!UiUtils.isSamsungDarkTheme(context))
        id = R.id.penupDrawingSurfaceView
    }

    fun applySketch(image: Bitmap?, opacity: Int, pencilFilter: Boolean) {
        if (image != null) {
            sketchImage = image.copy(Bitmap.Config.ARGB_8888, false)
            setColoringForegroundEnabled(pencilFilter)
            // An opacity of 0 is still passed to setSketchImage below, but it does not replace the
            // stored value.
            if (opacity != 0) {
                this.opacity = opacity
            }

            setSketchImage(sketchImage, 1, opacity)
            invalidate()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is Bundle -> {
                opacity = state.getInt(KEY_OPACITY)
                super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            putInt(KEY_OPACITY, opacity)
        }
    }

    fun setToolTypeAction(action: Int) {
        RegistryHelpers.logWithValue("setToolTypeAction, action = ", action, TAG, LogCategory.COMMON)
        // The old action is saved before it is overwritten, so prevToolTypeAction holds the value
        // from the previous call.
        prevToolTypeAction = currentToolTypeAction
        currentToolTypeAction = action
        setToolTypeAction(2, currentToolTypeAction)
        setToolTypeAction(3, currentToolTypeAction)
        // Tool type 1 only follows the current action while finger drawing is enabled
        setToolTypeAction(
            1,
            if (fingerDrawing) currentToolTypeAction else 1
        )
        // Tool types 6 and 4 get action 7 whatever the argument is.
        setToolTypeAction(6, 7)
        setToolTypeAction(4, 7)
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.drawing.surfaceview.a"

        private const val KEY_SUPER_STATE = "key_super_state"
        private const val KEY_OPACITY = "key_opacity"
    }
}
