/*
 * Provides the shared comment-screen logic for a detail page. Subclasses supply the user request,
 * view type, layout and reset hook, while this class routes request results by their numeric what
 * code. Those results go to the comment view delegate, the reply list manager and the detail
 * activity's comment count. Both result handlers return early once the fragment is detached, then
 * clear or restore the text and drawing inputs and hide the progress dialog. onDestroy releases
 * controllers taken through obtainController, the manager's pending requests and the delegate's
 * requests and bitmap, and sets commentHelper to null, so later handlers that go through it do
 * nothing.
 */
package com.sec.penup.ui.artwork.social

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager

import com.sec.penup.R
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.Enums
import com.sec.penup.common.constants.DetailConstants.ReplyListRequestType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.CommentListController
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.DeleteCommentDialog
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import com.sec.penup.winset.WinsetMentionEditText
import app.artwork.MentionAdapter
import app.cache.ApiResponse
import app.backup.BackupUtils
import app.web.SignInManager

import io.reactivex.Observable

import kotlin.reflect.ScreenHelpers

import org.json.JSONException
import org.json.JSONObject

abstract class SocialCommentFragment : BaseSocialRecyclerFragment<CommentViewHolder2>() {
    // The setter's JVM name differs from setArtworkItem(item), the subclasses' comment-update hook.
    @set:JvmName("assignArtworkItem")
    var artworkItem: BaseItem? = null
    /**
     * Passed to ReplyListManager for adding and loading replies. While it is null,
     * requestCommentAction and requestMoreReplies load nothing.
     */
    var commentController: CommentListController? = null
    /**
     * Set by editorDialogListener to the comment the dialog acted on, just before
     * resetCommentState runs.
     */
    var selectedComment: CommentItem? = null
    var mentionAdapter: MentionAdapter? = null

    /**
     * When true at onActivityResult, mention users are reloaded once and the flag is cleared.
     * onCreateView starts it at false.
     */
    var needsRefresh: Boolean = false
    /**
     * Set to parentFragmentManager in onCreateView. onViewStateRestored searches it by tag for
     * dialogs that need their listeners back.
     */
    var dialogFragmentManager: FragmentManager? = null
    /**
     * A set, so obtaining the same controller twice keeps one entry. Each member is released once
     * in onDestroy, in the order it was first added.
     */
    val activeControllers = LinkedHashSet<CommentListController>()
    var commentRequestHelper: ReplyListManager? = null
    var commentHelper: CommentViewDelegate? = null

    /**
     * Second source of mention suggestions, requested only while artworkItem is set.
     */
    abstract fun createUserRequest(): ArtistListRequest

    /**
     * Sums the bottom padding, the comment view height and the absolute translation offset.
     * Example: padding 24, measured height 180, offset -60 gives 24 + 180 + 60 = 264. abs makes an
     * upward (negative) shift count the same as a downward one.
     */
    override fun getBottomOffset(): Int {
        // With no context attached, no resources can be read, so the offset is 0.
        val context = context ?: return 0

        // Without a delegate, the navigation bar height stands in for the comment layout's
        // translation.
        val commentLayoutOffset = commentHelper?.translationOffset?.toInt() ?: UiUtils.getNavigationBarHeight(context)

        val bottomPadding = context.resources.getDimensionPixelOffset(R.dimen.floating_bottom_layout_padding_bottom)
        val defaultCommentHeight = context.resources.getDimensionPixelOffset(R.dimen.comment_window_height)
        val dynamicCommentHeight = commentHelper?.let {
            // drawComment is measured when textCommentVisible is true, textComment otherwise. A
            // height of 0, as before layout, falls back to the dimension resource.
            val targetView = if (it.textCommentVisible) it.drawComment else it.textComment
            if (targetView.measuredHeight > 0) {
                targetView.measuredHeight
            } else {
                defaultCommentHeight
            }
        } ?: defaultCommentHeight

        return bottomPadding + dynamicCommentHeight + kotlin.math.abs(commentLayoutOffset)
    }

