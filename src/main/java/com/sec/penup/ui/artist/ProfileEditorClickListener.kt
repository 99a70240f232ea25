package com.sec.penup.ui.artist

import android.view.View
import com.sec.penup.R

/**
 * The action code picks the behaviour: 0 opens the spinner, 1 and 2 open the signature editor, and
 * any other value switches views.
 */
class ProfileEditorClickListener(
    private val activity: ProfileEditorActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (action) {
            0 -> {
                activity.profileEditorBinding.fanbookSpinner.spinner.performClick()
            }

            1 -> {
                // The signature editor opens only once the artist item is loaded.
                if (activity.artistItem != null) {
                    activity.hideKeyboard()
                    activity.openSignatureEditor()
                }
            }

            2 -> {
                if (activity.artistItem != null) {
                    activity.hideKeyboard()
                    activity.openSignatureEditor()
                }
            }
            else -> {
                activity.initViews()
                // The switch is both announced and set as the description, so screen readers
                // report it.
                activity.profileEditorBinding.profileShowSignatureOnArtworkSwitch.announceForAccessibility(
                    activity.resources.getString(R.string.switched),
                )
                activity.profileEditorBinding.profileShowSignatureOnArtworkSwitch.contentDescription =
                    activity.resources.getString(R.string.switched)
            }
        }
    }
}
