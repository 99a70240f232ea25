/*
 * Shows a dialog with a single-line text field for naming a new drafts folder, with Create and
 * Cancel buttons. createAlertDialogBuilder inflates the field and restores any saved name and
 * error message. onStart enables Create only for a non-blank name that is not already in
 * existingFolderNames, and routes both buttons through DraftFolderNameClickListener. onClick
 * passes the trimmed name to draftFolderCreatorListener, and onDismiss reports chooserType to that
 * same listener. onPause and onResume detach and attach a DraftWindowFocusListener on the dialog's
 * decor view, and folderName and softKeyboardState are carried across recreation in the
 * saved-state bundle.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.dialog.DialogLayoutListener
import com.sec.penup.ui.common.dialog.EditorSubmitListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout
import java.util.LinkedHashSet

/**
 * Displays new PenUp Drafts folder creation dialog.
 */
class DraftFolderCreatorAlertDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Passed unchanged to onChooserTypeSelected when the dialog is dismissed, so it is null there
     * unless a caller set it first.
     */
    var chooserType: DraftFolderChooserAlertDialogFragment.ChooserDialogType? = null
    /**
     * When false, onResume hides the soft input instead of attaching the focus listener; it is
     * saved and restored with the instance state.
     */
    var softKeyboardState: Boolean = true

    /**
     * Read only while the view is built, so setting it before the dialog is created makes that
     * error reappear in the field.
     */
    var errorType: ErrorType? = null

    /**
     * Starting text of the field, taken from arguments or saved state; onPause and readFolderName
     * overwrite it with the current text.
     */
    var folderName: String? = null

    var editTextLayout: WinsetEditTextLayout? = null
    var softInputFocusListener: DraftWindowFocusListener? = null
    var draftFolderCreatorListener: DraftChooserCallback? = null

    enum class ErrorType {
        MAX_LENGTH_EXCEED,
        FOLDER_ALREADY_EXISTS
    }

    /**
     * Builds the dialog around a fresh edit-text layout, so text, cursor and error display are
     * reapplied each time the view is created.
     */
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.create_folder)
        builder.setPositiveButton(R.string.dialog_create, this).setNegativeButton(R.string.dialog_cancel, this)

        builder.setView(getActivity()?.let { activity ->
            val dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_with_edittext,
                UiUtils.getContentView(requireActivity()),
                false)
            editTextLayout = dialogView.findViewById(R.id.dialog_edit_text_layout)
            editTextLayout?.apply {
                setHintText(R.string.enter_name)
                disableImage()
                // The length limit comes from a resource, and the limit and hide-error callbacks
                // are two separate FolderNameErrorListener instances.
                setMaxLength(resources.getInteger(R.integer.draft_folder_name_max_length), true)
                setOnLimitExceedListener(limitExceedListener)
                setOnHideErrorListener(hideErrorListener)
                setTextWatcher(textWatcher)
                editText.apply {
                    setMaxLines(1)
                    ellipsize = TextUtils.TruncateAt.END
                    setSingleLine(true)
                }
                if (folderName != null) {
                    this.setText(folderName!!)
                }
                // Replays the stored error: the length error shows the layout's own maxLength as
                // its count and marks itself as shown, while the duplicate-name error shows a
                // fixed message.
                if (errorType != null && editTextLayout != null) {
                    when (errorType!!) {
                        ErrorType.MAX_LENGTH_EXCEED -> {
                            editTextLayout!!.showErrorWithQuantity(
                                R.string.edit_text_maximum_character_exceed,
                                editTextLayout!!.maxLength)
                            editTextLayout!!.isMaxLengthErrorShown = true
                        }
                        ErrorType.FOLDER_ALREADY_EXISTS -> editTextLayout!!.showError(R.string.error_message_folder_already_exists)
                    }
                }
            }
            // Runs after setText so the cursor lands after any restored name rather than at the
            // start.
            moveCursorToEnd()
            editTextLayout?.let { layout ->
                layout.editText.setOnEditorActionListener(EditorSubmitListener(layout))
                layout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(DialogLayoutListener(2, this, layout))
            }
            dialogView
        }
        )
        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)
        return builder
    }

    /**
     * Stores and returns the field's text untrimmed, unlike onPause and onClick, which trim it.
     */
    fun readFolderName(): String {
        folderName = editTextLayout?.getText().toString()
        return folderName!!
    }

    /** The buttons' click: hides the name field's keyboard, runs the button's action and closes the dialog. */
    fun onButtonClicked(layout: WinsetEditTextLayout?, action: () -> Any?) {
        layout?.let { CommonUtils.hideSoftInput(activity, it.windowToken) }
        action()
        dismiss()
    }

    fun moveCursorToEnd() {
        // Skips an empty field; otherwise a selection at the text length puts the cursor after the
        // last character, e.g. position 6 for "Sketch".
        if (editTextLayout != null && editTextLayout!!.getText() != null && (editTextLayout!!.getText().toString() != "")) {
            editTextLayout!!.editText.setSelection(editTextLayout!!.getText().length)
        }
    }

    /**
     * Cancel only hides the keyboard. Create trims every character at or below a space, including
     * control characters, so "  Trip\n" is reported as "Trip".
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> if (editTextLayout != null) {
                CommonUtils.hideSoftInput(getActivity(), editTextLayout!!.getWindowToken())
            }
            DialogInterface.BUTTON_POSITIVE -> if (editTextLayout != null) {
                if (draftFolderCreatorListener != null) {
                    val inputName = editTextLayout!!.getText().toString()
                    draftFolderCreatorListener!!.onFolderNameEntered(inputName.trim { it <= ' ' })
                }
                CommonUtils.hideSoftInput(getActivity(), editTextLayout!!.getWindowToken())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the same fragment instance across configuration changes, so fields such as the
        // listeners are not lost.
        retainInstance = true
    }

    /**
     * Fires for Create and Cancel alike, so the chooser type is reported however the dialog
     * closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val window = this.dialog?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        if (draftFolderCreatorListener != null) {
            draftFolderCreatorListener!!.onChooserTypeSelected(chooserType)
        }
    }

    /**
     * Removes the focus listener before clearing it, so no stale listener stays on the decor view;
     * the trimmed text is then kept for a later rebuild.
     */
    override fun onPause() {
        if (softInputFocusListener != null) {
            dialog?.window?.apply {
                val decorView = decorView
                val it = decorView?.viewTreeObserver
                it?.removeOnWindowFocusChangeListener(softInputFocusListener!!)
            }
        }
        softInputFocusListener = null
        super.onPause()
        if (editTextLayout != null) {
            folderName = editTextLayout!!.getText().toString().trim { it <= ' ' }
        }
    }

    override fun onResume() {
        if (softKeyboardState) {
            val window = dialog?.window

            window?.apply {
                val decorView = decorView
                // Drops any earlier registration so repeated resumes do not stack focus listeners.
                if (softInputFocusListener != null) {
                    decorView.viewTreeObserver!!.removeOnWindowFocusChangeListener(softInputFocusListener!!)
                }
                val editText = editTextLayout?.editText
                if (editText != null) {
                    softInputFocusListener = DraftWindowFocusListener(
                        editText,
                        this@DraftFolderCreatorAlertDialogFragment,
                        this,
                        decorView)
                    decorView.viewTreeObserver!!.addOnWindowFocusChangeListener(softInputFocusListener!!)
                    // A window that already has focus gets no focus-change callback, so the
                    // listener is invoked by hand once.
                    if (decorView.hasWindowFocus() && softInputFocusListener != null) {
                        softInputFocusListener!!.onWindowFocusChanged(true)
                    }
                }
            }


        } else {
            dialog?.window?.apply { setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) }
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // The keys match those read back in setupDialogArguments.
            putString("new_draft_folder_name", editTextLayout!!.getText().toString())
            putBoolean("soft_keyboard_state", softKeyboardState)
        }
    }

    override fun onStart() {
        super.onStart()
        if (positiveButton != null) {
            // Uses the stored folderName, not the live text: " Art " trims to "Art" and stays
            // disabled if the set holds "Art". The check is exact and case-sensitive.
            positiveButton!!.setEnabled(folderName != null && folderName!!.trim { it <= ' ' }.isNotEmpty() && !existingFolderNames.contains(folderName!!.trim { it <= ' ' }))
            // 0 and 1 tell the shared click listener which button was pressed.
            positiveButton!!.setOnClickListener(DraftFolderNameClickListener(this, 0))
        }
        if (negativeButton != null) {
            negativeButton!!.setOnClickListener(DraftFolderNameClickListener(this, 1))
        }
    }

    val limitExceedListener = FolderNameErrorListener(this)

    val hideErrorListener = FolderNameErrorListener(this)

    val textWatcher = FolderNameWatcher(this)

    /**
     * Keeps insertion order. It stays empty unless a caller fills it, and then every non-blank
     * name enables Create.
     */
    val existingFolderNames: MutableSet<String> = LinkedHashSet()

    /**
     * Saved state takes priority over arguments, and a fresh dialog keeps softKeyboardState at its
     * default of true.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            folderName = savedInstanceState.getString("new_draft_folder_name")
            softKeyboardState = savedInstanceState.getBoolean("soft_keyboard_state")
        } else {
            folderName = requireArguments().getString("new_draft_folder_name")
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.supportRequestWindowFeature(10)
        // The window starts with the keyboard hidden, and onResume decides later whether to bring
        // it up through the focus listener.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.setCanceledOnTouchOutside(false)
        moveCursorToEnd()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
