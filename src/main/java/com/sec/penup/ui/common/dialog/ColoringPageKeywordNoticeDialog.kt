/*
 * Tells the user about coloring-page keyword search, with Cancel and OK buttons. On OK it stores a
 * confirmation flag in settings. It then reports the save as failed or cancelled to the coloring
 * activity, depending on the "post_action" argument. In a two-pane painting layout the system UI
 * is hidden over the dialog.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class ColoringPageKeywordNoticeDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setMessage(R.string.coloring_page_keyword_search_notice)
            setNegativeButton(R.string.dialog_cancel, this@ColoringPageKeywordNoticeDialog)
            setPositiveButton(R.string.dialog_ok, this@ColoringPageKeywordNoticeDialog)
        }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        // The system UI is hidden only when the host is a painting activity and
        // UiUtils.shouldUseTwoPane reports a two-pane layout.
        activity?.let {
            if (it is SpenBasicPaintingBaseActivity) {
                dialog.window?.run {
                    if (UiUtils.shouldUseTwoPane(it)) {
                        UiUtils.hideSystemUi(this)
                    }
                }
            }
        }
    }

    /**
     * Nothing is read at setup; "post_action" is read from the arguments only when OK is pressed.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) = Unit

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Cancel, and any other button, leaves the preference and the activity untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            arguments?.let {
                val postAction = it.getInt("post_action")
                (activity as? DialogMarker)?.run {
                    // This cast expects any DialogMarker host to be a SpenColoringActivity.
                    val coloringActivity = this as SpenColoringActivity
                    PreferenceRegistry.settingPreferences.putBoolean("KEY_COLORING_PAGE_KEYWORD_NOTICE_CONFIRMED", true)
                    // A missing "post_action" reads as 0 from the Bundle, which leads to
                    // onSaveFailed. Values other than 0 and 1 store only the flag.
                    when (postAction) {
                        0 -> {
                            coloringActivity.onSaveFailed()
                        }
                        1 -> {
                            coloringActivity.onSaveCancelled()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * canonicalName can be null, for example for anonymous classes, so a fixed string is used
         * as the fallback.
         */
        val TAG: String = ColoringPageKeywordNoticeDialog::class.java.canonicalName ?: "ColoringPageKeywordNoticeDialogFragment"
    }
}
