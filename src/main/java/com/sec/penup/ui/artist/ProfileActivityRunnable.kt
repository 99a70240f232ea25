/*
 * Runs one deferred UI step picked by actionId: 0 shows the editor's progress dialog, 1 refreshes
 * its signature view, and any other id loads the cover image, center-cropped, into
 * ProfileActivity's loading image.
 */
package com.sec.penup.ui.artist

import android.widget.ImageView
import com.sec.penup.ui.common.BaseActivity

class ProfileActivityRunnable(val activity: BaseActivity, val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> (activity as ProfileEditorActivity).showProgressDialog(true)
            1 -> (activity as ProfileEditorActivity).updateSignatureView()
            else -> {
                with (activity as ProfileActivity) {
                    binding.loadingImage.loadImage(this, coverImageUrl, ImageView.ScaleType.CENTER_CROP, false)
                }
            }
        }
    }

}
