/*
 * Asks for a name for a copy of an existing palette, then passes the item and that name to the
 * presenter. setupDialogArguments loads the palette item and the starting name.
 * createAlertDialogBuilder fills a single-line field with that name, or with the item's own name.
 * onStart enables the duplicate button only for a non-blank name that differs from the item's
 * name. The fragment is retained and saves the name, the keyboard flag and the item, so a
 * recreated dialog resumes with the same input. Back and outside touches do not cancel it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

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
import com.sec.penup.ui.common.dialog.NameInputActionListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.DuplicatePaletteConsumer
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class DuplicatePaletteDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Palette being copied. It supplies the fallback name and the name that the new one must
     * differ from in onStart.
     */
    @JvmField
    var paletteItem: ColorPaletteItem? = null
    /**
     * Presenter that performs the copy. If it or paletteItem is null, the duplicate button does
     * nothing.
     */
    @JvmField
    var callback: ColorPalettePresenter? = null
    /**
     * Name in the field. It is loaded from state or arguments, set to the trimmed field text in
     * onPause, and set to the raw field text on duplicate.
     */
    @JvmField
    var originalName: String? = null

    @JvmField
    var nameLayout: WinsetEditTextLayout? = null
    @JvmField
    var softKeyboardVisible = true
    @JvmField
    var baseActivity: BaseActivity? = null
    /**
     * Built once with this dialog and code 6, then attached to the field in
     * createAlertDialogBuilder.
     */
    @JvmField
    val nameWatcher: SwitchingTextWatcher = SwitchingTextWatcher(this@DuplicatePaletteDialog, 6)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard when the dialog goes away.
        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object across activity recreation, so callback keeps its presenter.
        retainInstance = true
    }

    /**
     * Saved state is read first, then arguments. With neither, the item and the name stay null and
     * the field starts empty.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        baseActivity = activity as BaseActivity?
        if (savedInstanceState != null) {
            originalName = savedInstanceState.getString("edited_color_palette_name")
            softKeyboardVisible = savedInstanceState
                    .getBoolean("soft_keyboard_state")
            paletteItem = savedInstanceState
                    .getParcelable("color_palette_item")
        } else if (arguments != null) {
            paletteItem = requireArguments()
                    .getParcelable("color_palette_item")
            originalName = requireArguments().getString("edited_color_palette_name")
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.duplicate_palette)
        builder.setPositiveButton(R.string.duplicate, this)
                .setNegativeButton(R.string.dialog_cancel, this)

        // The field is inflated only while a BaseActivity is attached. Otherwise the dialog is
        // built without an input field.
        val view: View? = baseActivity?.let { activity ->
            LayoutInflater.from(activity).inflate(R.layout.dialog_with_edittext,
                UiUtils.getContentView(requireActivity()), false)
        }?.also { container ->
            nameLayout = container.findViewById<View>(R.id.dialog_edit_text_layout) as WinsetEditTextLayout?
            nameLayout?.apply {
                // Caps the name at the length given by the color_palette_name_max_length integer
                // resource.
                applyFilters(this.resources.getInteger(R.integer.color_palette_name_max_length), false)
                disableEmoticonInput()
                setTextWatcher(nameWatcher)
                // Keeps the name on one line and ends overlong text with an ellipsis.
                editText.maxLines = 1
                editText.ellipsize = TextUtils.TruncateAt.END
                editText.isSingleLine = true

                // A stored name wins over the item's name, so edits survive recreation. With
                // neither, the field gets "".
                originalName?.let { this.setText(it) }
                    ?: run { this.setText(paletteItem?.name ?: "") }
            }
            // Puts the cursor after the filled text, for example at index 3 for "Sea".
            nameLayout?.text?.let { text ->
                nameLayout?.editText?.setSelection(text.length)
            }
            nameLayout?.run {
                editText.setOnEditorActionListener(NameInputActionListener(1, this@DuplicatePaletteDialog, this))
                viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(5, this@DuplicatePaletteDialog, this))
            }
        }
        builder.setView(view)
        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)
        return builder
    }

    /**
     * The duplicate button starts disabled. It is enabled only when the stored name is non-blank
     * after trimming, differs from the item's name, and the field text also differs from it. For
     * example, copying "Sea" under the name "Sea" keeps it disabled, while "Sea 2" enables it.
     */
    override fun onStart() {
        super.onStart()
        val positiveButton = positiveButton
        if (positiveButton != null) {
            positiveButton.isEnabled = false
            if (originalName != null) {
                val charSequence: CharSequence = originalName as String
                // For "x ", the front index stops at 0 and the back index moves from 1 to 0, which
                // gives "x". An all-blank name gives "".
                var startIndex = 0
                var endIndex = charSequence.length - 1
                var checkingCharacter = false
                // Trims characters <= ' ' from both ends
                while (startIndex <= endIndex) {
                    val index: Int = (if (checkingCharacter) endIndex else startIndex)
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
                val trimmedText = charSequence.subSequence(startIndex, endIndex + 1).toString()

                if (trimmedText.length > 0) {
                    if (originalName != paletteItem?.name) {
                        if (nameLayout?.editText?.text.toString() != paletteItem?.name) {
                            positiveButton.isEnabled = true
                        }
                    }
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
                // The typed name is stored before the null checks, so originalName is updated even
                // when no copy is made.
                originalName = nameLayout?.text.toString()
                val name = originalName
                paletteItem?.let { item ->
                    callback?.run {
                        item.order
                        // The consumer runs only when the presenter's optional view is present. It
                        // receives the presenter, the source item and the new name.
                        getOptionalView().ifPresent(DuplicatePaletteConsumer(this, item, name))
                    }
                }
            }
            // Cancel closes the keyboard tied to the field's window.
            DialogInterface.BUTTON_NEGATIVE -> CommonUtils.hideSoftInput(activity, nameLayout?.windowToken)
        }
    }

    /**
     * Applies the keyboard flag from saved state: shown when true, hidden when false.
     */
    override fun onResume() {
        if (softKeyboardVisible) {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Stores the trimmed field text, so the next onStart compares what was typed against the
        // item's name.
        originalName = nameLayout?.text.toString().trim { it <= ' ' }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("edited_color_palette_name", nameLayout?.text.toString())
        outState.putBoolean("soft_keyboard_state", softKeyboardVisible)
        // The item is saved as well, because after recreation setupDialogArguments reads it from
        // this bundle instead of from the arguments.
        outState.putParcelable("color_palette_item", paletteItem)
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        // Turns off cancelling by the back key and by outside touches.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    companion object {

        const val DEFAULT_ARG = 0
    }
}
