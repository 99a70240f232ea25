/*
 * One listener class serves three screens, chosen by kind. Kind 0 backs out of a
 * BrushSettingsFragment, and kind 1 routes button ids to the cropImageView of a
 * BrushSettingsTextureImageCropActivity. Any other kind hides the frame layout of a
 * BrushSettingsView. The target must be the type that its kind expects.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.view.View
import com.sec.penup.R

class BrushSettingsClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 ->
                with(target as BrushSettingsFragment) {
                    requireActivity().onBackPressed()
                }
            1 ->
                with((target as BrushSettingsTextureImageCropActivity)) {
                    // Unknown ids do nothing, and so does any button while cropImageView is null.
                    when (v.id) {
                        R.id.btn_rotate_180 ->
                            cropImageView?.g(-90)

                        R.id.btn_move_to_left ->
                            cropImageView?.g(90)

                        R.id.btn_rotate_horizontal ->
                            cropImageView?.c()

                        R.id.btn_rotate_vertical ->
                            cropImageView?.d()

                        else -> {}
                    }
                }
            else -> (target as BrushSettingsView).run { mBinding.frameLayout.visibility = View.GONE }
        }
    }
}
