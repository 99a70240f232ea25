/*
 * A dialog that asks for the name of a new draft folder. The initial name comes from the arguments
 * or from the saved state, and createBuilder puts it into a single-line text field. Save is
 * enabled only for a trimmed, non-blank name that is not in existingFolderNames. Pressing it marks
 * nameSaved and hands the text to the listener, and onDismiss later reports nameSaved to
 * setProgressVisible. retainInstance keeps the fields across configuration changes.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import app.dialog.EditorActionClickListener
import app.dialog.FocusOnLayoutListener
import app.dialogs.InputWatcher
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class NewDraftFolderDialogFragment : WinsetDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    var listener: DraftActionListener? = null
    var folderName: String? = null
    var folderNameLayout: WinsetEditTextLayout? = null
    /**
     * This flag chooses the soft input mode in onResume and is saved and restored across
     * recreation.
     */
    var softKeyboardVisible = true
    /**
     * This becomes true only through Save, so a cancel or outside dismissal reports false to
     * setProgressVisible.
     */
    var nameSaved = false
    // Set by the caller when a new drawing is to start online once the folder is made.
    var createDraftOnline = false
    /**
     * The caller fills this set, and onStart checks it by exact, case-sensitive match after
     * trimming.
     */
    val existingFolderNames = LinkedHashSet<String>()
    val nameTextWatcher: InputWatcher = InputWatcher(this, 6)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // Cancel only calls SharedUtils.i0 with the field's window token, and the listener is
            // not told.
            DialogInterface.BUTTON_NEGATIVE -> folderNameLayout?.let { SharedUtils.i0(activity, it.windowToken) }
            DialogInterface.BUTTON_POSITIVE -> folderNameLayout?.let {
                nameSaved = true
                // The text is passed as typed, untrimmed.
                listener?.showMessage(it.text.toString())
                SharedUtils.i0(activity, it.windowToken)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listener, existingFolderNames and the other fields survive configuration changes because
        // the same fragment instance is kept.
        retainInstance = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        listener?.setProgressVisible(nameSaved)
    }

    override fun onPause() {
        super.onPause()

        // Trimming removes leading and trailing characters up to ' ', which covers spaces and
        // control characters. onStart can then check the stored name when the dialog comes back.
        folderNameLayout?.let { layout ->
            folderName = layout.text.toString().trim { it <= ' ' }
        }
    }

    override fun onResume() {
        if (softKeyboardVisible) {
            alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This relies on createBuilder having found the field, and it saves the raw text that
        // setupDialog restores.
        outState.putString(PARAM_NEW_DRAFT_FOLDER_NAME, folderNameLayout!!.text.toString())
        outState.putBoolean(PARAM_SOFT_KEYBOARD_STATE, softKeyboardVisible)
    }

    override fun onStart() {
        super.onStart()
        positiveButton?.let {
            // Saving needs a non-blank name that is not taken yet.
            val trimmedName = folderName?.trim { ch -> ch <= ' ' }
            // For example, "  Sketches " trims to "Sketches" and disables Save if that name
            // exists. A name of only spaces trims to "" and also disables it, as does a null name.
            it.isEnabled = !trimmedName.isNullOrEmpty() && !existingFolderNames.contains(trimmedName)
            alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // On first creation the name comes from the arguments, and requireArguments throws if
            // none were set.
            folderName = requireArguments().getString(PARAM_NEW_DRAFT_FOLDER_NAME)
        } else {
            folderName = savedInstanceState.getString(PARAM_NEW_DRAFT_FOLDER_NAME)
            softKeyboardVisible = savedInstanceState.getBoolean(PARAM_SOFT_KEYBOARD_STATE)
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.new_folder)
        builder.setPositiveButton(R.string.save, this).setNegativeButton(R.string.cancel, this)

        val contentView = if (activity == null) {
            null
        } else {
            LayoutInflater.from(activity).inflate(R.layout.draft_folder_new_dialog, DisplayUtils.getContentRoot(requireActivity()), false)
        }

        if (contentView != null) {
            folderNameLayout = contentView.findViewById(R.id.draft_folder_name)
            folderNameLayout?.let { nameLayout ->
                nameLayout.setHintText(R.string.folder_name)
                nameLayout.editText?.privateImeOptions = "disableImage=true"
                // The maximum length is read from resources, so long input is cut off by the
                // filter rather than rejected.
                nameLayout.applyFilters(nameLayout.resources.getInteger(R.integer.folder_name_max_length), true)
                nameLayout.setTextWatcher(nameTextWatcher)
                nameLayout.editText.maxLines = 1
                nameLayout.editText.setEllipsize(TextUtils.TruncateAt.END)
                nameLayout.editText.isSingleLine = true

                // The field is prefilled with the argument or restored name, when there is one.
                folderName?.let {
                    nameLayout.setText(it)
                }
            }

            // This runs after setText, so the cursor lands after the prefilled name.
            moveCursorToEnd()

            folderNameLayout?.let { nameLayout ->
                nameLayout.editText.setOnEditorActionListener(EditorActionClickListener(nameLayout, 1))
                nameLayout.viewTreeObserver.addOnGlobalLayoutListener(FocusOnLayoutListener(2, this, nameLayout))
            }
        }

        // The view is null when there is no activity. Then folderNameLayout stays null, and
        // neither button passes text or calls SharedUtils.i0.
        builder.setView(contentView)

        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)

        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // setupDialog must run before createBuilder so that folderName is set before the field is
        // filled.
        setupDialog(savedInstanceState)
        alertDialog = createBuilder().create()
        alertDialog.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Touching outside the dialog does not cancel it, so only the buttons or Back close it.
        alertDialog.setCanceledOnTouchOutside(false)
        moveCursorToEnd()

        return super.onCreateDialog(savedInstanceState)
    }

    fun moveCursorToEnd() {
        folderNameLayout?.let {
            // For "Art", the selection goes to index 3, after the last character. Empty text is
            // skipped.
            if (it.text != null && it.text.toString() != "") {
                it.editText.setSelection(it.text.length)
            }
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
        private const val PARAM_NEW_DRAFT_FOLDER_NAME = "new_draft_folder_name"
        private const val PARAM_SOFT_KEYBOARD_STATE = "soft_keyboard_state"
    }
}
