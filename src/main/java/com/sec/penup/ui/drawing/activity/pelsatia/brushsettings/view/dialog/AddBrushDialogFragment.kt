/*
 * Shows a single-line name entry dialog for a new brush, with Save and Cancel buttons, and hands
 * the pressed button and the typed text to the AddBrushListener. onCreateDialog calls
 * createBuilder, which inflates the edit-text layout and stores it in editTextLayout. The later
 * lifecycle methods all work on that stored layout: onStart, onResume, onConfigurationChanged,
 * onSaveInstanceState and onActivityCreated. Any brushName set before the dialog is built
 * pre-fills the field. Typed text is saved under "dialog_text" and put back when the fragment is
 * recreated.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.google.android.exoplayer2.video.IndexedTaskRunnable
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.AddBrushListener
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

import app.dialogs.InputWatcher

class AddBrushDialogFragment : WinsetDialogFragment(), DialogInterface.OnClickListener {
    private val maxNameLength: Int = 64
    private val textWatcher = InputWatcher(this, 8)

    /**
     * Null until createBuilder runs, and every use goes through ?., so lifecycle calls that come
     * before the dialog is built do nothing.
     */
    private var editTextLayout: WinsetEditTextLayout? = null
    var listener: AddBrushListener? = null
    /**
     * Read only in createBuilder, so it must be set before the dialog is created; changes made
     * later never reach the field.
     */
    var brushName: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fresh start has no bundle, so the field keeps brushName; after recreation the text
        // saved by onSaveInstanceState replaces it.
        if (savedInstanceState != null) {
            editTextLayout?.setText(savedInstanceState.getString("dialog_text"))
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.new_brush)
        // The fragment is the click listener for both buttons, so onClick is called with
        // BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
        builder.setPositiveButton(R.string.save, this).setNegativeButton(R.string.cancel, this)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, null)

        editTextLayout = view.findViewById(R.id.editTextLayout)

        editTextLayout?.apply {
            setHintText(R.string.edit_text_hint_text)
            applyFilters(maxNameLength, false)
            disableEmoticonInput()
            setText(brushName)
            setTextWatcher(textWatcher)
            editText.isSingleLine = true
        }

        builder.setView(view)
        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)

        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        mAlertDialog = createBuilder().create()
        // Asks for the soft keyboard to be shown when the dialog window gets focus, so the name
        // can be typed at once.
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return mAlertDialog
    }

    override fun onResume() {
        super.onResume()
        // Only while the dialog is on screen: focus moves to the field, then a task built from
        // this fragment and the layout is posted on the layout to run after 1000 ms.
        if (isDialogShowing) {
            editTextLayout?.apply {
                editText.requestFocus()
                postDelayed(IndexedTaskRunnable(10, this@AddBrushDialogFragment, this), 1000)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeats the onResume focus step after a configuration change while the dialog is shown.
        if (isDialogShowing) {
            editTextLayout?.apply {
                editText.requestFocus()
                postDelayed(IndexedTaskRunnable(10, this@AddBrushDialogFragment, this), 1000)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The save button is only enabled when the name is not blank.
        val positive = positiveButton
        positive?.isEnabled = false
        editTextLayout?.apply {
            // The trim drops every character at or below a space, so "   " counts as empty and
            // leaves Save disabled, while " a " enables it.
            if (0 < text.toString().trim { it <= ' ' }.length) {
                positive?.isEnabled = true
            }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Runs for both buttons and passes the raw, untrimmed text, so the listener must check
        // which to tell Save from Cancel.
        listener?.onDialogButtonClick(which, editTextLayout?.text.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when the layout exists; onActivityCreated reads the same key back.
        editTextLayout?.text?.let {
            outState.putString("dialog_text", it.toString())
        }
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