    override fun onRequestComplete(what: Int, data: Any?, apiResponse: ApiResponse?) {
        // Results arriving after detach are dropped before any view or activity is touched.
        if (!isAdded) return

        // Falls back to the parent fragment's activity; with neither, the result is ignored.
        val fragmentActivityContext = activity ?: parentFragment?.activity ?: return

        when (what) {
            // Reissues a reply list load of type EDIT, with data as the comment id.
            // requestCommentAction ignores data that is not a String.
            9 -> requestCommentAction(data, ReplyListRequestType.EDIT)
            7, 8 -> {
                // A null result parses to no reply, so nothing is added and the count stays, but
                // the progress dialog below is still hidden.
                val replyItem = getParsedReplyItem(apiResponse?.result)
                replyItem?.also { resultItem ->
                    commentController?.also { controller ->
                        commentHelper?.also { helper ->
                            val commentListController = helper.commentListAdapter
                            // The reply is inserted only when the manager, controller and delegate
                            // all exist. The count increase and rebind below run for any parsed
                            // reply.
                            if (commentRequestHelper != null) {
                                ReplyListManager.addReply(resultItem, controller, commentListController)
                            }
                        }
                    }
                    increaseCommentCount()
                    bindPageItem()
                }

                ProgressAndAccountHelpers.showProgressDialog(fragmentActivityContext, false)
            }
            4, 5 -> resetCommentState()
        }

        // Runs after the first branch, so for what 4 or 5 the subclass reset happens before the
        // inputs are cleared here.
        commentHelper?.also { helper ->
            when (what) {
                3 -> {
                    ProgressAndAccountHelpers.showProgressDialog(fragmentActivityContext, false)

                    try {
                        val resultItem = getParsedCommentItem(apiResponse?.result)
                        val commentList = helper.commentListAdapter.items
                        // getOrNull yields null for an out-of-range position, and the safe cast
                        // yields null for a non-comment row. In either case only the list refresh
                        // happens.
                        val currentComment = commentList.getOrNull(helper.selectedReplyPosition) as? CommentItem
                        if (null != resultItem && null != currentComment) {
                            currentComment.setComment(resultItem.text)
                        }
                        helper.commentListAdapter.notifyDataSetChanged()

                    } catch (e: JSONException) {
                        CommonUtils.logError(CommentViewDelegate.TAG, e)
                    }
                    helper.textComment.clearText(fragmentActivityContext)
                }
                // Both inputs and the selected comment id are reset for these codes whether or not
                // a response came back.
                4, 5, 7, 8 -> {
                    helper.drawComment.clearCanvas()
                    helper.textComment.clearText(fragmentActivityContext)
                    helper.selectedCommentId = null
                    if (apiResponse != null) {
                        val errorResultCode = apiResponse.code
                        val activity = fragmentActivityContext
                        // For this code the detail activity shows its artwork load failure dialog
                        // and the rest of the handling stops.
                        if ("SCOM_4002" == errorResultCode && activity is ArtworkDetailActivity) {
                            activity.showArtworkLoadFailDialog()
                            return
                        }

                        // For what 7 or 8 the method ends here: one server code shows a long
                        // toast, any other is only logged. For what 4 and 5 nothing further
                        // happens.
                        if (what == 7 || what == 8) {
                            if ("SCOM_4019" == errorResultCode) {
                                UiUtils.showToastFromResource(
                                    fragmentActivityContext, R.string.toast_cant_reply_the_comment_was_deleted,
                                    Toast.LENGTH_LONG
                                )
                                return
                            }
                            PLog.i(TAG, PLog.LogCategory.COMMON, "Reply done")
                            return
                        }

                    }
                }
            }
        }
    }

