/*
 * Asks the user to confirm deleting a coloring page and, on confirm, sends a delete request while
 * a progress dialog is shown. The page item comes from saved state or the fragment arguments under
 * "coloring_page_item" and is written back on save, so it survives recreation. A successful
 * request hides the progress and passes the page to deleteListener; a failed one only hides the
 * progress.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import com.sec.penup.R
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.dispatch.ActionDispatcher

class ColoringPageDeleteAlertDialogFragment : WinsetBaseAlertDialogFragment(),
    DialogInterface.OnClickListener {

    companion object {
        @JvmField
        val TAG: String = ColoringPageDeleteAlertDialogFragment::class.java.canonicalName
            ?: "ColoringPageDeleteAlertDialogFragment"
    }

    /**
     * Read in setupDialogArguments; while it is null, deletePage does nothing.
     */
    var pageItem: ColoringPageItem? = null
    var deleteListener: ActionDispatcher? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        return WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setMessage(R.string.dialog_delete_post_confirmation_13)
            setPositiveButton(R.string.delete, this@ColoringPageDeleteAlertDialogFragment)
            setNegativeButton(R.string.dialog_cancel, this@ColoringPageDeleteAlertDialogFragment)
        }
    }

    /**
     * The positive Delete button is the one drawn highlighted.
     */
    override fun getHighlightedButton(): Int = DialogInterface.BUTTON_POSITIVE

    fun deletePage() {
        // Takes a local copy so the callbacks below report the same item even if the field changes
        // later.
        val pageItem = pageItem ?: return
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
        val controller: BaseRequestController =
            CommentController(context?.applicationContext, pageItem.id, true)
        // Both callbacks hide the progress shown above, so the progress is not left on screen
        // after success or error.
        controller.setRequestListener(object : RequestListener2 {
            // The page's screen hears of the deletion through deleteListener.
            override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: ApiResponse?) {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
                deleteListener?.onDeleteConfirmed(pageItem)
            }

            override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
            }
        })
        // The URL is the page detail URL with the controller's id appended.
        controller.startDelete(
            10,
            Url.withAppendedId(Coloring.PAGE_DETAIL_URL, controller.id)
        )
    }


    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only Delete acts here; the negative button has no handler branch.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                deletePage()
            }
        }
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        // Saved state is preferred over arguments; if neither holds the key, pageItem becomes
        // null.
        pageItem =
            (savedInstanceState ?: arguments)?.let { BundleCompat.getParcelable(
                it,
                "coloring_page_item",
                ColoringPageItem::class.java
            ) }
    }

    override fun configureDialog(savedInstanceState: Bundle?, alertDialog: AlertDialog) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("coloring_page_item", pageItem)
    }

}
