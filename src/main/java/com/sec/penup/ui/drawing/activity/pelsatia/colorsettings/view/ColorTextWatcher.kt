/*
 * Reacts after each edit in five kinds of text fields, chosen by kind, which also fixes the type
 * that target is cast to. Kinds 0 to 2 set whether a dialog's positive button is enabled. For a
 * palette name, any non-blank text enables it. For the item and name-edit dialogs, only non-blank
 * trimmed text that differs from the current item's name enables it. Kind 3 keeps a short value
 * that may end in a degree or percent sign, and other kinds toggle the hex field's hint. The
 * before-change and on-change callbacks do nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

class ColorTextWatcher(val target: Any, val kind: Int) : TextWatcher {
    private fun ignoreBeforeChange(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    private fun ignoreOnChange(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0 -> {
                val paletteNameDialog = target as PaletteNameDialog
                val okButton = paletteNameDialog.positiveButton
                // When the button is null it is skipped and its state stays unchanged.
                if (okButton != null) {
                    okButton.setEnabled(TextUtils.getTrimmedLength(editable) > 0)
                }
            }
            1 -> {
                val paletteItemNameDialog = target as PaletteItemNameDialog
                val positiveButton = paletteItemNameDialog.positiveButton
                if (positiveButton != null) {
                    var newName: Boolean = false
                    // With no palette item, or only blank text, the button ends up disabled.
                    if (paletteItemNameDialog.paletteItem != null && TextUtils.getTrimmedLength(
                            editable
                        ) > 0
                    ) {
                        val text = editable.toString().trim { it <= ' ' }
                        val paletteItem = paletteItemNameDialog.paletteItem!!
                        // Typing back the current name keeps the button off. For example, renaming
                        // "Blue" to " Blue " trims to "Blue" and leaves the button disabled.
                        if (text != paletteItem.name) {
                            newName = true
                        }
                    }
                    positiveButton.setEnabled(newName)
                }
            }
            2 -> {
                val nameEditDialogFragment = target as NameEditDialogFragment
                val positiveButton = nameEditDialogFragment.positiveButton
                if (positiveButton != null) {
                    var newName: Boolean = false
                    if (nameEditDialogFragment.paletteItem != null && TextUtils.getTrimmedLength(
                            editable
                        ) > 0
                    ) {
                        val text = editable.toString().trim { it <= ' ' }
                        val paletteItem2 = nameEditDialogFragment.paletteItem!!
                        // Applies the same rule as kind 1, here for the name-edit dialog.
                        if (text != paletteItem2.name) {
                            newName = true
                        }
                    }
                    positiveButton.setEnabled(newName)
                }
            }
            3 -> {
                val text = editable.toString()
                // Past three characters, a last character that is neither a degree sign nor a
                // percent sign is dropped. For example, "1234" becomes "123", while "120°" is
                // kept.
                if (text.length > 3 && text[text.length - 1] != '\u00b0' && editable[text.length - 1] != '%') {
                    val builder = StringBuilder(text)
                    builder.replace(text.length - 1, text.length, "")
                    val result = builder.toString()
                    val editText = target as EditText
                    // If this watcher is attached to the same field, setText runs it again with
                    // three characters, and the length check then stops any further change.
                    editText.setText(result)
                    // Puts the cursor after the third character, which is the end of the shortened
                    // text.
                    editText.setSelection(3)
                }
            }
            else -> {
                val colorEditText = target as HexValueEditText
                // An empty field shows the 000000 hint, and any text clears it.
                colorEditText.setHint(if (editable.length == 0) "000000" else "")
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
}
