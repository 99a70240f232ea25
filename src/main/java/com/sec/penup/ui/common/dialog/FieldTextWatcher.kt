package com.sec.penup.ui.common.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.post.AbstractPostFragment
import com.sec.penup.ui.post.PostArtworkActivity

class FieldTextWatcher : TextWatcher {
    constructor(owner: AbstractPostFragment) {
        state = null
        mode = 3
        field = owner
    }

    /**
     * In FlagArtistReasonListAdapter, field 1 is used for the holder, 2 for the web address and 0
     * for the description.
     */
    constructor(data: FlagArtistReasonListAdapter, dialog: ArtistReportDialog, field: Int) {
        this.field = dialog
        mode = field
        state = data
    }

    val field: Fragment
    val mode: Int
    /**
     * In mode 3 this holds the text from before the current edit; in the other modes it holds the
     * adapter.
     */
    var state: Any? = null
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (mode) {
            // Only mode 3 saves the old text, and it must be saved here because onTextChanged
            // restores it.
            0, 1, 2 -> {}
            else -> state = s.toString()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            // The description has no validity check; it is only stored trimmed.
            0 -> if ((state as FlagArtistReasonListAdapter).selectedIndex == 4) {
                (field as ArtistReportDialog).description = s.toString().trim { ch -> ch <= ' ' }
            }
            1 -> {
                val mconfirmBtn = (field as ArtistReportDialog).positiveButton
                val mState = state as FlagArtistReasonListAdapter
                if (mState.selectedIndex == 4) {
                    val trimmedHolder = s.toString().trim { ch -> ch <= ' ' }
                    // A holder is valid only when it still has characters after trimming.
                    val holderValid = trimmedHolder.isNotEmpty() && !trimmedHolder.matches("\\s*".toRegex())
                    mState.holderValid = holderValid
                    // Submit needs a valid holder, a valid web address and the dialog enabled all at once.
                    mconfirmBtn?.isEnabled = holderValid && mState.webAddressValid && (field as ArtistReportDialog).enabled
                    (field as ArtistReportDialog).copyrightHolder = trimmedHolder
                }
            }
            2 -> {
                val mdialog = field as ArtistReportDialog
                val mState = state as FlagArtistReasonListAdapter
                if (mState.selectedIndex == 4) {
                    val trimmedWebAddress = s.toString().trim { ch -> ch <= ' ' }
                    mState.webAddressValid =
                        trimmedWebAddress.isNotEmpty() && !trimmedWebAddress.matches("\\s*".toRegex())
                    mdialog.webAddress = trimmedWebAddress
                }
            }
            else -> {
                val fragment = field as AbstractPostFragment
                val editText = fragment.descriptionEditView.editText
                // Going over 30 lines undoes the edit. The watcher is detached during setText so
                // restoring the old text does not trigger this watcher again.
                if (editText.lineCount > 30) {
                    editText.removeTextChangedListener(this)
                    editText.setText(state as String)
                    editText.addTextChangedListener(this)
                    // Puts the cursor back where the rejected change began.
                    editText.setSelection(start)
                    fragment.descriptionEditView.editTextLayout.showError(R.string.maximum_number_of_lines_reached)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0, 1 -> {}
            // The web address's validity is set in onTextChanged, then validateWebsite runs before
            // the button is updated, so the button reflects its result.
            2 -> {
                val adapter = state as FlagArtistReasonListAdapter
                val dialog = field as ArtistReportDialog
                adapter.validateWebsite()
                dialog.positiveButton?.isEnabled =
                    adapter.holderValid && adapter.webAddressValid && dialog.enabled
            }
            else -> {
                val fragment = field as AbstractPostFragment
                // Scrolls to keep the description visible above the floating bottom container, but
                // only in PostArtworkActivity; onPostChanged runs in any host.
                s?.let {
                    (fragment.activity as? PostArtworkActivity)?.let {
                        CommonUtils.smoothScrollToView(
                            fragment.scrollView,
                            fragment.descriptionEditView,
                            it.floatingBottomContainer
                        )
                    }
                    fragment.onPostChanged()
                }
            }
        }
    }
}
