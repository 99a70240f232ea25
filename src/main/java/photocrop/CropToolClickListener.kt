/*
 * Routes clicks on the photo-crop screen to PhotoDrawingImageCropActivity. The toolType fixed at
 * construction chooses the action first, and for some tools the clicked view's id then narrows it.
 * Type 0 covers the rotate and flip buttons and type 1 covers sketch edge colour choice. Types 2
 * to 4 open the edit controls, toggle sketch mode or open the contrast controls, and any other
 * value opens the line-colour controls.
 */
package photocrop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.dialog.ColorEdgePickerDialog
import com.sec.penup.R
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.common.SignInTask
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import kotlin.collections.u_2

class CropToolClickListener(val activity: PhotoDrawingImageCropActivity, val toolType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (toolType) {
            0 -> when (v.id) {
                R.id.rotate_left -> activity.cropImageView?.g(-90)
                R.id.rotate_right -> activity.cropImageView?.g(90)
                R.id.flip_vertical -> activity.cropImageView?.c()
                R.id.flip_horizontal -> activity.cropImageView?.d()
            }
            1 -> {
                if (v.id == R.id.sketch_effect_image_view) {
                    // An untagged view defaults to -0x1, which is 0xFFFFFFFF, opaque white as an
                    // ARGB int. The tag then serves as the current colour for both sketchTempColor
                    // and the dialog.
                    if (v.tag == null) v.tag = -0x1
                    // If pickedColorList is null, this array is null and the bundle carries a null
                    // recent-colours entry.
                    val sketchColorTmp = activity.pickedColorList?.let { u_2.R0(it) }?.toIntArray()
                    activity.apply {
                        sketchTempColor = v.tag as Int
                        ColorEdgePickerDialog().apply {
                            arguments = Bundle().apply {
                                putSerializable("current_color", v.tag as Int)
                                putIntArray("recently_used_colors", sketchColorTmp)
                            }
                            colorSelectedListener = activity.colorSelectedListener
                            activityHolder = activity.colorPickedListener
                            show(supportFragmentManager, "SeslColorPickerDialogFragment")
                        }
                    }
                } else {
                    activity.apply {
                        // Clicking the swatch that is already selected does nothing. Otherwise the
                        // tag text is parsed as a colour, and parseColor throws
                        // IllegalArgumentException on bad text. The swatch is then marked checked
                        // and an edge recolour task starts.
                        if(v != mBinding.cropColorView.colorContainer.getChildAt(mBinding.cropColorView.selectedPosition)) {
                            sketchColor = Color.parseColor(v.tag.toString())
                            mBinding.cropColorView.setChecked(v)
                            SignInTask(this, SketchImage.Type.CHANGE_COLOR_EDGE).execute()
                        }
                    }
                }
            }
            2 -> {
                activity.showEditControls()
            }
            3 -> {
                activity.apply {
                    toggleSketchMode()
                    AnalyticsTracker.sendEvent("SketchFilter", "CLICK_START_SKETCH_FILTER", null)
                }
            }
            4 -> {
                activity.showContrastControls()
            }
            else -> {
                activity.showLineColorControls()
            }
        }
    }
}
