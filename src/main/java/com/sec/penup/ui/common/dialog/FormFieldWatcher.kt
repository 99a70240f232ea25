package com.sec.penup.ui.common.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * kind 0 is the description, 1 the holder name, any other value the representative link. Each
 * field is processed only while the copyright reason (index 4) is selected.
 */
class FormFieldWatcher(
    val state: FlagArtworkReasonListAdapter2,
    val inputHolder: FlagArtworkReasonChooserAlertDialogFragment2,
    val kind: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0, 1 -> {
            }

            else -> {
                // Representative link
                state.validateWebsite()

                // Submit is enabled only when the holder, web address and description flags are
                // all true.
                inputHolder.positiveButton?.isEnabled = state.holderValid && state.webAddressValid && inputHolder.enabled
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // Description
                if (state.selectedIndex == 4) {
                    inputHolder.copyrightDescription = text.toString()
                }
            }
            1 -> {
                // Holder name
                if (state.selectedIndex == 4) {
                    // Trimming drops every character up to ' ' from both ends, so "  a\t" becomes
                    // "a".
                    val textString = text.toString().trim { it <= ' ' }
                    // Not empty nor blank
                    state.holderValid = textString.isNotEmpty() && !textString.matches("\\s*".toRegex())

                    inputHolder.positiveButton?.isEnabled = state.holderValid && state.webAddressValid && inputHolder.enabled

                    inputHolder.copyrightHolder = textString
                }
            }
            else -> {
                // Representative link
                if (state.selectedIndex == 4) {
                    val textString = text.toString().trim { it <= ' ' }
                    // Not empty nor blank
                    state.webAddressValid = textString.isNotEmpty() && !textString.matches("\\s*".toRegex())

                    inputHolder.webAddress = textString
                }
            }
        }
    }
}
