package com.sec.penup.ui.artist

import android.view.View
import com.sec.penup.R
import com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity.ChooserType
import permission.PermissionUtils

/**
 * The action code picks the behaviour, as ProfileEditorActivity numbers its views: 0 and 1 open the
 * avatar or cover image chooser, 2 and 3 the signature editor, 4 switches views, and any other value
 * opens the spinner.
 */
class ProfileEditorClickListener(
    private val activity: ProfileEditorActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (action) {
            0, 1 -> {
                val type = if (action == 0) ChooserType.AVATAR else ChooserType.COVER_IMAGE
                if (PermissionUtils.hasPermission(activity)) {
                    activity.showImageChooser(type)
                } else {
                    // The chooser opens for this type once the permission is granted.
                    activity.chooserType = type
                    activity.checkPermissionAndChooseImage()
                }
            }

            2, 3 -> {
                // The signature editor opens only once the artist item is loaded.
                if (activity.artistItem != null) {
                    activity.hideKeyboard()
                    activity.openSignatureEditor()
                }
            }

            4 -> {
                activity.initViews()
                // The switch is both announced and set as the description, so screen readers
                // report it.
                activity.profileEditorBinding.profileShowSignatureOnArtworkSwitch.announceForAccessibility(
                    activity.resources.getString(R.string.switched),
                )
                activity.profileEditorBinding.profileShowSignatureOnArtworkSwitch.contentDescription =
                    activity.resources.getString(R.string.switched)
            }

            else -> {
                activity.profileEditorBinding.fanbookSpinner.spinner.performClick()
            }
        }
    }
}
