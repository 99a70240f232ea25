/*
 * A dialog that asks for the name of a palette item's duplicate and sends the item and the typed
 * name to the presenter when the user confirms. setupDialog fills paletteItem and paletteName,
 * from saved state or from the arguments, before createBuilder puts them into the text field.
 * onPause stores the trimmed text in paletteName. onStart uses it to decide whether OK starts out
 * enabled. onSaveInstanceState writes the same three keys that setupDialog reads back. The editor
 * action listener is built in DEFAULT_MODE, so Done or Enter clicks the text layout only when the
 * name has changed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout
import app.util3.DisplayUtils

/**
 * Names the copy of a palette (the row menu's "duplicate"). OK is enabled only when the new name differs from the item's.
 */
class PaletteItemNameDialog : WinsetDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * This holds the name being edited. It takes its value from state or arguments, is refreshed
     * on pause, and is overwritten with the raw text when OK is pressed.
     */
    var paletteName: String? = null
    var paletteItem: ColorPaletteItem? = null

    private var activity: BaseActivity? = null
    var nameLayout: WinsetEditTextLayout? = null
    var controller: PaletteDataConsumer? = null
    /**
     * This decides whether onResume asks for the keyboard. It is saved and restored under
     * "soft_keyboard_state".
     */
    var softKeyboardShown = true
    private val textWatcher: ColorTextWatcher = ColorTextWatcher(this, 1)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // The untrimmed field text is used here. A null layout produces the string "null".
            DialogInterface.BUTTON_POSITIVE -> nameLayout?.text.toString()
                .also {
                    paletteName = it
                    paletteItem?.let { paletteItem ->
                        controller?.let { colorPaletteListener ->
                            paletteItem.order
                            // The duplicate action runs only when paletteItem, controller and a
                            // presenter are all present. If any of them is missing, OK just closes
                            // the dialog.
                            colorPaletteListener.fragment.optionalPresenter.ifPresent(
                                FunctionConsumer(
                                    5,
                                    ColorPaletteDuplicateAction(paletteItem, it)))
                        }
                    }
                }
            DialogInterface.BUTTON_NEGATIVE -> SharedUtils.i0(getActivity(), nameLayout?.windowToken)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance is kept across configuration changes, so fields such as controller
        // are not lost on rotation.
        retainInstance = true
    }

    @Suppress("UNCHECKED_CAST") override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The keyboard is hidden as the dialog goes away.
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onPause() {
        super.onPause()
        // The trimmed text is stored so that onStart, after a pause, judges the latest input.
        paletteName = nameLayout?.text.toString().trim { it <= ' ' }
    }

    override fun onResume() {
        if (softKeyboardShown) {
            mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones setupDialog reads on restore.
        outState.putString("edited_color_palette_name", nameLayout?.text.toString())
        outState.putBoolean("soft_keyboard_state", softKeyboardShown)
        outState.putParcelable("color_palette_item", paletteItem)
    }

    override fun onStart() {
        super.onStart()
        positiveButton?.let { b ->
            b.isEnabled = paletteName?.trim { it <= ' ' }?.isNotEmpty() == true && paletteName != paletteItem?.name && nameLayout?.editText?.text.toString() != paletteItem?.name
        }
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        activity = getActivity() as BaseActivity?
        if (savedInstanceState != null) {
            // Saved state takes priority over the arguments, so an edit in progress survives
            // recreation.
            paletteName = savedInstanceState.getString("edited_color_palette_name")
            softKeyboardShown = savedInstanceState.getBoolean("soft_keyboard_state")
            paletteItem = savedInstanceState.getParcelable("color_palette_item")
        } else {
            arguments?.run {
                // This runs only when arguments exist. A dialog with no arguments keeps null
                // fields and shows an empty text field.
                paletteItem = requireArguments().getParcelable("color_palette_item")
                paletteName = requireArguments().getString("edited_color_palette_name")
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        return WinsetAlertBuilder(requireActivity()).apply {
            setTitle(R.string.cmd_edit_palette_name)
            setPositiveButton(R.string.palette_edit_done, this@PaletteItemNameDialog)
            setNegativeButton(R.string.strings_cancel, this@PaletteItemNameDialog)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, DisplayUtils.getContentRoot(requireActivity()), false)
                .apply {
                    nameLayout = findViewById(R.id.edit_text_layout)
                    nameLayout?.let {
                        with(it) {
                            // Input length is capped by a resource integer.
                            applyFilters(resources.getInteger(R.integer.palette_max_input_length), false)
                            disableEmoticonInput()
                            setTextWatcher(this@PaletteItemNameDialog.textWatcher)
                            editText.maxLines = 1
                            editText.ellipsize = TextUtils.TruncateAt.END
                            editText.isSingleLine = true
                            // The text is set from the edited name first, then from the item's
                            // current name, then from an empty string.
                            this.setText(paletteName ?: paletteItem?.name.orEmpty())
                        }
                    }

                    nameLayout?.let { textLayout ->
                        if (textLayout.text != null) {
                            // The cursor is placed after the last character so the user can keep
                            // typing at the end.
                            textLayout.editText?.let { textEdit ->
                                val length = textLayout.text.length
                                textEdit.setSelection(length)
                            }
                        }
                    }
                    // Mode 0 matches DEFAULT_MODE, which makes the listener treat this dialog as a
                    // PaletteItemNameDialog.
                    nameLayout?.let { editLayout ->
                        editLayout.editText.setOnEditorActionListener(
                            NameEditorActionListener(
                                0,
                                this@PaletteItemNameDialog,
                                editLayout))
                        editLayout.viewTreeObserver.addOnGlobalLayoutListener(
                            GlobalLayoutHandler(
                                1,
                                this@PaletteItemNameDialog,
                                editLayout))
                    }
                }

            setView(view)
            setOnDismissListener(this@PaletteItemNameDialog)
            setOnCancelListener(this@PaletteItemNameDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // This must run before createBuilder, which reads paletteName and paletteItem when it
        // fills the text field.
        setupDialog(savedInstanceState)
        mAlertDialog = createBuilder().create()
        // Back and outside touches cannot close the dialog, so it ends only through its buttons.
        mAlertDialog.setCancelable(false)
        mAlertDialog.setCanceledOnTouchOutside(false)
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        /**
         * NameEditorActionListener checks this value to pick its PaletteItemNameDialog branch.
         */
        const val DEFAULT_MODE = 0
    }
}
