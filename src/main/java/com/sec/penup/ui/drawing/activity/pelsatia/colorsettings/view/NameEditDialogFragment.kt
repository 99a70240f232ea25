/*
 * Shows a rename dialog for a colour palette item with a single-line text field and, when the
 * positive button is pressed, passes the entered name to the owner's presenter through
 * updatePaletteName. onCreateDialog runs setupDialog first, which loads the item from the
 * arguments, or the item, edited text and keyboard flag from saved state, so createBuilder can
 * fill the field from editedName or else the item's name. onPause stores the trimmed text in
 * editedName, and onStart enables saving only when that value is non-blank and differs from the
 * item's name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import androidx.appcompat.app.AlertDialog
import android.app.SearchManager
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout
import app.util3.DisplayUtils

class NameEditDialogFragment : WinsetDialogFragment(),
    DialogInterface.OnClickListener,
    SearchManager.OnDismissListener,
    DialogInterface.OnCancelListener {
    /**
     * If owner is null, the positive button does nothing, because owner is the only route to the
     * presenter.
     */
    var owner: PaletteDataConsumer? = null
    var nameEditLayout: WinsetEditTextLayout? = null
    var paletteItem: ColorPaletteItem? = null
    var editedName: String? = null
    var baseActivity: BaseActivity? = null
    /**
     * Starts true and is changed in this class only by restoring saved state; onResume reads it to
     * choose visible or hidden soft input.
     */
    var softKeyboardState: Boolean = true
    val textWatcher: ColorTextWatcher =
        ColorTextWatcher(
            this,
            2,
        )

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * No-argument onDismiss for SearchManager.OnDismissListener; it is left empty.
     */
    override fun onDismiss() {
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                androidx.databinding.SharedUtils.i0(activity, nameEditLayout?.windowToken)
            }

            DialogInterface.BUTTON_POSITIVE -> {
                // Reads the field text without trimming, unlike onPause, and stores it before the
                // rename is passed on.
                editedName = nameEditLayout?.text.toString()
                paletteItem?.let { colorPaletteItem ->
                    owner?.let { consumer ->
                        val paletteId = colorPaletteItem.paletteId
                        val name = editedName
                        if (name != null) {
                            // If the presenter is absent, the rename is skipped without notice.
                            consumer.fragment.optionalPresenter.ifPresent { presenter ->
                                presenter.updatePaletteName(paletteId, name)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance, including owner, which is not saved to the Bundle, across
        // configuration changes.
        retainInstance = true
    }

    override fun onPause() {
        super.onPause()
        // Trims characters up to and including the space character from both ends, so "  Warm\n"
        // becomes "Warm"; onStart uses this value to decide whether saving is allowed.
        editedName = nameEditLayout?.text.toString().trim { it <= ' ' }
    }

    override fun onResume() {
        // The soft input mode is set before super.onResume runs.
        with(mAlertDialog) {
            if (softKeyboardState) {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            } else {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in setupDialog.
        outState.putString("edited_color_palette_name", nameEditLayout?.text.toString())
        outState.putBoolean("soft_keyboard_state", softKeyboardState)
        outState.putParcelable("color_palette_item", paletteItem)
    }

    override fun onStart() {
        super.onStart()

        val positiveButton = positiveButton
        if (positiveButton != null) {
            // The button starts disabled; for an item named "Warm", editedName "  " or "Warm"
            // keeps it disabled, while "Warmer" enables it.
            positiveButton.isEnabled = false
            val text = editedName
            // Saving is only possible for a non-blank name that differs from the current one
            if (text != null && text.trim { it <= ' ' }.isNotEmpty()) {
                if (editedName != paletteItem?.name) {
                    positiveButton.isEnabled = true
                }
            }
        }
        mAlertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        // The host activity must be a BaseActivity or null; any other type throws here.
        baseActivity = activity as BaseActivity?

        if (savedInstanceState != null) {
            // Saved state takes precedence, so the arguments are read only on the first creation.
            editedName = savedInstanceState.getString("edited_color_palette_name")
            softKeyboardState = savedInstanceState.getBoolean("soft_keyboard_state")
            paletteItem = savedInstanceState.getParcelable("color_palette_item")
        } else {
            arguments?.let {
                paletteItem = it.getParcelable("color_palette_item")
            }
        }
    }

    /**
     * Relies on setupDialog having already set baseActivity, editedName and paletteItem; this
     * fragment handles the button, dismiss and cancel events itself.
     */
    override fun createBuilder(): WinsetAlertBuilder =
        WinsetAlertBuilder(requireActivity()).apply {
            setTitle(R.string.toolbox_name)
            setPositiveButton(R.string.save_edited_name, this@NameEditDialogFragment)
                .setNegativeButton(R.string.cancel, this@NameEditDialogFragment)
            setView(
                if (activity != null) {
                    LayoutInflater.from(baseActivity).inflate(
                        R.layout.edit_dialog,
                        DisplayUtils.getContentRoot(requireActivity()),
                        false,
                    ).apply {
                        nameEditLayout = findViewById(R.id.name_edit_layout)
                        nameEditLayout?.apply {
                            setHintText(R.string.name_hint)
                            // The maximum length comes from the max_name integer resource.
                            applyFilters(resources.getInteger(R.integer.max_name), false)
                            disableEmoticonInput()
                            setTextWatcher(textWatcher)
                            editText.setMaxLines(1)
                            editText.setEllipsize(TextUtils.TruncateAt.END)
                            editText.setSingleLine(true)
                            // A restored or paused edit is preferred over the item's stored name.
                            val name = editedName
                            if (name != null) {
                                setText(name)
                            } else {
                                paletteItem?.let { setText(it.name) }
                            }
                        }
                        nameEditLayout?.let {
                            // Places the caret at the end of the prefilled text.
                            if (it.text != null) it.editText.setSelection(it.text?.length ?: 0)
                        }
                        nameEditLayout?.let {
                            it.editText.setOnEditorActionListener(NameEditorActionListener(1, this@NameEditDialogFragment, it))
                        }
                        nameEditLayout?.let {
                            it.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHandler(2, this@NameEditDialogFragment, it))
                        }
                    }
                } else {
                    null
                },
            )
            setOnDismissListener(this@NameEditDialogFragment)
            setOnCancelListener(this@NameEditDialogFragment)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)
        mAlertDialog = createBuilder().create()

        mAlertDialog.apply {
            // Back presses and taps outside do not close the dialog, so it closes through its
            // buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // Sets the caret to the end again once the dialog has been created.
        nameEditLayout?.let {
            if (it.text != null) it.editText.setSelection(it.text?.length ?: 0)
        }

        // mAlertDialog is assigned above before this call, and onDismiss, onResume and onStart
        // read it directly.
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
