/*
 * Asks for the name of a new custom palette in an alert dialog with a single-line text field.
 * setupDialogArguments loads the starting name from saved state or from arguments, and
 * createAlertDialogBuilder inflates the field and fills it with that name. onStart then enables
 * the create button only for a name with non-blank characters. Create hands the typed text to the
 * presenter in presenterHolder, and cancel hides the keyboard. The fragment is retained, and
 * paletteName and softKeyboardVisible carry the text and the keyboard state across pause, saved
 * state and recreation.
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
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.DialogLayoutListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.PaletteActionConsumer
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class CustomPaletteDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener, SearchManager.OnDismissListener, DialogInterface.OnCancelListener {
    /**
     * Name in the field. It is loaded in setupDialogArguments, replaced by the trimmed field text
     * in onPause, and replaced by the raw field text on create.
     */
    @JvmField
    var paletteName: String? = null
    /**
     * In this class it is set only from saved state. It chooses between the shown and hidden
     * keyboard modes in onResume.
     */
    @JvmField
    var softKeyboardVisible = true
    /**
     * Null until createAlertDialogBuilder inflates the view, so every later use is guarded by a
     * null check or a safe call.
     */
    @JvmField
    var nameLayout: WinsetEditTextLayout? = null
    /**
     * Built once with this dialog and code 5, then attached to the field in
     * createAlertDialogBuilder.
     */
    @JvmField
    val nameWatcher: SwitchingTextWatcher = SwitchingTextWatcher(this@CustomPaletteDialog, 5)
    @JvmField
    var baseActivity: BaseActivity? = null
    /**
     * Receives the create request. If it is null, the create button does nothing.
     */
    @JvmField
    var presenterHolder: ColorPalettePresenter? = null
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Makes the dialog open with the keyboard shown and stay open on outside touches, then places
     * the cursor after any existing text.
     */
    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.supportRequestWindowFeature(10)
        val window = dialog.window
        // The always-visible soft input state means the keyboard opens with the dialog.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.setCanceledOnTouchOutside(false)
        moveCursorToEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object across activity recreation, so fields such as presenterHolder
        // keep their values.
        retainInstance = true
    }

    /**
     * Saved state wins over arguments. After recreation, the name and the keyboard flag come from
     * the bundle. On a first show, the name comes from the arguments under the same key, or stays
     * null.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        baseActivity = activity as BaseActivity?
        if (savedInstanceState != null) {
            paletteName = savedInstanceState.getString("edited_color_palette_name")
            softKeyboardVisible = savedInstanceState.getBoolean("soft_keyboard_state")
        } else {
            paletteName = if (arguments != null)
                requireArguments().getString("edited_color_palette_name")
            else
                null
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.create_custom_palette)
        builder.setPositiveButton(R.string.dialog_create, this)
                .setNegativeButton(R.string.dialog_cancel, this)

        var view: View? = null
        // When no activity is attached, view stays null and the dialog is built without an input
        // field.
        if (activity != null && baseActivity != null) {
            val inflater = LayoutInflater.from(baseActivity)
            view = inflater.inflate(R.layout.dialog_with_edittext,
                    UiUtils.getContentView(requireActivity()), false)
            nameLayout = view.findViewById<View>(R.id.dialog_edit_text_layout) as WinsetEditTextLayout?
            if (nameLayout != null) {
                nameLayout!!.setHintText(R.string.enter_name)
                // Caps the name at the length given by the color_palette_name_max_length integer
                // resource.
                nameLayout!!.applyFilters(
                        nameLayout!!.resources.getInteger(R.integer.color_palette_name_max_length), false)
                nameLayout!!.disableEmoticonInput()
                nameLayout!!.setTextWatcher(nameWatcher)
                // Keeps the name on one line and ends overlong text with an ellipsis.
                nameLayout!!.editText.maxLines = 1
                nameLayout!!.editText.ellipsize = TextUtils.TruncateAt.END
                nameLayout!!.editText.isSingleLine = true

                if (paletteName != null) {
                    nameLayout!!.setText(paletteName)
                }
            }
            // Runs after setText, so the cursor lands after the restored name, for example at
            // index 4 for "Warm".
            moveCursorToEnd()
            nameLayout?.let { layout ->
                layout.editText.setOnEditorActionListener(EditorActionHandler(layout, 0))
                layout.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(4, this, layout))
            }
        }
        builder.setView(view)
        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)
        return builder
    }

    /**
     * Puts the cursor after the last character. It does nothing when the field is missing or its
     * text is empty, so calling it before inflation has no effect.
     */
    fun moveCursorToEnd() {
        if (nameLayout != null) {
            if (nameLayout!!.text != null) {
                if (nameLayout!!.text.toString() != "") {
                    nameLayout!!.editText.setSelection(nameLayout!!.text!!.length)
                }
            }
        }
    }

    override fun onDismiss() {

    }

    /**
     * The create button starts disabled. It is enabled only when the remembered name still has
     * characters after trimming; a null name keeps it disabled.
     */
    override fun onStart() {
        super.onStart()
        val positiveButton = positiveButton
        if (positiveButton != null) {
            positiveButton.isEnabled = false
            val charSequence: CharSequence? = paletteName
            if (charSequence != null) {
                // The front index moves past characters at or below ' ', then the back index moves
                // inward. For " Sea ", start stops at 1 and end stops at 3, which gives "Sea".
                var startIndex = 0
                var endIndex = charSequence.length - 1
                var checkingCharacter = false
                // Trims characters <= ' ' from both ends
                while (startIndex <= endIndex) {
                    var index: Int
                    if (checkingCharacter) {
                        index = endIndex
                    } else {
                        index = startIndex
                    }
                    val match = charSequence[index] <= ' '
                    if (checkingCharacter) {
                        if (!match) {
                            break
                        } else {
                            endIndex--
                        }
                    } else if (!match) {
                        checkingCharacter = true
                    } else {
                        startIndex++
                    }
                }
                // For an all-blank name such as "  ", startIndex passes endIndex, so
                // subSequence(2, 2) gives an empty string and the button stays disabled.
                val trimmedText = charSequence.subSequence(startIndex, endIndex + 1).toString()

                if (trimmedText.length > 0) {
                    positiveButton.isEnabled = true
                }
            }
        }

        // onResume runs after this and replaces the mode with hidden when softKeyboardVisible is
        // false.
        val window = getDialogWindow()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // The typed name goes to the palette presenter held in presenterHolder, which
                // inserts a palette of that name. Nothing happens without a presenter.
                presenterHolder?.let { presenter ->
                    paletteName = nameLayout?.text.toString()
                    // toString on a nullable value never returns null, so the !! holds. The
                    // consumer, built with code 1, runs only if the presenter's optional view is
                    // present.
                    presenter.getOptionalView().ifPresent(PaletteActionConsumer(presenter, paletteName!!, 1))
                }
            }
            // Cancel closes the keyboard tied to the field's window.
            DialogInterface.BUTTON_NEGATIVE ->
                CommonUtils.hideSoftInput(activity, nameLayout?.windowToken)
        }
    }

    /**
     * Applies the keyboard flag from saved state: shown when true, hidden when false.
     */
    override fun onResume() {
        if (softKeyboardVisible) {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            //hide keyboard
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Stores the trimmed field text, so the next onStart judges the create button from what
        // was typed rather than from the starting name.
        paletteName = nameLayout?.text.toString().trim { it <= ' ' }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard when the dialog goes away.
        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the untrimmed field text under the key that setupDialogArguments reads, so a
        // recreated dialog shows the text exactly as typed.
        outState.putString("edited_color_palette_name", nameLayout?.text.toString())
        outState.putBoolean("soft_keyboard_state", softKeyboardVisible)
    }

    companion object {

        const val DEFAULT_REQUEST_CODE = 0
    }
}
