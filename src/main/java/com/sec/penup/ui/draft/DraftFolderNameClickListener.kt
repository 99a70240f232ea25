/*
 * Handles the two buttons of the folder name dialog, chosen by action. OK_BUTTON trims leading and
 * trailing characters up to ' ' from the typed name and passes the result to
 * dialog.onButtonClicked. Any other action calls onButtonClicked with a different callback and no
 * name.
 */
package com.sec.penup.ui.draft

import android.view.View
import androidx.compose.foundation.IndexedDispatchFunction0
import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier

internal class DraftFolderNameClickListener(
    private val dialog: DraftFolderCreatorAlertDialogFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            OK_BUTTON -> {
                // Returns without calling the dialog when there is no edit text or no text in it.
                val editText = dialog.editTextLayout?.text?.toString() ?: return
                val textLength = editText.length
                var firstNonWhitespaceIndex = 0
                var lastNonWhitespaceIndex = textLength - 1
                var startFound = false
                // Trim characters up to and including the space character from both ends.
                while (firstNonWhitespaceIndex <= lastNonWhitespaceIndex) {
                    // Until the first non-whitespace character is found, the loop advances from
                    // the front; after that it moves back from the end.
                    val char = if (!startFound) editText[firstNonWhitespaceIndex] else editText[lastNonWhitespaceIndex]
                    val isWhitespace = char <= ' '
                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true
                        } else {
                            firstNonWhitespaceIndex += 1
                        }
                    } else if (!isWhitespace) {
                        break
                    } else {
                        lastNonWhitespaceIndex -= 1
                    }
                }
                // Example: "  abc " gives first 2 and last 4, so the result is "abc"; empty or
                // all-whitespace text leaves first one past last and yields an empty string.
                val trimmedEditText: String = editText.substring(firstNonWhitespaceIndex, lastNonWhitespaceIndex + 1)
                dialog.onButtonClicked(dialog.editTextLayout, IndexedDispatchFunction0(8, dialog, trimmedEditText))
            }
            else -> {
                dialog.onButtonClicked(dialog.editTextLayout, DeviceFeatureSupplier(3))
            }
        }
    }

    companion object {
        const val OK_BUTTON: Int = 0
    }
}
