/*
 * Revalidates setup fields after every edit: mode 0 handles the field in the owner's binding.d and
 * the email validity, and any other mode filters and length-checks the username text. Both paths
 * end by asking the owner to refresh its continue button, except when the username text is cleared
 * or an edit is skipped.
 */
package com.sec.penup.ui.setup

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.sec.penup.R
import java.util.regex.Pattern

class SetupTextWatcher constructor(private val owner: SetupFragment, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            0 -> {
                // Editing clears any earlier error at once; the submit flag follows email
                // validity, and owner.presenter?.x() runs only while the email is invalid.
                owner.binding?.d?.clearError()
                owner.isSubmitAllowed = owner.isEmailValid()
                if (!owner.isSubmitAllowed) {
                    owner.presenter?.x()
                }
                owner.updateContinueButton()
            }
            else -> {
                owner.binding?.h?.let { usernameLayout ->

                    with (owner) {
                        // A set isProcessingImage flag is consumed by skipping exactly one change,
                        // with no validation and no button update.
                        if (isProcessingImage) {
                            isProcessingImage = false
                        } else {
                            var username = editable.toString()
                            // Allowed characters are ASCII letters, digits, underscore, hyphen and
                            // dot. For "ab c" the error shows, and the space-free "abc" matches
                            // and replaces the text; for "a!b" stripping spaces does not help, so
                            // the field is emptied and the method returns. Empty text skips this
                            // check and goes straight to the length test.
                            if (!TextUtils.isEmpty(editable.toString())) {
                                val usernamePattern = Pattern.compile("^[a-zA-Z0-9_\\-\\.]+\$")
                                if (!usernamePattern.matcher(editable).matches()) {
                                    usernameLayout.showError(R.string.setup_user_details_special_character)
                                    username = editable.toString().replace(" ", "")
                                    if (!usernamePattern.matcher(username).matches()) {
                                        usernameLayout.setText("")
                                        return
                                    } else {
                                        usernameLayout.setText(username)
                                    }
                                }
                            }

                            context?.let {
                                // Below the minimum length the error is shown. isUsernameValid is
                                // set only when the length is at most the maximum; above it,
                                // nothing changes here.
                                if (username.length < it.resources.getInteger(R.integer.user_name_min_length)) {
                                    showUsernameError()
                                } else {
                                    val usernameLength = username.length
                                    val maxLength = it.resources.getInteger(R.integer.user_name_max_length)
                                    if (usernameLength <= maxLength) {
                                        usernameLayout.clearError()
                                        isUsernameValid = true
                                    }
                                }
                            }

                            updateContinueButton()
                        }
                    }
                }
            }
        }
    }
}
