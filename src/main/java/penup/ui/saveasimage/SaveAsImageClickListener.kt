/*
 * Handles clicks for the save-as-image screen and passes them on to SaveAsImageActivity. The mode
 * given at construction picks the button group: 0 is aspect ratio, 1 is file format, and any other
 * value is rotate and flip. Each branch changes activity state and then calls updateSaveMenuItem,
 * so the menu matches the latest change.
 */
package penup.ui.saveasimage

import android.view.View
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity

class SaveAsImageClickListener(
    val activity: SaveAsImageActivity,
    val mode: Int,
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (mode) {
            0 -> { // Aspect ratio buttons
                when (view.id) {
                    R.id.ratio1 -> {
                        activity.updateRatioSelection(1)
                        // Arguments are width then height. Indices 1 to 4 pick the highlighted
                        // ratio button, and 0 stands for free.
                        activity.applyAspectRatio(1, 1)
                    }

                    R.id.ratio2 -> {
                        activity.updateRatioSelection(2)
                        activity.applyAspectRatio(3, 2)
                    }

                    R.id.ratio3 -> {
                        activity.updateRatioSelection(3)
                        activity.applyAspectRatio(9, 16)
                    }

                    R.id.ratio4 -> {
                        activity.updateRatioSelection(4)
                        activity.applyAspectRatio(4, 5)
                    }

                    else -> { // Free
                        // Any view id other than the four ratio buttons lands here. It turns on
                        // freeform cropping, reloads bitmap and clears cropWindowChanged.
                        activity.updateRatioSelection(0)
                        // With ?. these overlay and bitmap steps are skipped if cropImageView or
                        // its overlay is null, but the selection and cropWindowChanged still
                        // update.
                        activity.cropImageView?.overlayView?.apply {
                            isFreeAspectRatio = true
                            isAspectRatioChanged = true
                            setFixedAspectRatio(false)
                        }
                        activity.cropImageView?.setImageBitmap(activity.bitmap)
                        activity.cropWindowChanged = false
                    }
                }
                activity.updateSaveMenuItem()
            }

            1 -> { // File format buttons
                when (view.id) {
                    // A view id other than these two leaves pngFormat as it was, but the buttons
                    // and menu are still refreshed.
                    R.id.jpg_image -> activity.pngFormat = false
                    R.id.png_image -> activity.pngFormat = true
                }
                activity.updateFileFormatButtons()
                activity.updateSaveMenuItem()
            }

            else -> { // Rotate and flip buttons
                when (view.id) {
                    R.id.clockwise_rotate_image -> {
                        activity.cropImageView?.rotateImage(90)
                        // Wraps at 360, for example 270 + 90 = 360 becomes 0.
                        activity.rotationDegrees = (activity.rotationDegrees + 90) % 360
                    }

                    R.id.counterclockwise_rotate_image -> {
                        activity.cropImageView?.rotateImage(-90)
                        // Kotlin's % keeps the sign of the left side, so 0 - 90 gives -90, not
                        // 270. The value can be negative.
                        activity.rotationDegrees = (activity.rotationDegrees - 90) % 360
                    }

                    // Flips leave rotationDegrees unchanged.
                    R.id.reverse_left_right_image -> activity.cropImageView?.flipImageHorizontally()
                    R.id.reverse_up_down_image -> activity.cropImageView?.flipImageVertically()
                }
                activity.updateSaveMenuItem()
            }
        }
    }
}
