package com.sec.penup.ui.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.R
import com.sec.penup.winset.WinsetEditTextLayout
import kotlinx.coroutines.launch

class FlagArtistReasonListAdapter(owner: ArtistReportDialog, activity: FragmentActivity) :
    FlagReasonListAdapter(owner, activity) {
    /**
     * Points at the holder field of the reason-4 row once that row has been bound.
     */
    var holderEditLayout: WinsetEditTextLayout? = null
    val owner: ArtistReportDialog
    /**
     * Written by the holder watcher and read with webAddressValid when deciding whether submit is
     * enabled.
     */
    var holderValid = false
    var webAddressValid = false
    var copyrightEnabled = false
    val holderTxtWatcher: FieldTextWatcher
    val webAddressTxtWatcher: FieldTextWatcher
    val descriptionTxtWatcher: FieldTextWatcher
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewTmp = convertView
        val holder: EditDialogLayout
        // A new row view is inflated only when none is recycled, and its views are cached in the
        // tag; recycled rows reuse that cache.
        if (null == convertViewTmp) {
            convertViewTmp = LayoutInflater.from(context).inflate(R.layout.flag_artist_chooser_item, null)
            holder = EditDialogLayout()
            holder.textView = convertViewTmp.findViewById<View?>(R.id.flag_reason_name) as TextView?
            holder.radioButton = convertViewTmp.findViewById<View?>(R.id.flag_reason_radio_button) as MaterialRadioButton?
            holder.buttonContainer =
                convertViewTmp.findViewById<View?>(R.id.copyright_reason_detail_view_layout) as LinearLayout?
            holder.firstField = convertViewTmp.findViewById<View?>(R.id.copyright_holder_edit_text) as WinsetEditTextLayout?
            holder.secondField =
                convertViewTmp.findViewById<View?>(R.id.copyright_web_address_edit_text) as WinsetEditTextLayout?
            holder.thirdField =
                convertViewTmp.findViewById<View?>(R.id.copyright_description_edit_text) as WinsetEditTextLayout?
            convertViewTmp.tag = holder
        } else {
            holder = convertViewTmp.tag as EditDialogLayout
        }
        holder.textView?.setText(getItem(position) as CharSequence)
        // Row 4 is the only row with editable fields; the watchers and hints are bound on each
        // call, whether or not the reason is selected.
        if (4 == position) {
            val dialog = owner
            val field = dialog.focusPosition
            holder.firstField.also { holderEditLayout = it }?.apply {
                setHintText(R.string.name_of_holder_copyright)
                setMaxLength(context.resources.getInteger(R.integer.flag_holder_name_max_length), false)
                updateLayout()
                setTextWatcher(holderTxtWatcher)
            }
            holder.secondField?.apply {
                setHintText(R.string.web_address_copyright)
                setMaxLength(context.resources.getInteger(R.integer.flag_web_address_max_length), false)
                updateLayout()
                setTextWatcher(webAddressTxtWatcher)
                editText?.setOnFocusChangeListener(watcher)
                editText.tag = holder.secondField
            }
            holder.thirdField?.apply {
                setHintText(R.string.description_copyright)
                setMaxLength(context.resources.getInteger(R.integer.flag_description_max_length), false)
                updateLayout()
                setTextWatcher(descriptionTxtWatcher)
            }
            // The fields are shown and refilled from the dialog only while reason 4 is selected;
            // otherwise the container is hidden.
            if (selectedIndex == 4) {
                holder.buttonContainer?.visibility = View.VISIBLE
                holder.firstField?.setText(dialog.copyrightHolder)
                holder.secondField?.setText(dialog.webAddress)
                holder.thirdField?.setText(dialog.description)
                // Each field gets its own listener with its index, 0 for holder, 1 for web
                // address, 2 for description, matching the focus positions.
                holder.firstField?.editText?.setOnTouchListener(DialogTouchListener(dialog, 0, 0))
                holder.secondField?.editText?.setOnTouchListener(DialogTouchListener(dialog, 1, 0))
                holder.thirdField?.editText?.setOnTouchListener(DialogTouchListener(dialog, 2, 0))
                changeCopyrightEditTextFocus(holder, field)
                // Puts the cursor after the holder text that was just refilled.
                dialog.copyrightHolder?.let { holder.firstField?.editText?.setSelection(it.length) }
            } else {
                holder.buttonContainer?.visibility = View.GONE
            }
        } else {
            holder.textView?.setText(getItem(position) as CharSequence)
            // Clears the web-address focus listener on rows other than 4, since recycled views may
            // have come from row 4.
            holder.secondField?.editText?.setOnFocusChangeListener(null)
            holder.buttonContainer?.visibility = View.GONE
        }
        holder.radioButton?.let {
            // Rows are checked from the ListView's checked state; any other parent leaves them
            // unchecked.
            it.isChecked = (parent as? ListView)?.isItemChecked(position) ?: false
        }
        return convertViewTmp!!
    }

    private fun changeCopyrightEditTextFocus(holder: EditDialogLayout, focusPosition: Int) {
        // Runs in the owner's lifecycleScope, so it is cancelled if the owner is destroyed. Focus
        // positions other than 0, 1 and 2 request no focus.
        owner.lifecycleScope.launch {
            when (focusPosition) {
                0 -> holder.firstField?.editText?.requestFocus()
                1 -> holder.secondField?.editText?.requestFocus()
                2 -> holder.thirdField?.editText?.requestFocus()
            }
        }
    }

    init {
        this.owner = owner
        holderTxtWatcher = FieldTextWatcher(this, this.owner, 1)
        webAddressTxtWatcher = FieldTextWatcher(this, this.owner, 2)
        descriptionTxtWatcher = FieldTextWatcher(this, this.owner, 0)
    }
}
