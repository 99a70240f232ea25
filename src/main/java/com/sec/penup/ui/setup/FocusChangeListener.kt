/*
 * Validates setup fields when they lose focus: mode 0 checks the length of the text in the owner's
 * binding.h field, and any other mode recomputes the owner's email validity and submit flag.
 */
package com.sec.penup.ui.setup

import android.text.TextUtils
import android.view.View
import com.sec.penup.R

class FocusChangeListener constructor(private val owner: SetupFragment, private val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val binding = owner.binding
                binding?.h?.let { usernameLayout ->
                    if (!hasFocus) {
                        val minLength = owner.resources.getInteger(R.integer.user_name_min_length)
                        // Text that is too short shows the owner's username error; otherwise only
                        // the special-character error is cleared, so any other error text stays.
                        if (usernameLayout.editText.length() < minLength) {
                            owner.showUsernameError()
                        } else if (!TextUtils.isEmpty(usernameLayout.error) && owner.getString(R.string.setup_user_details_special_character) == usernameLayout.error) {
                            usernameLayout.clearError()
                        }
                    }
                }
            }
            else -> {
                if (!hasFocus) {
                    val isValid = owner.isEmailValid()
                    owner.isSubmitAllowed = isValid
                    owner.presenter?.x()
                }
            }
        }
    }
}
