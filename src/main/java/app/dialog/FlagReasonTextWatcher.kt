package app.dialog

import android.text.Editable
import android.text.TextWatcher

import kotlin.text.Regex

class FlagReasonTextWatcher : TextWatcher {
    val adapter: FlagReasonListAdapter
    val fragment: FlagReasonDialogFragment
    val kind: Int

    constructor(adapter: FlagReasonListAdapter, fragment: FlagReasonDialogFragment, kind: Int) : super() {
        this.adapter = adapter
        this.fragment = fragment
        this.kind = kind
    }

    override fun afterTextChanged(s: Editable) {
        when (this.kind) {
            0 -> return
            1 -> return
            2 -> return
            else -> return
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (this.kind) {
            0 -> return
            1 -> return
            2 -> return
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (this.kind) {
            // Each branch ignores changes unless its own row is selected. It then stores the text
            // trimmed of spaces and control characters at both ends.
            0 -> {
                if (this.adapter.selectedPosition != 7) {
                    return
                }
                val description = s.toString().trim { it <= ' ' }
                // OK follows whether the text is non-blank: "  " trims to an empty string and
                // turns OK off.
                this.fragment.positiveButton?.isEnabled = description.length > 0 && !Regex("\\s*").matches(description)
                this.fragment.ageLimitedDescription = description
            }
            1 -> {
                if (this.adapter.selectedPosition != 4) {
                    return
                }
                this.fragment.copyrightDescription = s.toString().trim { it <= ' ' }
            }
            2 -> {
                if (this.adapter.selectedPosition != 4) {
                    return
                }
                val holder = s.toString().trim { it <= ' ' }
                // OK needs both the holder and the web address to be non-blank. Typing "abc" as
                // the holder while the address is empty keeps OK off, and entering an address then
                // turns it on.
                this.adapter.copyrightHolderValid = holder.length > 0 && !Regex("\\s*").matches(holder)
                this.fragment.positiveButton?.isEnabled = this.adapter.copyrightHolderValid && this.adapter.webAddressValid
                this.fragment.copyrightHolder = holder
            }
            else -> {
                if (this.adapter.selectedPosition != 4) {
                    return
                }
                val address = s.toString().trim { it <= ' ' }
                this.adapter.webAddressValid = address.length > 0 && !Regex("\\s*").matches(address)
                this.fragment.positiveButton?.isEnabled = this.adapter.copyrightHolderValid && this.adapter.webAddressValid
                this.fragment.webAddress = address
            }
        }
    }
}
