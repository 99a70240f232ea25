/*
 * Builds a two-button alert dialog that shows when an auto-saved draft was saved, along with its
 * thumbnail, and reports the pressed button to a callback. The caller sets isContinueMode,
 * callback and draft before the dialog is built, because createAlertDialogBuilder reads them once.
 * isContinueMode picks the positive label: Continue or Save in drafts. Both buttons use this
 * fragment as their listener, so every press goes through onClick to callback.onDialogButtonClick.
 */
package com.sec.penup.ui.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import callback.AgeWarningCallback
import java.util.Locale

class AutoSavedDraftDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var dialogContext: Context? = null
    var isContinueMode = false
    var callback: AgeWarningCallback? = null
    var draft: DraftItem? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        // Captured here so that the same context is used later to inflate the layout and to load
        // the thumbnail.
        dialogContext = getContext()
        val builder = WinsetAlertDialogBuilder(requireContext(), true)

        val positiveText = if (isContinueMode) {
            getString(R.string.continue_button)
        } else {
            getString(R.string.save_in_drafts)
        }
        builder.setPositiveButton(positiveText, this)
            .setNegativeButton(R.string.delete, this)

        // With no attached activity, setView gets null and the dialog shows only its buttons,
        // without the draft details.
        val dialogView = if (activity == null) {
            null
        } else {
            val contentView = LayoutInflater.from(dialogContext).inflate(
                R.layout.auto_saved_draft_dialog, UiUtils.getContentView(requireActivity()), false)
            val autosavedDraftDescription: TextView = contentView.findViewById(R.id.auto_saved_draft_description)!!
            val autosavedDraftThumbnail: RoundedCornerImageLayout = contentView.findViewById(R.id.auto_saved_draft_thumbnail)!!
            // With a null draft, the inflated layout is shown with its default text and no
            // thumbnail.
            draft?.let {
                // The same timeStamp fills both placeholders: first as a date with the pattern
                // yyyy.MM.dd in the English locale, then as a time through
                // DrawingUtils.formatTime.
                val desc = String.format(getString(R.string.auto_save_dialog_message),
                    DateUtil.formatDateTimeWithLocale(it.timeStamp, "yyyy.MM.dd", Locale.ENGLISH),
                    DrawingUtils.formatTime(draft!!.timeStamp))
                autosavedDraftDescription.text = desc
                autosavedDraftThumbnail.setRadius(0f)
                autosavedDraftThumbnail.getRoundedImageView().setArtworkRatio(1.0)
                // DiskCacheStrategy.NONE keeps the thumbnail out of Glide's disk cache, so each
                // showing reads draftPath again and reflects the latest save.
                autosavedDraftThumbnail.getRoundedImageView().loadImageWithStrategy(dialogContext!!, it.draftPath, null, ImageView.ScaleType.FIT_CENTER, true, DiskCacheStrategy.NONE)
            }
            contentView
        }

        builder.setView(dialogView)
        return builder
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {}

    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    /**
     * which is the platform button constant: -1 (BUTTON_POSITIVE) for Continue or Save, and -2
     * (BUTTON_NEGATIVE) for Delete.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        callback?.onDialogButtonClick(which)
    }

    /**
     * -2 is the value of DialogInterface.BUTTON_NEGATIVE, so the button reported here is Delete.
     */
    override fun getHighlightedButton(): Int {
        return -2
    }

    companion object {
        const val DIALOG_ID = 0
    }
}
