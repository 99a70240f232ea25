/*
 * Lists flag reasons as rows, each with a radio button, and checks the website field of the dialog
 * the adapter belongs to. getView reuses rows through a view holder kept in each row's tag. It
 * copies the ListView's checked state into the radio button, so the list's choice mode drives the
 * selection. validateWebsite writes its result into simpleDialog.isWebsiteValid and shows or
 * clears the field's error and drawable to match.
 */
package com.sec.penup.ui.common.dialog

import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.R
import com.sec.penup.winset.WinsetEditTextLayout

open class FlagReasonListAdapter(val simpleDialog: SingleChoiceDialog, context: FragmentActivity) : ArrayAdapter<String>(context, 0) {
    /**
     * Stays null until assigned. Until then validateWebsite returns at once.
     */
    var websiteInput: WinsetEditTextLayout? = null
    var selectedIndex: Int = -1
    val watcher = EditTextFocusListener(this)

    fun validateWebsite() {
        val view = websiteInput ?: return
        val text = view.getText()
        val dialog = simpleDialog
        // An empty field counts as valid and shows no error, so the website is optional. Otherwise
        // the text must match the URL pattern; "example.com" matches and clears any error.
        if (text != null && text.length == 0) {
            view.clearError()
            dialog.isWebsiteValid = true
            view.updateDrawable(false, false)
            return
        }

        dialog.isWebsiteValid = Patterns.WEB_URL.matcher(text).matches()
        if (dialog.isWebsiteValid) {
            view.clearError()
            view.updateDrawable(false, false)
            return
        }
        if (text != null && text.toString().length == 0) {
            view.clearError()
            return
        }
        view.showError(R.string.website_invalid_address)
        view.updateDrawable(false, true)
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var localView = view
        val holder: FlagReasonListItemViewHolder

        if (localView == null) {
            // A new row stores its holder as its tag, and the else branch casts that tag back when
            // the row is reused.
            localView = LayoutInflater.from(context).inflate(R.layout.flag_chooser_item, null)
            holder = FlagReasonListItemViewHolder()
            holder.textView = localView!!.findViewById<TextView>(R.id.flag_reason_name)
            holder.radioButton = localView.findViewById<MaterialRadioButton>(R.id.flag_reason_radio_button)
            localView.tag = holder

        } else {
            holder = localView.tag as FlagReasonListItemViewHolder
        }

        val reason = getItem(position)
        with (holder) {
            textView?.text = reason
            // The checked state is read from the ListView on every bind, so a recycled row never
            // keeps the state of the reason it showed before.
            radioButton?.isChecked = (parent as ListView).isItemChecked(position)
        }

        return localView
    }

}
