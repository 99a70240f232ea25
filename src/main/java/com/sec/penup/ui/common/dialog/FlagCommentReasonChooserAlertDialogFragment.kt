/*
 * Shows a single-choice list of reasons for flagging a comment, reply or fanbook entry and posts
 * the chosen reason to the server. Reason labels and their numeric codes come from two parallel
 * resource arrays loaded into the shared adapter and valueMap by loadReasons, which
 * setupDialogArguments calls after reading flagType and commentItem. On confirm,
 * onSelectionConfirmed checks the network and the selection, notifies the listener, shows a
 * progress dialog and starts an insert through CommentActionController. The URL and request body
 * depend on whether the item is a reply and on flagType, and a failed request offers an error
 * dialog whose retry reruns the whole confirm path.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import app.cache.ApiResponse
import callback.ErrorActionCallback
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentActionController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.ReasonRequest
import com.sec.penup.controller.ReportRequest
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.model.content.artwork.Comment
import com.sec.penup.model.content.artwork.Reply
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.winset.WinsetAlertDialogBuilder

class FlagCommentReasonChooserAlertDialogFragment : SingleChoiceDialog() {
    /**
     * Chooses the flag URL and the request type number for items that are not replies; while it is
     * null the when falls to its empty branch and no request is started.
     */
    var flagType: FlagType? = null
    /**
     * The comment or reply being flagged, read under the "item" key; confirm does nothing while it
     * is null.
     */
    private var commentItem: CommentItem? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val dialog = WinsetAlertDialogBuilder(activity, true)
        dialog.setTitle(R.string.artwork_detail_comment_flag_comment)
        dialog.setPositiveButton(R.string.dialog_submit, this)
        dialog.setNegativeButton(R.string.dialog_cancel, this)
        val view = LayoutInflater.from(activity).inflate(R.layout.flag_dialog, null)
        listView = view.findViewById(R.id.flag_list)
        context?.let {
            val header = LayoutInflater.from(it)
                .inflate(R.layout.flag_dialog_list_header, null)
            // The header text is the two reason-of-flag strings joined by one space; the header is
            // added as not selectable, but it still takes position 0 in the ListView, so positions
            // passed to the item-click listener are one higher than adapter indexes.
            val message = androidx.compose.foundation.draganddrop.InlineHelpers.concat3(
                getString(R.string.reason_of_flag_title_content_1),
                " ",
                getString(R.string.reason_of_flag_title_content_2)
            )
            (header.findViewById<View>(R.id.topMessage) as? TextView)?.text = message
            listView?.addHeaderView(header, null, false)
        }
        listView?.let {
            it.adapter = adapter
            it.divider = null
            // Single choice mode lets the list keep one checked row, and clicks are handled by
            // this fragment as the item-click listener.
            it.choiceMode = ListView.CHOICE_MODE_SINGLE
            it.onItemClickListener = this
        }
        dialog.setView(view)
        return dialog
    }

    /** Hears the reason the user confirmed (its category id). */
    interface SelectionListener {
        fun onSelectOption(categoryId: Int)
    }

    var listener: SelectionListener? = null

    override fun onSelectionConfirmed() {
        // The network check comes first, so when offline neither the listener nor the progress
        // dialog is touched.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        // A value of -1 in either the adapter's selected index or selectedValue means no reason is
        // chosen, so the submit stops silently.
        if (adapter?.selectedIndex == -1 || selectedValue == -1) {
            return
        }
        val item = commentItem ?: return
        // The listener hears the code before the request is sent, so it is called even when the
        // request later fails.
        listener?.onSelectOption(selectedValue)
        val itemId = item.id
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
        val controller = CommentActionController(activity, itemId, true)
        controller.setRequestListener(object : RequestListener2 {
            override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: ApiResponse?) {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
            }

            // A failed flag offers a retry of the whole submission.
            override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
                kotlin.reflect.ScreenHelpers.showDialog(
                    activity,
                    CountryAgreement.newErrorDialog(Enums.ErrorType.SAVE_FAIL, i, ErrorActionCallback { onSelectionConfirmed() }, null)
                )
            }
        })
        // Replies go to the reply flag URL with the item id appended and a ReportRequest that
        // carries the parent activity id; all other items branch on flagType below.
        if (item is ReplyItem && item.isReply) {
            val parentActivityId = item.parentActivityId
            controller.startInsert(
                1, null, Url.appendParameters(
                    Url.withAppendedId(Reply.FLAG_URL, item.id)
                ), ReportRequest(selectedValue, parentActivityId, 1)
            )
        } else {
            // Each branch sends the selected code with a fixed type number: 3 for comments, 4 for
            // fanbook entries and 2 for live drawing comments; fanbook entries append activityId
            // rather than id.
            when (flagType) {
                FlagType.FLAG_COMMENT -> controller.startInsert(
                    1, null, Url.withAppendedId(
                        Comment.FLAG_URL, item.id
                    ), ReasonRequest(selectedValue, 3)
                )
                FlagType.FLAG_FANBOOK -> controller.startInsert(
                    1, null, Url.withAppendedId(
                        Fanbook.FLAG_URL, item.activityId
                    ), ReasonRequest(selectedValue, 4)
                )
                // Live drawing comments use the same URL as normal comments and are told apart
                // only by the type=beltevan query parameter.
                FlagType.FLAG_LIVE_DRAWING_COMMENT -> controller.startInsert(
                    1, null, Url.appendParameters(
                        Url.withAppendedId(Comment.FLAG_URL, item.id),
                        Url.Parameter("type", "beltevan")
                    ), ReasonRequest(selectedValue, 2)
                )
                else -> {
                }
            }
        }
    }

    /**
     * valueMap and the adapter labels come from two arrays matched by index, so the label at index
     * i stands for the code at valueMap[i]; nothing is loaded while the fragment has no activity.
     */
    private fun loadReasons() {
        activity?.apply {
            valueMap = resources.getIntArray(R.array.reason_of_comment_flag_code)
            adapter = FlagReasonListAdapter(this@FlagCommentReasonChooserAlertDialogFragment, this)
            adapter?.addAll(*resources.getStringArray(R.array.reason_of_comment_flag))
        }
    }

    enum class FlagType {
        FLAG_COMMENT,
        FLAG_FANBOOK,
        FLAG_LIVE_DRAWING_COMMENT
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putSerializable("type", flagType)
            putParcelable("item", commentItem)
        }
    }

    /**
     * The parameter is the saved state: when present, type and item come from it and the saved
     * selection index is applied once the adapter is rebuilt, with a missing key giving 0. On a
     * fresh start the fragment arguments are read instead, and only while no adapter exists, so a
     * second call does not rebuild the list.
     */
    override fun setupDialogArguments(arguments: Bundle?) {
        if (arguments != null) {
            flagType = arguments.getSerializable("type") as FlagType?
            commentItem = arguments.getParcelable("item")
            loadReasons()
            adapter?.selectedIndex = arguments.getInt("selected_position")
        } else if (adapter == null) {
            val bundle = this.arguments
            if (bundle != null) {
                flagType = bundle.getSerializable("type") as FlagType?
                commentItem = bundle.getParcelable("item")
            }
            loadReasons()
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {}

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
