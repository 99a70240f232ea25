/*
 * A dialog fragment for renaming a favourite colour palette. setupDialogArguments restores the
 * palette, and createAlertDialogBuilder then builds a single-line field. The field is prefilled
 * with text kept from an earlier edit, or else the palette's translated name. OK sends the field's
 * text as the new name for that palette id to the consumer owner's optional presenter. The
 * in-progress text is carried in editedPaletteName: onPause and onSaveInstanceState capture it,
 * and onStart enables OK only when it is non-blank and differs from the current name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.app.SearchManager
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.DialogLayoutListener
import com.sec.penup.ui.common.dialog.NameInputActionListener
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class ColorPaletteNameDialog : WinsetBaseAlertDialogFragment(),
    DialogInterface.OnClickListener,
    SearchManager.OnDismissListener,
    DialogInterface.OnCancelListener {

    /**
     * Set by the caller; while it is null, OK renames nothing.
     */
    var colorSettingsPresenter: ColorModelConsumer? = null
    /**
     * Filled from saved state or arguments in setupDialogArguments, and also saved with the
     * instance.
     */
    var paletteItem: ColorPaletteItem? = null
    private var editTextLayout: WinsetEditTextLayout? = null
    /**
     * Carries the text across pause and recreation. onPause stores it trimmed, and
     * onSaveInstanceState stores it untrimmed. The prefill in createAlertDialogBuilder and the OK
     * check in onStart both read it.
     */
    private var editedPaletteName: String? = null
    /**
     * Saved and restored with the instance; onResume chooses a visible or hidden soft keyboard
     * from it.
     */
    var softKeyboardState = true
    private var baseActivity: BaseActivity? = null
    private val textWatcher = SwitchingTextWatcher(this, 7)

    /**
     * OK reads the field directly, so the name sent is untrimmed. The rename happens only when an
     * item, a consumer and a present presenter all exist. Cancel only hides the keyboard using the
     * field's window token.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                editedPaletteName = editTextLayout?.text.toString()
                paletteItem?.let { item ->
                    colorSettingsPresenter?.let { presenter ->
                        val paletteId = item.paletteId
                        val name = editedPaletteName
                        val paletteListener = presenter.owner.optionalPresenter
                        paletteListener.ifPresent { listener -> name?.let { listener.updatePaletteName(paletteId, it) } }
                    }
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> CommonUtils.hideSoftInput(
                activity,
                editTextLayout?.windowToken
            )
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        // Both buttons route back to onClick in this fragment.
        val dialogBuilder = WinsetAlertDialogBuilder(requireActivity(), true)
        dialogBuilder.setTitle(R.string.edit_palette_name)
            .setPositiveButton(R.string.dialog_ok, this)
            .setNegativeButton(R.string.dialog_cancel, this)
        val activity = baseActivity
        var view: View? = null
        // The text field is built only when the fragment has an activity and setupDialogArguments
        // stored it as baseActivity; otherwise setView receives null and the dialog has buttons
        // but no field.
        if (getActivity() != null && activity != null) {
            val layoutInflater = LayoutInflater.from(activity)
            // Inflated against the activity's content view for layout parameters, but not attached
            // to it.
            view = layoutInflater.inflate(
                R.layout.dialog_with_edittext,
                UiUtils.getContentView(requireActivity()), false
            )
            editTextLayout =
                view.findViewById<View>(R.id.dialog_edit_text_layout) as WinsetEditTextLayout?
            editTextLayout?.let { it ->
                it.setHintText(R.string.untitled)
                // Input is capped at the color_palette_name_max_length resource, emoticons are
                // disabled and the field is held to one line with an ellipsis at the end.
                it.applyFilters(
                    it.resources.getInteger(R.integer.color_palette_name_max_length),
                    false
                )
                it.disableEmoticonInput()
                it.setTextWatcher(textWatcher)
                it.editText.maxLines = 1
                it.editText.setEllipsize(TextUtils.TruncateAt.END)
                it.editText.isSingleLine = true
                // Text kept from a pause or saved state wins, so an edit survives recreation.
                // Otherwise the palette's translated name is used, and with neither the field
                // shows the untitled hint.
                val name = editedPaletteName
                if (name != null) {
                    it.setText(name)
                } else {
                    paletteItem?.let { item -> it.setText(item.getTranslatedName(it.context)) }
                }
            }
            // Puts the caret after the prefilled text; configureDialog repeats this once the
            // dialog exists.
            if (editTextLayout != null && editTextLayout!!.text != null) {
                editTextLayout!!.editText.setSelection(editTextLayout!!.text.length)
            }
            editTextLayout?.let { layout ->
                layout.editText.setOnEditorActionListener(
                    NameInputActionListener(2, this, layout)
                )
                layout.viewTreeObserver.addOnGlobalLayoutListener(
                    DialogLayoutListener(
                        6,
                        this,
                        layout
                    )
                )
            }
        }
        dialogBuilder.setView(view)
        dialogBuilder.setOnDismissListener(this)
        dialogBuilder.setOnCancelListener(this)
        return dialogBuilder
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields such as
        // colorSettingsPresenter and paletteItem survive rotation.
        retainInstance = true
    }

    override fun onDismiss() {
    }

    override fun onPause() {
        super.onPause()
        // Trims characters at or below a space from both ends, so "  Sea " is kept as "Sea" for
        // onStart's check.
        editedPaletteName = editTextLayout?.text.toString().trim { it <= ' ' }
    }

    /**
     * onResume runs after onStart, so its choice here overrides the always-visible mode that
     * onStart sets.
     */
    override fun onResume() {
        if (softKeyboardState) {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved untrimmed; a restored name keeps its surrounding spaces until the next onPause
        // trims it.
        outState.putString(EDITED_COLOR_PALETTE_NAME, editTextLayout?.text.toString())
        outState.putBoolean(SOFT_KEYBOARD_STATE, softKeyboardState)
        outState.putParcelable(COLOR_PALETTE_ITEM, paletteItem)
    }

    override fun onStart() {
        super.onStart()
        // OK starts disabled and is enabled only when the stored text is non-blank and differs
        // from the palette's translated name. For example, a palette named "Sea" with stored text
        // "Sea" keeps OK off. In a fresh dialog the stored text is null, so OK stays disabled at
        // this point.
        positiveButton?.let { button ->
            button.isEnabled = false

            editedPaletteName?.let {
                if (it.trim { ch -> ch <= ' ' }.length > 0 && editedPaletteName != paletteItem?.getTranslatedName(
                        button.context
                    )
                ) {
                    button.isEnabled = true
                }
            }
        }
        getDialogWindow()?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        baseActivity = getActivity() as BaseActivity?
        if (savedInstanceState != null) {
            editedPaletteName = savedInstanceState.getString(EDITED_COLOR_PALETTE_NAME)
            softKeyboardState = savedInstanceState.getBoolean(SOFT_KEYBOARD_STATE)
            paletteItem = savedInstanceState.getParcelable(COLOR_PALETTE_ITEM)
        } else if (arguments != null) {
            paletteItem = requireArguments().getParcelable(COLOR_PALETTE_ITEM)
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        // Back presses and outside touches cannot cancel the dialog, so only the buttons or code
        // close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (editTextLayout != null && editTextLayout!!.text != null) {
            editTextLayout!!.editText.setSelection(editTextLayout!!.text.length)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the soft keyboard whenever the dialog is dismissed.
        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
        /**
         * Bundle keys shared by onSaveInstanceState and setupDialogArguments; the palette item is
         * stored as a Parcelable.
         */
        private const val EDITED_COLOR_PALETTE_NAME = "edited_color_palette_name"
        private const val SOFT_KEYBOARD_STATE = "soft_keyboard_state"
        private const val COLOR_PALETTE_ITEM = "color_palette_item"
    }
}
