/*
 * Filters text typed into the profile editor's second field, letting through empty or
 * pattern-matching text; rejected text triggers a warning on that field, a g_2.O0 call with the
 * scroll view, an input-type toggle, and is dropped.
 */
package com.sec.penup.ui.artist

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import androidx.databinding.g_2
import com.sec.penup.R
import java.util.regex.Pattern

class ProfileIdInputFilter(
        private val activity: ProfileEditorBaseChooserAndEditTextActivity) : InputFilter {

    // Rejects input containing characters other than letters, digits, '_', '-' and '.', and shows an error
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Empty source, as on deletion, and matching text both return null, which keeps the edit
        // unchanged.
        if ("" == source.toString() || Pattern.compile("^[a-zA-Z0-9_\\-\\.]+$").matcher(source).matches()) {
            return null
        }
        activity.profileEditorBinding.fieldSecond.showErrorResId(R.string.warning_enter_correct_id)
        g_2.O0(activity.profileEditorBinding.profileEditorScrollView, activity.profileEditorBinding.fieldSecond)
        // Set the no-suggestions flag once, then restore the original input type
        val inputType = activity.profileEditorBinding.fieldSecond.editText.inputType
        // Runs only when the flag is absent; setting then restoring leaves inputType as it was.
        if ((inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
            activity.profileEditorBinding.fieldSecond.editText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or inputType
            activity.profileEditorBinding.fieldSecond.editText.inputType = inputType
        }
        // When end equals source length, e.g. 3 and 3, this is subSequence(0, 0), an empty
        // replacement that discards the input.
        return source?.subSequence(0, source.length - end)
    }
}
