package com.sec.penup.ui.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import com.sec.penup.winset.WinsetEditTextLayout
import kotlinx.coroutines.launch

class FlagArtworkReasonListAdapter2(
    val mDialog: FlagArtworkReasonChooserAlertDialogFragment2,
    activity: FragmentActivity
) :
    FlagReasonListAdapter(mDialog, activity) {
    var holderValid = false
    var webAddressValid = false
    var focusedEditText: WinsetEditTextLayout? = null

    val holderWatcher = FormFieldWatcher(this, mDialog, 1)
    val webAddressWatcher = FormFieldWatcher(this, mDialog, 2)
    val descriptionWatcher = FormFieldWatcher(this, mDialog, 0)
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var view = view
        val holder: EditDialogLayout
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.flag_artist_chooser_item, parent, false)
            holder = EditDialogLayout()
            holder.textView = view.findViewById(R.id.flag_reason_name)
            holder.radioButton = view.findViewById(R.id.flag_reason_radio_button)
            holder.buttonContainer = view.findViewById(R.id.copyright_reason_detail_view_layout)
            holder.firstField = view.findViewById(R.id.copyright_holder_edit_text)
            holder.secondField = view.findViewById(R.id.copyright_web_address_edit_text)
            holder.thirdField = view.findViewById(R.id.copyright_description_edit_text)
            view.tag = holder
        } else {
            holder = view.tag as EditDialogLayout
        }
        holder.textView?.text = getItem(position)
        // The radio state is read from the parent ListView's checked items, not from
        // selectedIndex.
        holder.radioButton?.isChecked = (parent as ListView).isItemChecked(position)

        // The copyright reason row carries the extra copyright input fields
        if (position == 4) {
            // The focus index is read now, before the coroutine below runs, so the value at draw
            // time is used.
            val focusPosition = mDialog.copyrightFocusPosition
            focusedEditText = holder.firstField
            if (holder.firstField != null) {
                holder.firstField!!.setHintText(R.string.name_of_holder_copyright)
                holder.firstField!!.applyFilters(
                    holder.firstField!!.context.resources.getInteger(R.integer.flag_holder_name_max_length),
                    false
                )
                holder.firstField!!.disableEmoticonInput()
                holder.firstField!!.setTextWatcher(holderWatcher)
            }
            if (holder.secondField != null) {
                holder.secondField!!.setHintText(R.string.web_address_copyright)
                holder.secondField!!.applyFilters(
                    holder.secondField!!.context.resources.getInteger(R.integer.flag_web_address_max_length),
                    false
                )
                holder.secondField!!.disableEmoticonInput()
                holder.secondField!!.setTextWatcher(webAddressWatcher)
                if (holder.secondField!!.getEditText() != null) {
                    // The web address edit text gets the adapter's watcher as its focus listener
                    // and is tagged with its own layout.
                    holder.secondField!!.getEditText().onFocusChangeListener = watcher
                }
                holder.secondField!!.getEditText().tag = holder.secondField
            }
            if (holder.thirdField != null) {
                holder.thirdField!!.setHintText(R.string.description_copyright)
                holder.thirdField!!.applyFilters(
                    holder.thirdField!!.context.resources.getInteger(R.integer.flag_description_max_length),
                    false
                )
                holder.thirdField!!.disableEmoticonInput()
                holder.thirdField!!.setTextWatcher(descriptionWatcher)
            }
            if (selectedIndex == 4) {
                holder.buttonContainer?.visibility = View.VISIBLE
                holder.firstField?.setText(mDialog.copyrightHolder)
                holder.secondField?.setText(mDialog.webAddress)
                holder.thirdField?.setText(mDialog.copyrightDescription)

                // Each field's touch listener gets its own first index 0, 1 or 2, the same values
                // used for focusPosition below.
                holder.firstField?.getEditText()?.setOnTouchListener(
                    DialogTouchListener(
                        mDialog,
                        0,
                        2
                    )
                )
                holder.secondField?.getEditText()?.setOnTouchListener(
                    DialogTouchListener(
                        mDialog,
                        1,
                        2
                    )
                )
                holder.thirdField?.getEditText()?.setOnTouchListener(
                    DialogTouchListener(
                        mDialog,
                        2,
                        2
                    )
                )
                // Focus is requested in a coroutine launched on the dialog fragment's
                // lifecycleScope. A focusPosition outside 0 to 2 gives null, and no field is
                // focused.
                mDialog.lifecycleScope.launch {
                    // Give focus back to the copyright field that was last touched
                    val focusTarget = when (focusPosition) {
                        0 -> holder.firstField
                        1 -> holder.secondField
                        2 -> holder.thirdField
                        else -> null
                    }
                    focusTarget?.getEditText()?.requestFocus()
                }
                validateWebsite()
                val button = mDialog.positiveButton
                if (button != null) {
                    // For example, a valid holder with an invalid web address gives false, as does
                    // a disabled dialog.
                    button.isEnabled =
                        holderValid && webAddressValid && mDialog.enabled
                }
            } else {
                holder.buttonContainer?.visibility = View.GONE
            }
        } else {
            holder.secondField?.getEditText()?.onFocusChangeListener = null
            holder.buttonContainer?.visibility = View.GONE
        }
        return view
    }
}
