/*
 * Colour picker for the sketch edge colour. After the base class handles the click, a positive
 * click commits the picked colour to the crop activity, adds it to the activity's list of picked
 * colours and runs the sketch filter again with the new colour.
 */
package app.dialog

import android.content.DialogInterface
import androidx.picker3.app.SeslColorPickerDialogFragment
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.common.SignInTask
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.setup.AgreementCallback

class ColorEdgePickerDialog : SeslColorPickerDialogFragment() {
    var activityHolder: AgreementCallback? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        super.onClick(dialog, which)
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activityHolder?.let {
                (it.target as PhotoDrawingImageCropActivity).run {
                    sketchColor = sketchTempColor
                    colorPreview?.tag = sketchTempColor
                    mBinding.cropColorView.setChecked(colorPreview)
                    val colors = pickedColorList
                    if (colors != null) {
                        if (colors.isNotEmpty()) {
                            val lastColor = colors[colors.size - 1]
                            // currentColor already equals sketchTempColor here, so a colour is
                            // appended only when it differs from the last entry: with [red, blue],
                            // picking blue again adds nothing, while picking green appends it.
                            val currentColor = sketchColor

                            // if new color is different than the last picked color,
                            // add new color to List
                            if (lastColor == null || lastColor != currentColor) {
                                colors.add(sketchTempColor)
                            }
                        } else {
                            colors.add(sketchTempColor)
                        }
                    }

                    // execute sketch filter after click the "ok" button
                    SignInTask(this, SketchImage.Type.CHANGE_COLOR_EDGE).execute()
                }
            }
        }
    }
}
