/*
 * Re-validates profile editor fields after each text change, with watcherType 0 for the
 * description, 1 for the website and any other value for the user name. Each field's valid flag on
 * the activity acts as a one-shot skip: when it is set, the change only clears it, and the next
 * change runs the checks. A checked change scrolls the scroll view to anchorView below the app
 * bar, runs the field's own check, then calls activity.initViews.
 */
package com.sec.penup.ui.artist

import android.text.Editable
import android.text.TextWatcher
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils

class ProfileEditorTextWatcher(
    private val activity: ProfileEditorBaseChooserAndEditTextActivity,
    private val watcherType: Int
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        when (watcherType) {
            // Description
            0 -> {
                if (activity.mIsDescriptionValid) {
                    activity.mIsDescriptionValid = false
                } else {
                    // The error is cleared only when the length is strictly below
                    // about_me_max_length; at exactly the maximum it stays.
                    if (activity.profileEditorBinding.profileEditDescription.getText().length <
                        activity.resources.getInteger(R.integer.about_me_max_length)
                    ) {
                        activity.profileEditorBinding.profileEditDescription.clearError()
                    }
                    CommonUtils.smoothScrollToView(
                        activity.profileEditorBinding.profileEditorScrollView,
                        activity.anchorView,
                        activity.editAppBarBinding.appBar
                    )

                    activity.initViews()
                }
            }

            // Website
            1 -> {
                if (activity.mIsLinkValid) {
                    activity.mIsLinkValid = false
                } else {
                    CommonUtils.smoothScrollToView(
                        activity.profileEditorBinding.profileEditorScrollView,
                        activity.anchorView,
                        activity.editAppBarBinding.appBar
                    )
                    activity.validateWebsite()
                    activity.initViews()
                }
            }

            // User name
            else -> {
                if (activity.mIsNameValid) {
                    activity.mIsNameValid = false
                } else {
                    CommonUtils.smoothScrollToView(
                        activity.profileEditorBinding.profileEditorScrollView,
                        activity.anchorView,
                        activity.editAppBarBinding.appBar
                    )
                    val editTField: CharSequence = activity.profileEditorBinding.profileEditUsername.text
                    // For example, with a minimum of 3 and a maximum of 20, 'ab' shows the user
                    // name error, 25 characters leave the field as it is, and 'abc' clears the
                    // error and shows progress.
                    if (editTField.length < activity.resources.getInteger(R.integer.user_name_min_length)) {
                        activity.showUsernameError()
                    } else if (editTField.length > activity.resources.getInteger(R.integer.user_name_max_length)) {
                        // do nothing
                    } else {
                        activity.profileEditorBinding.profileEditUsername.clearError()
                        activity.setProgressVisible(true)
                        // The first argument is true only when the text equals the current
                        // artistItem name; with no artistItem it is false.
                        activity.profileEditorBinding.profileEditUsername.updateDrawable(
                            editTField.toString() == activity.artistItem?.name,
                            false
                        )
                    }
                    activity.initViews()
                }
            }
        }
    }
}
