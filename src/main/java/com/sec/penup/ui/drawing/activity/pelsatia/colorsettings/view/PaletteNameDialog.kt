/*
 * A dialog that asks for a palette name and, on OK, passes that name to the presenter's view
 * through a PaletteActionConsumer. Its state flow matches the item-name dialog: setupDialog
 * restores paletteName and the keyboard flag, createBuilder puts them into the text field, onPause
 * stores the trimmed text, and onStart enables OK only for a non-blank name. There is no palette
 * item here, so any non-blank name is accepted, including one that matches an existing name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.app.SearchManager
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.PaletteActionConsumer
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout
import app.util3.DisplayUtils

class PaletteNameDialog : WinsetDialogFragment(), DialogInterface.OnClickListener, SearchManager.OnDismissListener, DialogInterface.OnCancelListener {
    var paletteName: String? = null

    private var activity: BaseActivity? = null
    var nameLayout: WinsetEditTextLayout? = null
    var controller: MenuItemSelectedListener? = null
    var softKeyboardShown = true
    private val textWatcher: ColorTextWatcher = ColorTextWatcher(this, 0)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // The name is read from the name dialog held by the controller's fragment, not
                // from this instance's own layout. If the controller, fragment, dialog or
                // presenter is null, nothing is sent.
                controller?.fragment?.nameDialog?.let { nameDialog ->
                    controller?.fragment?.presenter?.let { presenter ->
                        val paletteName = nameDialog.nameLayout?.text.toString()
                        nameDialog.paletteName = paletteName
                        // The action runs only if the presenter currently has a view.
                        presenter.getOptionalView().ifPresent(PaletteActionConsumer(presenter, paletteName, 1))
                    }
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> SharedUtils.i0(getActivity(), nameLayout?.windowToken)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The keyboard is hidden once the dialog is dismissed.
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained across configuration changes, so controller and the other
        // fields stay set.
        retainInstance = true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDismiss() {}

    override fun onPause() {
        super.onPause()
        // The trimmed text is stored so that onStart sees the latest input after a pause.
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
        // Unlike the item dialog, only the text and the keyboard flag are saved, because there is
        // no palette item to restore.
        outState.putString("edited_color_palette_name", nameLayout?.text.toString())
        outState.putBoolean("soft_keyboard_state", softKeyboardShown)
    }

    override fun onStart() {
        super.onStart()
        // For example, "Pastel" enables OK, while an empty or all-space name such as "   " leaves
        // it disabled.
        positiveButton?.isEnabled = paletteName?.trim { it <= ' ' }?.isNotEmpty() == true
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        activity = getActivity() as BaseActivity?
        if (savedInstanceState != null) {
            paletteName = savedInstanceState.getString("edited_color_palette_name")
            softKeyboardShown = savedInstanceState.getBoolean("soft_keyboard_state")
        } else {
            // With no arguments, paletteName stays null, and the field shows only its hint.
            paletteName = arguments?.getString("edited_color_palette_name")
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        return WinsetAlertBuilder(requireActivity()).apply {
            setTitle(R.string.enter_palette_name)
            setPositiveButton(R.string.strings_label_ok, this@PaletteNameDialog)
            setNegativeButton(R.string.strings_cancel, this@PaletteNameDialog)
            // When there is no activity the view is null, and the dialog is built without the text
            // field.
            val view = if (getActivity() == null) null else LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, DisplayUtils.getContentRoot(requireActivity()), false)
                .apply {
                    nameLayout = findViewById(R.id.edit_text_layout)
                    nameLayout?.let {
                        with(it) {
                            setHintText(R.string.palette_name)
                            applyFilters(resources.getInteger(R.integer.palette_max_input_length), false)
                            disableEmoticonInput()
                            setTextWatcher(this@PaletteNameDialog.textWatcher)
                            editText.maxLines = 1
                            editText.ellipsize = TextUtils.TruncateAt.END
                            editText.isSingleLine = true
                            // Text is set only when a name exists, which leaves the hint visible
                            // otherwise.
                            paletteName?.let { setText(it) }
                        }
                    }
                    // The cursor is moved to the end of any prefilled name.
                    moveCursorToEnd()
                    nameLayout?.let { editLayout ->
                        editLayout.editText.setOnEditorActionListener(
                            EditorActionHandler(
                                editLayout,
                                0))
                        editLayout.viewTreeObserver.addOnGlobalLayoutListener(
                            GlobalLayoutHandler(
                                0,
                                this@PaletteNameDialog,
                                editLayout))
                    }
                }
            setView(view)
            setOnDismissListener(this@PaletteNameDialog)
            setOnCancelListener(this@PaletteNameDialog)
        }
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // This restores paletteName before createBuilder reads it.
        setupDialog(savedInstanceState)
        mAlertDialog = createBuilder().create()
        mAlertDialog.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        // The keyboard is requested as soon as the dialog window exists, before onStart and
        // onResume set it again.
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        mAlertDialog.setCanceledOnTouchOutside(false)
        // nameLayout was assigned inside createBuilder, so the cursor move can act here.
        moveCursorToEnd()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun moveCursorToEnd() {
        // This does nothing when the layout is null or its text is empty.
        nameLayout?.takeIf { layout ->
            layout.text != null && layout.text.toString() != ""
        }?.run {
            editText.setSelection(text.length)
        }
    }

    companion object {
        /**
         * This is the mode value for dialogs that are built in their default configuration.
         */
        const val DEFAULT_MODE = 0
    }
}
