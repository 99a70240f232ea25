/*
 * Checks the profile editor's text fields when they lose focus, with the action code picking the
 * field: 0 validates the website, 1 clears the description's error state, and any other value
 * checks the username length. Gaining focus never does anything.
 */
package com.sec.penup.ui.artist

import android.view.View
import com.sec.penup.R

class ProfileEditorFocusListener(
    private val activity: ProfileEditorBaseChooserAndEditTextActivity,
    private val action: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View,
        hasFocus: Boolean,
    ) {
        val activity = this.activity
        when (action) {
            0 -> {
                if (!hasFocus) {
                    activity.validateWebsite()
                }
            }
            1 -> {
                if (!hasFocus) {
                    activity.profileEditorBinding.profileEditDescription.clearErrorState()
                }
            }
            else -> {
                if (!hasFocus) {
                    // Text shorter than the configured minimum length shows the username error.
                    // Otherwise any earlier error is cleared.
                    val minLength =
                        activity.resources.getInteger(R.integer.profile_edit_text_min_length)
                    // For example, if the minimum were 3, a two-character name would show the
                    // error and a three-character name would clear it.
                    if (activity.profileEditorBinding.profileEditUsername
                            .getText()
                            .length < minLength
                    ) {
                        activity.showUsernameError()
                    } else {
                        activity.profileEditorBinding.profileEditUsername.clearErrorState()
                    }
                }
            }
        }
    }
}
