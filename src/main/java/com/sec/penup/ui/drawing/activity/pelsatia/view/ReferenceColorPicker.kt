/*
 * Implements an eyedropper over a reference image. Down and move events sample the bitmap pixel
 * under the finger or pen, store it in the shared pixelHolder, and move a tinted marker there. The
 * up event applies whatever colour pixelHolder last held: it sets the colour settings model, marks
 * the document edited and, outside palette eyedropper mode, restores the colour through the
 * presenter. The colour panel refresh and the exit from eyedropper mode follow.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import java.util.concurrent.atomic.AtomicInteger

/** Picks a color from the reference bitmap while the user touches it. */
class ReferenceColorPicker(
    val pixelHolder: AtomicInteger,
    val drawingReference: DrawingReference,
    val referenceBitmap: Bitmap,
    val startOffsetX: Float,
    val startOffsetY: Float,
    val endOffsetX: Float,
    val endOffsetY: Float,
    val scale: Float,
    val colorIndex: Int,
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_UP, MotionEventWrapper.ACTION_PEN_UP -> {
                // A stored value of 0 skips all colour updates, so sampling a pixel whose ARGB
                // value is 0 applies nothing; eyedropper mode is still exited below.
                val color = pixelHolder.get()
                if (color != 0) {
                    ColorSettingsModel.Companion.getInstance().color = color
                    val listener = drawingReference.listener
                    if (listener != null) {
                        val callback = listener as androidx.work.impl.model.ToolCoordinator
                        val presenter = (callback.b as DrawingPresenterHolder).presenter
                        if (presenter != null) {
                            val colorHandler = (presenter as ProDrawingPresenterImpl).callbackDispatcher
                            val owner =
                                colorHandler.c as ProDrawingPresenterImpl?
                                    ?: throw UninitializedPropertyAccessException(
                                        "lateinit property owner has not been initialized",
                                    )
                            owner.presenterContext.model.facade.markEdited(true)
                            // The model color was already set above. In the palette eyedropper mode
                            // (started from colour settings) only the handler update is skipped, and
                            // the panel still refreshes.
                            if (!(colorHandler.b as PelsaTiaPresenterContext).activity.isPaletteEyedropperMode) {
                                owner.restoreColor(color)
                                colorHandler.showSelectedColor()
                            }
                        }
                        (presenter as ProDrawingPresenterImpl?)?.presenterContext?.colorView?.refreshSelectedColor()
                    }
                }

                // Reached on every up event, whether or not a colour was applied.
                DrawingReference.exitEyedropperMode(drawingReference)
                return true
            }

            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEventWrapper.ACTION_PEN_DOWN -> {
                // Touch coordinates are used directly as bitmap pixel coordinates, accepting
                // columns 0 to width-1 and rows 0 to height-1. toInt truncates, so x = 12.7
                // samples column 12. Touches outside the bitmap leave pixelHolder and the marker
                // unchanged.
                if (!(x < 0f) && !(y < 0f) && !(x >= referenceBitmap.width) && !(y >= referenceBitmap.height)) {
                    val pixel = referenceBitmap.getPixel(x.toInt(), y.toInt())

                    pixelHolder.set(pixel)
                    drawingReference.binding.referenceEyedropperMarker.x = x - startOffsetX + startOffsetY + endOffsetX
                    drawingReference.binding.referenceEyedropperMarker.y = y - startOffsetX + endOffsetY + scale

                    drawingReference.binding.referenceEyedropperMarker.setColorFilter(pixel)
                }
                // Returning true for every action keeps the view receiving the rest of the
                // gesture.
                return true
            }
            else -> return true
        }
    }
}
