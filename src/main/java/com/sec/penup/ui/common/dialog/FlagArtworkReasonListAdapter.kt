package com.sec.penup.ui.common.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import com.sec.penup.winset.WinsetEditTextLayout
import kotlinx.coroutines.launch

class FlagArtworkReasonListAdapter(
    private val dialogFragment: FlagArtworkReasonChooserAlertDialogFragment,
    context: FragmentActivity,
) : FlagReasonListAdapter(dialogFragment, context) {
    /**
     * Stays null until position 4 has been bound in image mode; onItemClick uses it to move focus
     * and the keyboard.
     */
    var copyrightHolderEditText: WinsetEditTextLayout? = null

    var isCopyrightHolderValid = false
    var isCopyrightWebAddressValid = false

    /**
     * Each watcher belongs to one field and is reused across rebinds instead of being created per
     * row.
     */
    private val holderNameTextWatcher = CopyrightTextWatcher(this, dialogFragment, 1)
    private val webAddressTextWatcher = CopyrightTextWatcher(this, dialogFragment, 2)
    private val descriptionTextWatcher = CopyrightTextWatcher(this, dialogFragment, 0)
    private val sectionTextWatcher = CopyrightTextWatcher(dialogFragment, this)

    @SuppressLint("ViewHolder")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // A recycled view reuses the holder stored in its tag; a new view is inflated with no
        // parent and has its holder filled once.
        val view =
            convertView ?: LayoutInflater
                .from(context)
                .inflate(R.layout.flag_artist_chooser_item, null)
                .also { inflatedView ->
                    inflatedView.tag =
                        FlagArtworkReasonListItemViewHolder().apply {
                            reasonName = inflatedView.findViewById(R.id.flag_reason_name)
                            radioButton = inflatedView.findViewById(R.id.flag_reason_radio_button)
                            container = inflatedView.findViewById(R.id.copyright_reason_detail_view_layout)
                            firstField = inflatedView.findViewById(R.id.copyright_holder_edit_text)
                            secondField = inflatedView.findViewById(R.id.copyright_web_address_edit_text)
                            thirdField = inflatedView.findViewById(R.id.copyright_description_edit_text)
                            secondContainer = inflatedView.findViewById(R.id.video_flag_reason_detail_view_layout)
                            lastField = inflatedView.findViewById(R.id.section_to_flag_edit_text)
                        }
                }

        (view.tag as FlagArtworkReasonListItemViewHolder).apply {
            reasonName?.text = getItem(position)
            // The radio state mirrors the ListView's checked state, which onItemClick sets with
            // setItemChecked.
            radioButton?.isChecked = (parent as ListView).isItemChecked(position)

            if (dialogFragment.isVideoFlag) {
                secondField?.editText?.onFocusChangeListener = null

                container?.visibility = View.GONE

                lastField?.run {
                    setHintText(R.string.section_to_flag_seconds)
                    setMaxLength(context.resources.getInteger(R.integer.flag_section_to_flag_max_length), false)
                    initLayout()
                    // sectionTextWatcher is removed before setTextWatcher is called again on each
                    // bind.
                    editText?.removeTextChangedListener(sectionTextWatcher)
                    setTextWatcher(sectionTextWatcher)
                }

                // Only the selected row shows the section field, filled from the fragment's
                // sectionToFlagSeconds.
                if (selectedIndex == position) {
                    secondContainer?.visibility = View.VISIBLE
                    lastField?.run { setText(dialogFragment.sectionToFlagSeconds) }
                } else {
                    secondContainer?.visibility = View.GONE
                }
            } else if (position == 4) { // Copyright reason: shows the holder, web address and description fields
                // The focus position is captured before the fields are set up and filled, and then
                // passed to changeCopyrightEditTextFocus.
                val focusPosition = dialogFragment.copyrightFocusPosition
                copyrightHolderEditText = firstField?.apply {
                    setHintText(R.string.name_of_holder_copyright)
                    setMaxLength(context.resources.getInteger(R.integer.flag_holder_name_max_length), false)
                    initLayout()
                    setTextWatcher(holderNameTextWatcher)
                }

                secondField?.run {
                    setHintText(R.string.web_address_copyright)
                    setMaxLength(context.resources.getInteger(R.integer.flag_web_address_max_length), false)
                    initLayout()
                    setTextWatcher(webAddressTextWatcher)
                    editText?.onFocusChangeListener = watcher
                    editText.tag = secondField
                }

                thirdField?.run {
                    this.setHintText(R.string.description_copyright)
                    setMaxLength(context.resources.getInteger(R.integer.flag_description_max_length), false)
                    initLayout()
                    setTextWatcher(descriptionTextWatcher)
                }

                if (selectedIndex == 4) {
                    container?.visibility = View.VISIBLE

                    firstField?.setText(dialogFragment.copyrightHolder)
                    secondField?.setText(dialogFragment.webAddress)
                    thirdField?.setText(dialogFragment.description)

                    firstField?.editText?.setOnTouchListener(
                        DialogTouchListener(dialogFragment, 0, 1),
                    )
                    secondField?.editText?.setOnTouchListener(
                        DialogTouchListener(dialogFragment, 1, 1),
                    )
                    thirdField?.editText?.setOnTouchListener(
                        DialogTouchListener(dialogFragment, 2, 1),
                    )

                    changeCopyrightEditTextFocus(this, focusPosition)

                    validateWebsite()
                    dialogFragment.positiveButton?.setEnabled(
                        isCopyrightHolderValid && isCopyrightWebAddressValid && dialogFragment.enabled,
                    )
                } else {
                    container?.visibility = View.GONE
                }

                secondContainer?.visibility = View.GONE
            } else {
                secondField?.editText?.onFocusChangeListener = null

                container?.visibility = View.GONE
                secondContainer?.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Runs the focus request in the dialog fragment's lifecycleScope. Value 0 picks the first
     * field, 1 the second, and any other value, such as 5, the third.
     */
    private fun changeCopyrightEditTextFocus(
        holder: FlagArtworkReasonListItemViewHolder,
        focusPosition: Int,
    ) {
        dialogFragment.lifecycleScope.launch {
            // Gives focus back to the copyright field that had it before the list was redrawn
            when (focusPosition) {
                0 -> holder.firstField
                1 -> holder.secondField
                else -> holder.thirdField
            }?.editText?.requestFocus()
        }
    }
}
