package app.dialog

import android.text.Editable
import android.text.TextWatcher

import kotlin.text.Regex

class ReasonTextWatcher : TextWatcher {
    val adapter: FlagArtworkReasonListAdapter
    val fragment: FlagArtworkReasonDialogFragment
    val kind: Int

    constructor(adapter: FlagArtworkReasonListAdapter, fragment: FlagArtworkReasonDialogFragment, kind: Int) : super() {
        this.adapter = adapter
        this.fragment = fragment
        this.kind = kind
    }

    override fun afterTextChanged(s: Editable) {
        when (this.kind) {
            0 -> return
            1 -> return
            else -> return
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (this.kind) {
            0 -> return
            1 -> return
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (this.kind) {
            0 -> {
                if (this.adapter.selectedPosition != 4) {
                    return
                }
                // Unlike the other kinds, the description is stored as typed, without trimming,
                // and never changes the OK button.
                this.fragment.description = s.toString()
            }
            1 -> {
                if (this.adapter.selectedPosition != 4) {
                    return
                }
                val holder = s.toString().trim { it <= ' ' }
                // reasonChanged records whether the holder is non-blank and descriptionChanged
                // whether the web address is. OK is enabled only when both are true, so a blank
                // holder keeps OK off whatever the address holds.
                this.adapter.reasonChanged = holder.length > 0 && !Regex("\\s*").matches(holder)
                this.fragment.positiveButton?.isEnabled = this.adapter.reasonChanged && this.adapter.descriptionChanged
                this.fragment.copyrightHolder = holder
            }
            else -> {
                if (this.adapter.selectedPosition != 4) {
                    return
                }
                val address = s.toString().trim { it <= ' ' }
                this.adapter.descriptionChanged = address.length > 0 && !Regex("\\s*").matches(address)
                this.fragment.positiveButton?.isEnabled = this.adapter.reasonChanged && this.adapter.descriptionChanged
                this.fragment.webAddress = address
            }
        }
    }
}
