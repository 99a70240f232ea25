/*
 * Click handler that opens the given activity's image chooser for the avatar or the cover image,
 * first asking for storage permission if it is missing.
 */
package com.sec.penup.ui.artist

import android.view.View
import app.util2.AppUtils

class ProfileChooserClickListener(
    val activity: ProfileEditorBaseChooserAndEditTextActivity,
    val chooserType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A chooserType of 0 picks the avatar, and any other value, including negatives, picks the
        // cover image.
        when (chooserType) {
            0 -> {
                if (AppUtils.hasStoragePermission(activity)) {
                    activity.showImageChooser(ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR)
                } else {
                    // The type is stored on the activity before asking for permission, because
                    // requestStoragePermission takes no argument saying which chooser was wanted.
                    activity.chooserType = ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR
                    activity.requestStoragePermission()
                }
            }
            else -> {
                if (AppUtils.hasStoragePermission(activity)) {
                    activity.showImageChooser(ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE)
                } else {
                    activity.chooserType = ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE
                    activity.requestStoragePermission()
                }
            }
        }
    }
}
