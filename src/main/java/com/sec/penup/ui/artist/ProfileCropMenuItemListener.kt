/*
 * Handles the cancel and save items of the profile image crop screen. Cancel defers to the
 * activity's back navigation. Save passes the cropped bitmap, PNG format and activity.outputPath
 * to f_2.W and recycles the bitmap. It sets RESULT_OK with an empty Intent when that call returns
 * true and RESULT_CANCELED otherwise, then finishes the activity either way.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.MenuItem
import androidx.window.area.f_2
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.penup.R
import com.sec.penup.ui.common.cropper.CropImageView

class ProfileCropMenuItemListener(private val activity: ProfileImageCropActivity) :
    DividerButtonLayout.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        val itemId = item.itemId

        when (itemId) {
            R.id.cancel -> {
                activity.handleBackNavigation()
                return true
            }
            R.id.save -> {
                val saveResult: Boolean
                val cropImageView: CropImageView? = activity.cropImageView
                val croppedImage: Bitmap? = cropImageView?.croppedImage
                if (cropImageView != null && croppedImage != null) {
                    saveResult = f_2.W(
                        Bitmap.CompressFormat.PNG,
                        croppedImage,
                        activity.outputPath
                    )
                    // The bitmap is recycled right after the call, so it must not be used past
                    // this point.
                    croppedImage.recycle()
                } else {
                    saveResult = false
                }

                if (saveResult) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                activity.finish()
                return true
            }
        }
        // Any other item is left to other handlers.
        return false
    }
}
