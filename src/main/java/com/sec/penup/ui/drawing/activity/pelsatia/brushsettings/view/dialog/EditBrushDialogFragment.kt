/*
 * Shows a single-line dialog for renaming the current brush, with Rename and Cancel buttons.
 * createBuilder fills the field with brushName and keeps the layout in editTextLayout. onStart
 * enables Rename by comparing brushName with two values: editedName, which onPause stores trimmed,
 * and the field's trimmed text. When Rename is pressed, onClick writes the new name into the
 * panel's brush item, saves that item to the brush store, updates the panel's name and label, and
 * refreshes the item's category in BelveVel. The field text and brushName are both kept across
 * recreation through the saved-state bundle.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.google.android.exoplayer2.video.c_2
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsView
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

import app.dialogs.InputWatcher

class EditBrushDialogFragment : WinsetDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Gives access to the fragment whose brushSettingsPanel is renamed; while it is null every
     * click does nothing.
     */
    var listener: BrushSettingsView? = null
    private val textWatcher = InputWatcher(this, 9)

    /**
     * Null until createBuilder runs; the lifecycle methods reach it only through ?. or let.
     */
    var editTextLayout: WinsetEditTextLayout? = null

    /**
     * The name the edit is compared against in onStart; it also pre-fills the field and is
     * restored from "current_brush_name".
     */
    var brushName: String? = null
    /**
     * Trimmed text captured in onPause or restored in setupDialog; onStart clears it after using
     * it to enable Rename.
     */
    private var editedName: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores both the edited text and the name it is compared against, so onStart after
            // recreation still compares against the original name.
            editTextLayout?.setText(savedInstanceState.getString("edited_brush_name"))
            brushName = savedInstanceState.getString("current_brush_name")
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Fills editedName from the same key, so the first pass in onStart can use the
            // restored text.
            editedName = savedInstanceState.getString("edited_brush_name")
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.edit_brush_name)
        builder.setPositiveButton(R.string.rename, this).setNegativeButton(R.string.cancel, this)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, null)

        editTextLayout = view.findViewById(R.id.editTextLayout)

        editTextLayout?.apply {
            setHintText(R.string.edit_text_hint_text)
            // Same first argument, 64, that AddBrushDialogFragment names maxNameLength.
            applyFilters(64, false)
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
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return mAlertDialog
    }

    override fun onResume() {
        super.onResume()
        if (isDialogShowing) {
            editTextLayout?.apply {
                editText.requestFocus()
                // Only while the dialog is shown: focus moves to the field, then a c_2 task built
                // from the layout and this fragment is posted to run after 1000 ms.
                postDelayed(c_2(11, this, this@EditBrushDialogFragment), 1000)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isDialogShowing) {
            editTextLayout?.apply {
                editText.requestFocus()
                // Same focus step as onResume, run after a configuration change while the dialog
                // is shown.
                postDelayed(c_2(11, this, this@EditBrushDialogFragment), 1000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stored trimmed, so " Oil " becomes "Oil" when onStart compares it with brushName.
        editedName = editTextLayout?.text.toString().trim { it <= ' ' }
    }

    override fun onStart() {
        super.onStart()

        // The rename button is only enabled when the trimmed name differs from the current one.
        val positive = positiveButton
        if (positive != null) {
            var enabled = false
            positive.isEnabled = false
            // First pass: a non-empty editedName that differs from brushName enables Rename.
            // editedName is then cleared, so it counts only once.
            if (editedName?.isNotEmpty() == true) {
                if (brushName != editedName) {
                    positive.isEnabled = true
                    editedName = null
                }
            }

            // Second pass: when the layout exists and brushName is set, its result replaces the
            // first. With brushName "Oil", the text " Oil " trims to "Oil" and leaves Rename
            // disabled, while "Ink" enables it. When brushName is null, the first pass result
            // stands.
            editTextLayout?.let {
                if (brushName == null) return@let

                if (it.text.isNotEmpty() && brushName != it.text.toString().trim { blank -> blank <= ' ' }) {
                    enabled = true
                }
                positive.isEnabled = enabled
            }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.let {
            // Read before the button check and not trimmed; only Rename uses it.
            val renamedName = editTextLayout?.text.toString()
            val fragment = it.fragment
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.brushSettingsPanel?.let { panel ->
                    panel.brushItem.setBrushName(renamedName)
                    // The renamed item is written to the brush store before the panel's name and
                    // label are updated. Its category in BelveVel is then refreshed.
                    BrushSettingsModel.Companion.getBrushStore().update(panel.brushItem)
                    // The panel's brushName and its bound label get the same untrimmed text that
                    // went to the brush item.
                    panel.brushName = renamedName
                    panel.mBinding.brushNameText.setText(renamedName)
                    panel.brushItem?.let { item ->
                        BelveVel.getInstance().updateCategory(item.getCategoryName())
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the key that onActivityCreated and setupDialog read back.
        outState.putString("edited_brush_name", editTextLayout?.text.toString())
        outState.putString("current_brush_name", brushName)
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
