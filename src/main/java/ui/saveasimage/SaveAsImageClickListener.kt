/*
 * Handles clicks on the save-as-image screen, with one listener instance per button group chosen
 * by mode. Each click writes the choice into the activity's fields or its crop view, then calls
 * updateMenuState so the menu matches the new state.
 */
package ui.saveasimage

import android.view.View
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import com.theartofdev.edmodo.cropper.CropOverlayView

class SaveAsImageClickListener(
    val activity: SaveAsImageActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0: crop ratio buttons, 1: output format buttons, else: rotate and flip buttons
        when (mode) {
            0 -> {
                when (view.id) {
                    // Each fixed ratio pairs a ratio type from 1 to 4 with its width and height;
                    // for example, ratio_9_16 sets type 3 and a 9:16 aspect.
                    R.id.ratio_1_1 -> { activity.setRatioType(1); activity.setAspectRatio(1, 1) }
                    R.id.ratio_3_2 -> { activity.setRatioType(2); activity.setAspectRatio(3, 2) }
                    R.id.ratio_9_16 -> { activity.setRatioType(3); activity.setAspectRatio(9, 16) }
                    R.id.ratio_4_5 -> { activity.setRatioType(4); activity.setAspectRatio(4, 5) }
                    else -> {
                        // Any other id counts as free crop: ratio type 0, fixed aspect turned off
                        // on the overlay, the bitmap reloaded into the crop view and
                        // cropWindowChanged reset.
                        activity.setRatioType(0)
                        val cropImageView = activity.cropImageView
                        if (cropImageView != null) {
                            val overlay: CropOverlayView? = cropImageView.c
                            if (overlay != null) {
                                overlay.k0 = true
                                overlay.C0 = true
                            }
                            overlay?.setFixedAspectRatio(false)
                        }
                        activity.cropImageView?.setImageBitmap(activity.bitmap)
                        activity.cropWindowChanged = false
                    }
                }
                activity.updateMenuState()
            }
            1 -> {
                when (view.id) {
                    // Only the JPEG and PNG ids change pngFormat; any other id leaves it as it was
                    // but still refreshes the shape buttons and the menu.
                    R.id.format_jpeg -> activity.pngFormat = false
                    R.id.format_png -> activity.pngFormat = true
                }
                activity.updateShapeButtons()
                activity.updateMenuState()
            }
            else -> {
                when (view.id) {
                    // rotationDegrees tracks the turn modulo 360, and Kotlin's % keeps the sign,
                    // so one counter-clockwise turn from 0 gives -90 and three clockwise turns
                    // give 270. Each flip toggles its own flag.
                    R.id.rotate_cw -> { activity.cropImageView?.g(90); activity.rotationDegrees = (activity.rotationDegrees + 90) % 360 }
                    R.id.rotate_ccw -> { activity.cropImageView?.g(-90); activity.rotationDegrees = (activity.rotationDegrees - 90) % 360 }
                    R.id.flip_horizontal -> { activity.cropImageView?.c(); activity.flipHorizontal = !activity.flipHorizontal }
                    R.id.flip_vertical -> { activity.flipVertical = !activity.flipVertical; activity.cropImageView?.d() }
                    else -> {}
                }
                activity.updateMenuState()
            }
        }
    }
}
