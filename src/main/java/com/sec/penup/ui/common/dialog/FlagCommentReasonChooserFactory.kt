/*
 * Builds a FlagCommentReasonChooserAlertDialogFragment with the flag type under "type" and the
 * comment item under "item" in its arguments. The selection listener is set directly on the
 * instance, so the listener is not in the arguments bundle.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import com.sec.penup.model.CommentItem

abstract class FlagCommentReasonChooserFactory {
    companion object {
        @JvmStatic
        fun newInstance(
            type: FlagCommentReasonChooserAlertDialogFragment.FlagType?,
            item: CommentItem,
            listener: FlagCommentReasonChooserAlertDialogFragment.SelectionListener?
        ): FlagCommentReasonChooserAlertDialogFragment {
            val args = Bundle()
            args.putSerializable("type", type)
            args.putParcelable("item", item)
            val dialog = FlagCommentReasonChooserAlertDialogFragment()
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }
}
