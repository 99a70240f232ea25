/*
 * Confirms deleting coloring pages together with their related drafts, and passes both lists to
 * deleteListener when Delete is pressed. The lists survive recreation: onSaveInstanceState writes
 * them under two keys, and setupDialogArguments reads them back. The message text is chosen from
 * the two list sizes.
 */
package com.sec.penup.ui.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.artist.generated.GeneratedDeleteListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import java.util.ArrayList

class DeleteColoringPagesDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var coloringPages = ArrayList<Parcelable>()
    var relatedDrafts = ArrayList<Parcelable>()
    var deleteListener: GeneratedDeleteListener? = null

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {}

    /**
     * On a first start savedInstanceState is null, so the lists set by the caller are kept. A
     * missing key restores an empty list.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            coloringPages = it.getParcelableArrayList("coloring_pages") ?: ArrayList()
            relatedDrafts = it.getParcelableArrayList("related_drafts") ?: ArrayList()
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val dialog = WinsetAlertDialogBuilder(requireActivity(), true)

        // If context is null at this point, the helper returns an empty message.
        dialog.setMessage(getDeleteColoringPagesDeleteDialogMessage(context))
            .setPositiveButton(R.string.delete, this)
            .setNegativeButton(R.string.dialog_cancel, this)

        return dialog
    }

    /**
     * Only Delete acts. Cancel just closes the dialog and leaves both lists untouched.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                deleteListener?.onDelete(coloringPages, relatedDrafts)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelableArrayList("coloring_pages", coloringPages)
        outState.putParcelableArrayList("related_drafts", relatedDrafts)
    }

    /**
     * The message is chosen from the two counts. For example, 1 page and 0 drafts uses the
     * single-page string, and 3 pages with 0 drafts uses the page plural with 3. 1 page and 4
     * drafts uses the draft plural with 4, and 3 pages with 1 draft uses the page plural with 3. 3
     * pages and 2 drafts fills both numbers. A null context gives an empty string.
     */
    private fun getDeleteColoringPagesDeleteDialogMessage(context: Context?): String =
        context?.resources?.let {
            val pageCount = coloringPages.size
            val draftCount = relatedDrafts.size
            if (draftCount == 0) {
                if (pageCount == 1) {
                    it.getString(R.string.delete_this_coloring_page)
                } else {
                    it.getQuantityString(R.plurals.delete_pd_coloring_pages, pageCount, pageCount)
                }
            } else if (pageCount == 1) {
                it.getQuantityString(R.plurals.delete_coloring_page_and_pd_related_drafts, draftCount, draftCount)
            } else if (draftCount == 1) {
                it.getQuantityString(R.plurals.delete_pd_coloring_pages_and_related_draft, pageCount, pageCount)
            } else {
                it.getString(R.string.delete_pd1_coloring_pages_and_pd2_related_drafts, pageCount, draftCount)
            }
        } ?: ""

    companion object {
        const val DIALOG_ID = 0
    }
}
