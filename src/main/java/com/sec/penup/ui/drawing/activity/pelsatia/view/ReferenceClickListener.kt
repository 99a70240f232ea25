/*
 * Handles clicks on the drawing reference's controls, with the action fixed at construction.
 * Action 0 hides the handle and reports the action icon, 1 starts the eyedropper, and 2 clears the
 * reference. Any other value hides the reference with an animation and refreshes front-buffer
 * rendering. The eyedropper path disables its button, places a marker over the inner layout's
 * center, snapshots the reference image and installs a ReferenceColorPicker on it as the touch
 * listener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import java.util.concurrent.atomic.AtomicInteger

class ReferenceClickListener(private val reference: DrawingReference, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                reference.hideHandle()
                reference.listener?.onActionIconClicked()
            }
            1 -> with(reference) {
                hideButtons()

                binding.eyedropperButton.apply {
                    isEnabled = false
                    updateButtonTint(this)
                }

                // The current paint color from ColorSettingsModel tints the marker, and the same
                // value is passed to the picker.
                val handlePaintLayerColor = ColorSettingsModel.getInstance().color
                binding.referenceEyedropperMarker.setColorFilter(handlePaintLayerColor)

                val innerLayoutPosX = binding.innerLayout.x
                val innerLayoutPosY = binding.innerLayout.y
                val margin = resources.getDimension(R.dimen.drawing_reference_inner_layout_margin)
                val handleTouchAreaHeight =
                    resources.getDimension(R.dimen.pro_drawing_floating_handle_touch_area_height)
                val innerLayoutWidth = binding.innerLayout.width.toFloat()
                val innerLayoutHeight = binding.innerLayout.height.toFloat()
                val eyedropperRadius = resources.getDimension(R.dimen.color_eyedropper_size) / 2

                binding.referenceEyedropperMarker.run {
                    // Centers the marker horizontally on the inner layout and vertically below the
                    // handle's touch area. For example, an inner layout with x 100, width 400 and
                    // an eyedropper radius of 20 gives x = 100 + 200 - 20 = 280.
                    x = innerLayoutPosX + innerLayoutWidth / 2 - eyedropperRadius
                    y =
                        innerLayoutPosY + handleTouchAreaHeight + innerLayoutHeight / 2 - eyedropperRadius
                    bringToFront()
                    visibility = View.VISIBLE
                }

                val refImgView = binding.imageView
                val view = refImgView
                val refImageWidth = view.width
                val refImageHeight = view.height
                val refImageBitmap =
                    if (refImageWidth > 0 && refImageHeight > 0) {
                        Bitmap.createBitmap(refImageWidth, refImageHeight, Bitmap.Config.ARGB_8888)
                            .apply {
                                Canvas(this).also {
                                    // Draws the view as currently displayed, so the picker samples
                                    // the on-screen rendering at the view's size.
                                    view.draw(it)
                                }
                            }
                    } else null

                refImageBitmap?.let {
                    bitmap = it
                    // Each activation creates a new counter that only this picker receives.
                    val eyeDropperCount = AtomicInteger()
                    refImgView.setOnTouchListener(
                        ReferenceColorPicker(
                            eyeDropperCount,
                            this,
                            it,
                            eyedropperRadius,
                            innerLayoutPosX,
                            margin,
                            innerLayoutPosY,
                            handleTouchAreaHeight,
                            handlePaintLayerColor
                        )
                    )

                    AnalyticsTracker.sendEvent(
                        "DrawingTool",
                        "EYEDROPPER_IN_REFERENCE",
                        null
                    )
                }
            }
            2 -> {
                reference.hideHandle()
                reference.clearReference(true)
            }
            else -> {
                reference.setVisibilityAnimated(false, true)
                reference.listener?.updateFrontBufferRendering()
            }
        }
    }
}
