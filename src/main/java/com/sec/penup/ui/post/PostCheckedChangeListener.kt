/*
 * Passes a post-option switch's checked state to the matching fragment setter, chosen by the
 * action code given at construction: 0 is merge, 1 allow search, 2 downloadable, 3 commentable,
 * and any other value remixable. Hint snackbars appear only while the fragment is resumed and only
 * when a switch is turned off.
 */
package com.sec.penup.ui.post

import android.widget.CompoundButton
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

class PostCheckedChangeListener(val fragment: AbstractPostFragment, val action: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        when (action) {
            0 -> {
                fragment.setMergeEnabled(checked)
            }

            1 -> {
                fragment.setAllowSearch(checked)
            }

            2 -> {
                fragment.setDownloadable(checked)
                // Unlike the other two hints, this one repeats on every off-toggle.
                if (fragment.isResumed && !checked && buttonView != null) {
                    UiUtils.showSnackbarOnView(buttonView, fragment.getString(R.string.post_toast_message_downloadable_off))
                }
            }

            3 -> {
                fragment.setCommentable(checked)
                // This hint shows at most once per fragment: clearing commentableNeverTurnedOff
                // before showing it stops later off-toggles from repeating it. The remix hint
                // below uses the same guard.
                if (fragment.isResumed && fragment.isEditorPost && !checked && fragment.commentableNeverTurnedOff) {
                    fragment.commentableNeverTurnedOff = false
                    if (buttonView != null) {
                        UiUtils.showSnackbarOnView(buttonView, fragment.getString(R.string.post_allow_comments_switch_toast_message))
                    }
                }
            }

            else -> {
                fragment.setRemixable(checked)
                if (fragment.isResumed && fragment.isSpecialPostSource && !checked && fragment.remixableNeverTurnedOff) {
                    fragment.remixableNeverTurnedOff = false
                    if (buttonView != null) {
                        UiUtils.showSnackbarOnView(buttonView, fragment.getString(R.string.allow_remix_off_toast_message))
                    }
                }
            }
        }
    }
}
