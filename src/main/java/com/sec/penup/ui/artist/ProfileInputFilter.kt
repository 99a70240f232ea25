/*
 * Filters input for the profile editor. filterType 0 checks user name input against a character
 * pattern, and any other value caps the number of lines in the description. Returning null keeps
 * the change as typed, while a returned sequence replaces it.
 */
package com.sec.penup.ui.artist

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import java.util.regex.Pattern

class ProfileInputFilter(
    private val activity: ProfileEditorBaseChooserAndEditTextActivity,
    private val filterType: Int
) : InputFilter {

    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        when (filterType) {
            // User name: only letters, digits, '_', '-' and '.'
            0 -> {
                // The pattern is tested on the whole source, not just the range from start to end.
                if (!"".equals(source.toString())) {
                    val pattern = Pattern.compile("^[a-zA-Z0-9_\\-\\.]+$")
                    if (!pattern.matcher(source).matches()) {
                        activity.profileEditorBinding.profileEditUsername.showError(R.string.setup_user_details_special_character)

                        CommonUtils.scrollToView(
                            activity.profileEditorBinding.profileEditorScrollView,
                            activity.profileEditorBinding.profileEditUsername
                        )
                        val inputType = activity.profileEditorBinding.profileEditUsername.editText.inputType
                        // Only when the no-suggestions flag is absent is it briefly added, after
                        // which the original input type is written back.
                        if ((inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
                            activity.profileEditorBinding.profileEditUsername.editText.inputType =
                                (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or inputType)
                            activity.profileEditorBinding.profileEditUsername.editText.inputType = inputType
                        }

                        // For a typed 'ab!' of length 3 with end 3, this returns an empty sequence
                        // and the insertion is dropped.
                        return source?.subSequence(0, source.length - end)
                    }
                }
                return null
            }

            // Description: limits the number of lines
            else -> {
                // Line counting is skipped while the activity is setting the text itself.
                if (!activity.mIsSettingText) {
                    var existNewLineCount = 0
                    for (i in 0 until dest?.length!!) {
                        if (dest[i] == '\n') {
                            existNewLineCount++
                        }
                    }

                    // The newline count after the edit is the existing count, minus those in the
                    // replaced range dest[dstart, dend), plus those in source[start, end).
                    val excludeEditTargetLineCount =
                        existNewLineCount - dest.subSequence(dstart, dend)
                            .count { it == '\n' }
                    val inputLineCount = excludeEditTargetLineCount + source?.subSequence(
                        start,
                        end
                    )!!
                        .count { it == '\n' }

                    if (inputLineCount > activity.resources.getInteger(R.integer.profile_description_max_line) - 1) {
                        // With profile_description_max_line at 5, a fourth newline is allowed. A
                        // fifth typed one gives 5, which is above both 4 and the existing 4, so it
                        // is rejected. Edits that do not raise the count pass even when over the
                        // limit.
                        if (inputLineCount > existNewLineCount) {
                            activity.profileEditorBinding.profileEditDescription.showError(R.string.maximum_number_of_lines_reached)
                            return ""
                        }
                    }
                }
                return null
            }
        }
    }
}
