package com.sec.penup.ui.common.dialog

import android.text.Editable
import android.text.TextWatcher
import kotlin.text.Regex

class CopyrightTextWatcher : TextWatcher {
    val mode: Int
    val state: FlagArtworkReasonListAdapter
    val target: FlagArtworkReasonChooserAlertDialogFragment

    /**
     * Fixes mode 3, which falls into the else branch of onTextChanged and handles only video
     * section text.
     */
    constructor(target: FlagArtworkReasonChooserAlertDialogFragment, state: FlagArtworkReasonListAdapter) {
        this.mode = 3
        this.target = target
        this.state = state
    }

    /**
     * Takes state before target, the reverse of the other constructor, plus an explicit mode.
     */
    constructor(state: FlagArtworkReasonListAdapter, target: FlagArtworkReasonChooserAlertDialogFragment, mode: Int) {
        this.mode = mode
        this.state = state
        this.target = target
    }

    override fun afterTextChanged(s: Editable) {
        when (mode) {
            2 -> {
                state.validateWebsite()
                target.positiveButton?.run {
                    isEnabled =
                        state.isCopyrightHolderValid && state.isCopyrightWebAddressValid && target.enabled
                }
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Index 4 is the copyright reason, whose extra fields are tracked here
        when (mode) {
            0 -> {
                if (state.selectedIndex == 4) {
                    target.description = s.toString()
                }
            }
            1 -> {
                if (state.selectedIndex == 4) {
                    // Trimming drops every character up to a space, including control characters.
                    // Example: "  Ann " becomes "Ann" (valid), while "   " becomes "" (invalid).
                    val copyright = s.toString().trim { it <= ' ' }
                    val valid = (copyright.isNotEmpty() && !copyright.matches(Regex("\\s*")))
                    state.isCopyrightHolderValid = valid
                    target.positiveButton?.run {
                        // The button is disabled if any of the three conditions fails.
                        isEnabled = if (!valid or !state.isCopyrightWebAddressValid or !target.enabled) {
                            false
                        } else {
                            true
                        }
                    }
                    // The trimmed holder is stored even when it is invalid.
                    target.copyrightHolder = copyright
                }
            }
            2 -> {
                if (state.selectedIndex == 4) {
                    val copyrightWebAddress = s.toString().trim { it <= ' ' }
                    // The address check only updates the flag; the button follows it in
                    // afterTextChanged.
                    val valid = (copyrightWebAddress.isNotEmpty() && !copyrightWebAddress.matches(Regex("\\s*")))
                    state.isCopyrightWebAddressValid = valid
                    target.webAddress = copyrightWebAddress
                }
            }
            else -> {
                // The raw, untrimmed text is stored, and only for a video flag with a reason
                // selected.
                if (target.isVideoFlag) {
                    if (state.selectedIndex != -1) {
                        target.sectionToFlagSeconds = s.toString()
                    }
                }
            }
        }
    }
}
