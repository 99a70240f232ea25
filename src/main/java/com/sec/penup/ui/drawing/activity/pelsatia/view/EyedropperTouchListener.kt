/*
 * Turns a bitmap snapshot into an eyedropper. While the finger or pen is down or moving inside the
 * bitmap, it reads the pixel underneath, stores it in the shared AtomicInteger, moves the toolbar
 * with the touch and previews the color on the ring. On lift it applies the stored color, recycles
 * the bitmap, gives touches back to the zoom image's own listener and re-enables the eyedropper
 * button.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import holder.ActivityHolder
import java.util.concurrent.atomic.AtomicInteger

// Picks a color from the reference image snapshot and applies it when the touch ends.
class EyedropperTouchListener(
    private val reference: DrawingReference,
    private val pickedColor: AtomicInteger,
    private val bitmap: Bitmap,
    private val offset: Float,
    private val oldX: Float,
    private val top: Float,
    private val oldY: Float,
    private val paintingMargin: Float,
    private val currentColor: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val action = event.action
        // Both the standard up action and the pen up action end the pick; every other action takes
        // this branch.
        if (action != MotionEvent.ACTION_UP && action != MotionEventWrapper.ACTION_PEN_UP) {
            // Coordinates must lie in [0, width) and [0, height). For example, x 99.7 on a
            // 100-wide bitmap truncates to column 99, while 100.0 is skipped.
            if ((action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN ||
                        action == MotionEvent.ACTION_MOVE) &&
                !(x < 0f) && !(y < 0f) && !(x >= bitmap.width) && !(y >= bitmap.height)
            ) {
                val pixel = bitmap.getPixel(x.toInt(), y.toInt())
                pickedColor.set(pixel)

                val binding = reference.mBinding
                val toolbar = binding.toolbar
                // The toolbar tracks the touch point, shifted by the constructor's position
                // values.
                toolbar.x = x - offset + oldX + top
                toolbar.y = y - offset + oldY + paintingMargin
                binding.colorRingTablet.setColorValue(pixel, currentColor)
            }
        } else {
            val binding = reference.mBinding
            binding.toolbar.visibility = View.INVISIBLE
            val pickedColorInt = pickedColor.get()
            // A stored value of 0, which is a fully transparent pixel or no pick yet, applies
            // nothing.
            if (pickedColorInt != 0) {
                ColorModel.getInstance().color = pickedColorInt
                val listener = reference.listener
                if (listener != null) {
                    val handler = listener as ArtworkSocialHandler
                    val presenter = (handler.socialView as PelsaTiaView).presenter
                    if (presenter != null) {
                        (presenter as DrawingPresenter).restoreColor(pickedColorInt)
                    }
                    val screen = handler.screen as ActivityHolder?
                    screen?.refresh()
                }
            }

            // The bitmap is unusable after this, so this listener cannot serve another pick.
            bitmap.recycle()
            val bigPreview = binding.zoomImage
            bigPreview.setOnTouchListener(bigPreview.touchListener)

            val eyedropperButton = binding.eyedropperButton
            eyedropperButton.isEnabled = true
            reference.updateIconTint(eyedropperButton)
        }
        return true
    }
}