    override fun onRequestError(what: Int) {
        if (!isAdded) return
        val helper = commentHelper ?: return

        val activity = activity
        // The progress dialog is hidden even when activity is null; what that call does with null
        // is up to the helper.
        ProgressAndAccountHelpers.showProgressDialog(activity, false)

        when (what) {
            4, 5, 7, 8 -> {
                // Only what 4 and 7 put the saved draft back into the text input; 5 and 8 leave it
                // cleared.
                if (what == 4 || what == 7) {
                    helper.textComment.setText(helper.draftString)
                }
                // When offline, only the network toast shows. When online with an activity, the
                // save-fail dialog receives the what code.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else if (null != activity) {
                    val alertDialogFragment =
                        CountryAgreement.newErrorDialog(Enums.ErrorType.SAVE_FAIL, what, {
                            // Retry brings the keypad back over the restored text, to send it again.
                            helper.textComment.showKeypad(activity)
                        }, null)
                    ScreenHelpers.showDialog(activity, alertDialogFragment)
                }

            }
        }
    }

    override fun onSuccess2(what: Int, data: Any?, url: Url?, response: ApiResponse?) {
        // The total from the response overwrites the stored count. This differs from
        // increaseCommentCount, which adds one locally.
        val totalCount = BackupUtils.getTotalCount(response)
        val fragmentActivity = activity
        if (null != fragmentActivity && fragmentActivity is BaseDetailActivity<*>) {
            val detailActivity = fragmentActivity
            // Unlike increaseCommentCount, this update also requires the fragment to be visible.
            // super runs afterwards in every case.
            if (!detailActivity.isFinishing && isVisible) {
                // The detail bar shows the count on its floating bottom layout.
                detailActivity.detailBinding?.let { barManager ->
                    barManager.commentCount = totalCount
                    barManager.floatingBottomLayout.setCommentsCount(totalCount)
                    (barManager.socialCountListener as? BaseSocialTabLayout)?.setCommentCount(totalCount)
                }
            }
        }
        super.onSuccess2(what, data, url, response)
    }

    /**
     * Null whenever the host is not a BaseDetailActivity.
     */
    fun getArtworkId(): String? {
        return (activity as? BaseDetailActivity<*>)?.recentActivityId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag makes one refresh per set, whatever the request or result codes are.
        if (needsRefresh) {
            refreshMentionUsers()
            needsRefresh = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Padding is recomputed for the new configuration, and any open popup menu on the list is
        // dismissed and its reference dropped.
        commentHelper?.also { helper ->
            helper.updatePadding()
            with(helper.commentListAdapter) {
                popupMenu?.dismiss()
                popupMenu = null
            }
        }
    }

    abstract fun getCommentViewType(): CommentView.Type?

    abstract fun getListLayoutId(): Int

    abstract fun setArtworkItem(item: BaseItem?)

    /**
     * A null id or an unknown comment returns null and tracks nothing. A found controller is kept
     * for release in onDestroy.
     */
    fun obtainController(commentId: String?): CommentListController? {
        return controller2?.getCommentById(commentId)?.also {
            activeControllers.add(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the framework attaches the returned root.
        val rootView = inflater.inflate(R.layout.detail_comment, container, false) as CoordinatorLayout
        // A layout without the container fails at once, naming the missing resource id.
        val fragmentContainer = rootView.findViewById<FrameLayout>(R.id.fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.fragment)
            )
        dialogFragmentManager = parentFragmentManager
        needsRefresh = false

        // A missing page item is only logged, with a stack trace. artworkItem then stays null,
        // which later skips the createUserRequest mention request.
        pageItem?.let {
            artworkItem = it
        } ?: run {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!")
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(Throwable()))
        }
        val listView =
            inflater.inflate(R.layout.layout_list_recycler_view, container, false)
        listView?.let { fragmentContainer.addView(it) }
        return rootView
    }

    /**
     * Order matters: the listener is detached before the requests are released and nulled. The
     * bitmap is recycled only if it is not already recycled. A NullPointerException is logged so
     * the remaining cleanup still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        commentHelper?.also { commentViewDelegate ->
            commentViewDelegate.textComment.setOnCommentListener(null)
            try {
                commentViewDelegate.textComment.let {
                    it.typedRequest?.release()
                    it.commentRequest?.release()
                    it.typedRequest = null
                    it.commentRequest = null
                }

                commentViewDelegate.drawComment.drawingView.let {
                    if (null != it.canvasBitmap && !it.canvasBitmap!!.isRecycled) {
                        it.canvasBitmap!!.recycle()
                        it.canvasBitmap = null
                    }
                }

            } catch (e: NullPointerException) {
                CommonUtils.logError(CommentViewDelegate.TAG, e)
            }
        }
        commentHelper = null
        // Null request values are skipped by the safe call. The map is emptied so nothing is
        // released twice.
        commentRequestHelper?.also { helper ->
            val pendingRequests = helper.pendingRequests
            for (requestEntry in pendingRequests.entries) {
                requestEntry.value?.release()
            }
            pendingRequests.clear()
        }
        // Every controller handed out by obtainController is released here, then the set is
        // emptied.
        for (activeController in activeControllers) {
            activeController.release()
        }
        activeControllers.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the typed text, the selected reply position and textCommentVisible. Nothing is
        // saved when no delegate exists.
        commentHelper?.also { helper ->
            outState.run {
                putString(BUNDLE_DIALOG_TEXT, helper.textComment.text)
                putInt(BUNDLE_EDIT_COMMENT_INDEX, helper.selectedReplyPosition)
                putBoolean(STATE_IS_DRAWING_COMMENT, helper.textCommentVisible)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.empty_comments_title)
        commentHelper?.let { helper ->
            helper.listScroller = object : CommentViewDelegate.ListScroller {
                // Scrolls to the row after selectedReplyPosition, flush with the top. Selected
                // position 2 brings row 3 to offset 0.
                override fun scrollToSelected() {
                    (recyclerView?.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
                        ?.scrollToPositionWithOffset(helper.selectedReplyPosition + 1, 0)
                }

                // The list stays clear of the floating comment container above the keyboard.
                override fun updateCommentPadding(bottom: Int) {
                    recyclerView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottom) }
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Dialogs found by tag and still showing get this fragment's listeners attached again.
        // Dialogs that are missing or not shown are left alone.
        dialogFragmentManager?.let {
            val commentEditDialogFragment = it.findFragmentByTag(
                "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment"
            )
            if (commentEditDialogFragment is CommentEditorAlertDialogFragment && commentEditDialogFragment.showsDialog) {
                commentEditDialogFragment.mDismissListener = commentEditorListener
            }

            val deleteCommentDialog = it.findFragmentByTag(
                "com.sec.penup.ui.common.dialog.j0"
            )
            if (deleteCommentDialog is DeleteCommentDialog && deleteCommentDialog.showsDialog) {
                deleteCommentDialog.listener = editorDialogListener
            }

            val flagChooseDialog = dialogFragmentManager?.findFragmentByTag(
                "com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment"
            )
            if (flagChooseDialog is FlagCommentReasonChooserAlertDialogFragment && flagChooseDialog.showsDialog) {
                flagChooseDialog.listener = flagReasonListener
            }
        }

        // Position and mode are set before showCommentMode(false), and the text is set last.
        // Missing keys read as null, 0 and false.
        savedInstanceState?.let { savedState ->
            commentHelper?.let {
                val text = savedState.getString(BUNDLE_DIALOG_TEXT)
                it.selectedReplyPosition = savedState.getInt(BUNDLE_EDIT_COMMENT_INDEX)
                it.textCommentVisible = savedState.getBoolean(STATE_IS_DRAWING_COMMENT)
                it.showCommentMode(false)
                it.textComment.setText(text)
            }
        }

        // The superclass restore runs only after the delegate state is back in place.
        super.onViewStateRestored(savedInstanceState)
    }

    fun requestCommentAction(data: Any?, type: ReplyListRequestType) {
        // Needs a delegate and a String comment id. A missing manager or controller returns
        // without any request.
        if (null != commentHelper && data is String) {
            commentRequestHelper?.let { helper ->
                val commentId = data
                val controller = commentController ?: return@let
                val listController = commentHelper!!.commentListAdapter
                // Load failures are reported through an Observable built on a new
                // CommentEditListener for each call.
                val errorListener = CommentEditListener(this)

                helper.loadReplies(
                    commentId,
                    controller,
                    listController,
                    type,
                    Observable.create(errorListener)
                )
            }
        }
    }

    /**
     * Loads the next page of replies with type MORE_BUTTON and no error observable. A null item or
     * id requests nothing.
     */
    fun requestMoreReplies(currentItem: CommentItem?) {
        commentHelper?.let {
            commentRequestHelper?.let { helper ->
                val controller = commentController ?: return@let
                val listController = commentHelper!!.commentListAdapter

                currentItem?.id?.let { commentId ->
                    helper.loadReplies(
                        commentId,
                        controller,
                        listController,
                        ReplyListRequestType.MORE_BUTTON,
                        null
                    )
                }
            }
        }
    }

    fun refreshMentionUsers() {
        if (!isAdded) {
            return
        }
        val text2 = commentHelper?.textComment
        val mentionEditText: WinsetMentionEditText? = text2?.editText
        if (null != mentionEditText) {
            // The list is emptied before both requests, so their results build a fresh list in
            // arrival order.
            mentionAdapter?.run {
                items.clear()
                notifyDataSetChanged()
            }
            // The first request is the following list of the signed-in account (or "me"). Its
            // users reach the adapter through MentionListListener.
            ArtistRequestFactory.followingListRequest(
                requireContext(), SignInManager.getInstance(context).getAccountIdOrMe().orEmpty()
            ).also { followRequest ->
                followRequest.setRequestListener(MentionListListener(followRequest, mentionEditText))
                followRequest.request()
            }

            // The artist request from the subclass is sent only while an artwork item is set.
            artworkItem?.also {
                val artistListRequest = createUserRequest()
                artistListRequest.setRequestListener(MentionListListener(artistListRequest, mentionEditText))
                artistListRequest.request()
            }
        }
    }

    abstract fun resetCommentState()

    abstract fun onCommentUpdated(currentComment: CommentItem)

    private fun getParsedReplyItem(resultJson: JSONObject?): ReplyItem? {
        return resultJson?.let { ReplyItem(resultJson) }
    }

    private fun getParsedCommentItem(resultJson: JSONObject?): CommentItem? {
        return resultJson?.let { CommentItem(resultJson) }
    }

    /**
     * Adds one to the bar's count, so 12 becomes 13 on the floating layout and on a
     * BaseSocialTabLayout listener. The update is skipped for a finishing or non-detail activity.
     */
    private fun increaseCommentCount() {
        val detailActivity = activity as? BaseDetailActivity<*> ?: return
        if (!detailActivity.isFinishing) {
            detailActivity.detailBinding?.let { barManager ->
                val count = barManager.commentCount + 1
                barManager.commentCount = count
                barManager.floatingBottomLayout.setCommentsCount(count)
                (barManager.socialCountListener as? BaseSocialTabLayout)?.setCommentCount(count)
            }
        }
    }

    /**
     * Appends the users of one mention request to mentionAdapter. The list refreshes even when
     * the response carried no result.
     */
    inner class MentionListListener(
        private val request: ArtistListRequest,
        private val mentionEditText: WinsetMentionEditText,
    ) : RequestListener2 {
        override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, response: ApiResponse?) {
            if (response?.result != null) {
                // The built list is cast to string maps and appended. A null list or a missing
                // adapter adds nothing.
                @Suppress("UNCHECKED_CAST")
                request.buildMentionList(response)?.let { mentionAdapter?.items?.addAll(it as Collection<HashMap<String, String>>) }
            }
            mentionEditText.adapter?.notifyDataSetChanged()
        }

        /**
         * Errors add nothing and leave the suggestions already gathered.
         */
        override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {}
    }

    /**
     * Reattached to the delete dialog in onViewStateRestored. It acts only while a delegate
     * exists.
     */
    val editorDialogListener = object : com.sec.penup.ui.common.dialog.CommentActionListener {
        override fun onCommentAction(comment: CommentItem?) {
            commentHelper?.let { helper ->
                helper.commentListAdapter.popupMenu?.dismiss()
                selectedComment = comment
                // The comment is gone on the server: the list (and its count) is asked again.
                resetCommentState()
            }
        }

        override fun onDismissed() {}
    }

    /**
     * Choosing a reason only closes the list's popup menu here.
     */
    val flagReasonListener = object : FlagCommentReasonChooserAlertDialogFragment.SelectionListener {
        override fun onSelectOption(categoryId: Int) {
            commentHelper?.let { helper ->
                helper.commentListAdapter.popupMenu?.dismiss()
            }
        }
    }

    /**
     * A single instance that onViewStateRestored sets as the edit dialog's dismiss listener.
     * requestCommentAction builds its own instances instead.
     */
    val commentEditorListener: com.sec.penup.ui.common.dialog.CommentEditListener =
        CommentEditListener(this)

    companion object {
        private const val TAG = "com.sec.penup.ui.artwork.social.g"
        // Bundle keys for the saved comment text and the selected reply position.
        // STATE_IS_DRAWING_COMMENT holds textCommentVisible.
        private const val BUNDLE_DIALOG_TEXT = "dialog_text"
        private const val BUNDLE_EDIT_COMMENT_INDEX = "index_edit_comment"
        const val STATE_IS_DRAWING_COMMENT = "STATE_IS_DRAWING_COMMENT"

        const val DEFAULT_INDEX = 0
    }
}
