/*
 * Routes clicks in the photo crop activity by the action code fixed at construction. Codes 1, 3
 * and 4 switch tabs. Code 2 opens the sketch tab and sends an analytics event. Code 0 handles the
 * line colour swatches, and any other code dispatches on the clicked view's id to rotate or flip
 * the crop image. The listener keeps no state of its own and reads and writes the colour fields
 * and views on the activity.
 */
package app.photocrop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.common.dialog.ColorPickerTabDialogFragment
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity

/**
 * mAction never changes, so each group of buttons sharing one behaviour needs its own instance.
 */
class PhotoCropClickListener(private val activity: PhotoDrawingImageCropActivity, private val mAction: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mAction) {
            1 ->         activity.showEditTab()

            3 ->         activity.selectContrastTab()

            4 ->         activity.selectLineColorTab()

            // Within code 0 the choice is by view id. color_selector_5 opens the colour picker
            // dialog, and every other swatch carries its colour as a text tag.
            0 -> {
                if(v.id == R.id.color_selector_5) {
                    // The tag defaults to white so the Int casts below succeed on the first open.
                    if(v.tag == null) { v.setTag(Color.WHITE) }
                    // The recent colours are copied into an IntArray, which is null when the
                    // activity has no list.
                    val recentColors = activity.pickedColorList?.toList()?.toIntArray()
                    activity.sketchTempColor = v.tag as Int
                    val dialog = ColorPickerTabDialogFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("current_color", v.getTag() as Int)
                    bundle.putIntArray("recently_used_colors", recentColors)
                    dialog.arguments = bundle
                    dialog.setOnColorChangedListener(activity.cropWindowListener)
                    dialog.cropTarget = activity.colorPickerListener
                    // cropWindowListener and colorPickerListener are attached before show, so the
                    // dialog has both from its first frame.
                    dialog.show(activity.supportFragmentManager, "SeslColorPickerDialogFragment")
            } else {
                    val colorView = activity.binding.lineColorLayout
                    // Clicking the swatch that is already selected does nothing, so the sketch is
                    // not rebuilt for an unchanged colour.
                    if(v != colorView.colorSelectorLayout.getChildAt(colorView.selectedPosition)) {
                        // The tag text must be a colour that Color.parseColor accepts, such as
                        // "#FF0000". Otherwise parseColor throws IllegalArgumentException.
                        activity.sketchColor = Color.parseColor(v.tag.toString())
                        activity.binding.lineColorLayout.setChecked(v)
                        // The new colour and the checked state are set before the task starts.
                        SnsAsyncTask(activity, SketchImage.Type.CHANGE_COLOR_EDGE).execute()
                    }
                }
            }
            2 -> {
                activity.onClickMakeSketchTab()
                AnalyticsTracker.sendEvent(
                    "SketchFilter",
                    "CLICK_START_SKETCH_FILTER",
                    null
                )
            }
            else ->
                when (v.getId()) {
                    // Rotations are 90 degrees clockwise or counterclockwise. Other ids, or a null
                    // cropImageView, do nothing.
                    R.id.clockwise_rotate_image -> activity.cropImageView?.rotateImage(90)


                    R.id.counterclockwise_rotate_image -> activity.cropImageView?.rotateImage(-90)

                    R.id.reverse_left_right_image -> activity.cropImageView?.flipImageHorizontally()

                    R.id.reverse_up_down_image -> activity.cropImageView?.flipImageVertically()
                }
        }
    }

}
