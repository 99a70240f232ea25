/*
 * Asks for a new draft-folder name in a single-line edit box, prefilled with a proposed name. The
 * Rename button is enabled in onStart only when the trimmed text is non-empty, differs from the
 * current name and isn't in existingNames. On Rename, the trimmed text goes to
 * listener.onNameEntered. The typed text is copied into newFolderName on pause and saved to the
 * bundle. The instance is retained, so fields not in the bundle, such as existingNames, survive a
 * configuration change.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.ui.common.dialog.DialogLayoutListener
import com.sec.penup.ui.common.dialog.EditorSubmitListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class RenameDraftFolderDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    var listener: DraftNameCallback? = null

    var editLayout: WinsetEditTextLayout? = null

    var newFolderName: String? = null

    var currentFolderName: String? = null

    /**
     * Restored from saved state; onResume picks the soft-input mode from it.
     */
    var isSoftKeyboardShown = true

    /**
     * Names the new name may not take. They are filled only in newInstance and never written to
     * the bundle, so only the retained instance keeps them.
     */
    val existingNames = LinkedHashSet<String>()

    val textWatcher = SwitchingTextWatcher(this, 4)

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.rename_folder)

        builder.setPositiveButton(R.string.rename, this)
            .setNegativeButton(R.string.dialog_cancel, this)

        var dialogView: View? = null

        if (activity != null) {
            // The content view is given only for layout params; the view is not attached because
            // the builder hosts it.
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_with_edittext, UiUtils.getContentView(requireActivity()), false)
            editLayout = dialogView.findViewById(R.id.dialog_edit_text_layout)
            editLayout?.let {
                newFolderName?.let { name ->
                    it.setText(name)
                }
                it.setHintText(R.string.enter_name)
                it.disableImage()
                // The maximum length comes from a resource.
                it.applyFilters(it.resources.getInteger(R.integer.draft_folder_name_max_length), true)
                it.setTextWatcher(textWatcher)
                it.editText.maxLines = 1
                it.editText.ellipsize = TextUtils.TruncateAt.END
                it.editText.setSingleLine(true)

                newFolderName?.let { name ->
                    it.setText(name)
                }
            }
            // Puts the cursor after the prefilled name, so typing extends it.
            moveCursorToEnd()
            editLayout?.let { editLayout ->
                editLayout.editText.setOnEditorActionListener(EditorSubmitListener(editLayout))
                editLayout.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(3, this, editLayout))
            }
        }

        builder.setView(dialogView)
        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)

        return builder
    }

    fun moveCursorToEnd() {
        editLayout?.let {
            // An empty or missing text leaves the cursor where it is. configureDialog calls this
            // again once the dialog exists.
            if (it.text != null && it.text.toString() != "") {
                it.editText.setSelection(it.text.length)
            }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                editLayout?.let {
                    // Trimming with c <= ' ' drops spaces and control characters at both ends. For
                    // example, "  Sketches \n" becomes "Sketches".
                    listener?.onNameEntered(it.text.toString().trim { c -> c <= ' ' })
                    CommonUtils.hideSoftInput(activity, it.windowToken)
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                editLayout?.let {
                    CommonUtils.hideSoftInput(activity, it.windowToken)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment and its fields, including listener and existingNames, across
        // configuration changes.
        retainInstance = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onPause() {
        super.onPause()
        editLayout?.let {
            // The trimmed text is kept so onStart can judge it when the dialog returns.
            newFolderName = it.text.toString().trim { c -> c <= ' ' }
        }
    }

    override fun onResume() {
        if (isSoftKeyboardShown) {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the current text box state.
        outState.putString(KEY_CURRENT_DRAFT_FOLDER_NAME, currentFolderName)
        // The raw, untrimmed text is saved. setupDialogArguments reads it back into newFolderName.
        outState.putString(KEY_NEW_DRAFT_FOLDER_NAME, editLayout!!.text.toString())
        outState.putBoolean(KEY_SOFT_KEYBOARD_STATE, isSoftKeyboardShown)
    }

    override fun onStart() {
        super.onStart()
        positiveButton?.let { button ->
            button.isEnabled = newFolderName?.trim { it <= ' ' }.let { name -> name != null && name.isNotEmpty() && name != currentFolderName && !existingNames.contains(name) }
            // Replacing a shown dialog's button listeners takes over from the builder's handler,
            // so pressing the buttons no longer dismisses the dialog by itself.
            button.setOnClickListener(NameDialogClickListener(this, 0))
        }
        negativeButton?.setOnClickListener(NameDialogClickListener(this, 1))
        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        // A fresh dialog reads both names from its arguments. A restored one reads them from saved
        // state, together with the keyboard flag.
        if (savedInstanceState == null) {
            currentFolderName = requireArguments().getString(KEY_CURRENT_DRAFT_FOLDER_NAME)
            newFolderName = requireArguments().getString(KEY_NEW_DRAFT_FOLDER_NAME)
        } else {
            currentFolderName = savedInstanceState.getString(KEY_CURRENT_DRAFT_FOLDER_NAME)
            newFolderName = savedInstanceState.getString(KEY_NEW_DRAFT_FOLDER_NAME)
            isSoftKeyboardShown = savedInstanceState.getBoolean(KEY_SOFT_KEYBOARD_STATE)
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Tapping outside the dialog doesn't cancel it.
        dialog.setCanceledOnTouchOutside(false)

        moveCursorToEnd()
    }

    companion object {

        /**
         * These keys are shared by the arguments bundle and the saved-state bundle.
         */
        const val KEY_CURRENT_DRAFT_FOLDER_NAME = "current_draft_folder_name"

        const val KEY_NEW_DRAFT_FOLDER_NAME = "new_draft_folder_name"

        const val KEY_SOFT_KEYBOARD_STATE = "soft_keyboard_state"

        /** The rename dialog for [currentName], opening with [newName] typed; [existingNames] can't be chosen. */
        @JvmStatic
        fun newInstance(currentName: String?, newName: String?, existingNames: Collection<String>) =
            RenameDraftFolderDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_CURRENT_DRAFT_FOLDER_NAME, currentName)
                    putString(KEY_NEW_DRAFT_FOLDER_NAME, newName)
                }
                this.existingNames.addAll(existingNames)
            }
    }
}
