/*
 * Connects the artwork screen's text and drawing comment views to a comment list adapter, and
 * routes request results and errors back into those views. setupCommentList must run before
 * getCommentListAdapter, refreshComments or an edit result, because each of these reads the
 * late-initialised adapter that setupCommentList stores. showCommentEditor attaches window insets
 * handling and loads the comments for an item. onCommentRequestResult and onCommentRequestError
 * then act by request code, clearing input on success and putting text back on failure.
 * editCommentIndex, isDrawingComment and the typed text are kept across recreation by saveState
 * and restoreState, and releaseResources detaches pending requests and frees the drawing bitmap.
 */
package com.sec.penup.ui.artwork.social

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.SharedUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.util.AppUtils
import dispatch.TypedCallback
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFactory
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import app.comment.list.CommentAdapter
import compat.ColorResolver
import app.databinding.CommentScrollBinding
import com.sec.penup.ui.common.dialog.CommentEditListener
import app.dispatch2.CallbackDispatcher
import com.sec.penup.ui.common.agreement.CountryAgreement
import app.handler.EventDispatcher
import app.dialogs.ViewClickListener
import org.json.JSONException
import org.json.JSONObject
import app.cache.ApiResponse
import app.network.TaskDispatcher
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger

class ArtworkCommentController(private val context: Context?, val binding: CommentScrollBinding) {
    /**
     * Position in the adapter's items of the comment being edited; -1 means none, and an edit
     * result only updates an item when this lies from 0 up to dataSize minus one.
     */
    var editCommentIndex: Int = -1
    /**
     * Cleared whenever a request with code 4, 5, 7 or 8 completes.
     */
    var savedErrorText: String? = null
    private lateinit var commentListAdapter: CommentAdapter
    /**
     * Text put back into the comment field when a request with code 4 or 7 fails; it must be
     * assigned before such an error arrives, since reading an unassigned lateinit property throws.
     */
    lateinit var commentTextOnError: String
    /**
     * When true, the editor state shows the drawing comment view and disables the text field; it
     * is saved and restored with the instance state.
     */
    var isDrawingComment: Boolean = false
    var callback: SocialActionListener? = null

    /**
     * Valid only after setupCommentList has stored the adapter; an earlier call throws.
     */
    fun getCommentListAdapter(): CommentAdapter = commentListAdapter

    /**
     * The insets listeners are attached only when an activity is given. The drawing view is handed
     * the scroll view in every case, and the item's id, which is null when item is null, is passed
     * to loadComments as is.
     */
    fun showCommentEditor(activity: AppCompatActivity?, item: BaseItem?, type: CommentView.Type) = with(binding) {
        activity?.let {
            it.delegate.setHandleNativeActionModesEnabled(false)
            DisplayUtils.setupInsetsListener(it.window, scrollView)
            DisplayUtils.setupImeInsetsCallback(commentView)
            DisplayUtils.setupImeInsetsCallback(drawingCommentView)
        }
        drawingCommentView.scrollView = scrollView
        // The vertical scroll bar is hidden when DisplayUtils reports the special UI mode for the
        // activity.
        scrollView.isVerticalScrollBarEnabled = !DisplayUtils.isSpecialUiMode(activity)
        commentView.setDrawButtonVisibility(true)
        commentView.loadComments(type, item?.id)
    }

    /**
     * Stores the adapter as this controller's adapter first, so that later calls see it. It then
     * attaches the dispatchers and the click listener, binds the adapter to the recycler view, and
     * gives the comment and drawing views their listeners.
     */
    fun setupCommentList(activity: FragmentActivity?, recyclerView: ExRecyclerView, commentListAdapter: CommentAdapter) = with(commentListAdapter) {
        this@ArtworkCommentController.commentListAdapter = this
        callbacks = CallbackDispatcher(25, this@ArtworkCommentController, activity)
        onClickListener = ViewClickListener(10, activity, this@ArtworkCommentController)
        replyActions = TypedCallback(recyclerView, 29)
        recyclerView.adapter = this
        activity?.let {
            // The background color is set only when an activity is given.
            recyclerView.setBackgroundColor(ColorResolver.getColor(it, R.color.comment_list_bg))
        }
        notifyDataSetChanged()
        binding.commentView.setOnCommentListener(EventDispatcher(activity, 7, this@ArtworkCommentController, recyclerView))
        binding.drawingCommentView.setOnDrawListener(
            TaskDispatcher(
                activity,
                this@ArtworkCommentController,
                recyclerView,
                8,
                false
            )
        )
    }

    /**
     * Requires setupCommentList to have run; it updates both input views and then redraws the
     * whole list.
     */
    fun refreshComments() {
        binding.commentView.updateButtonState()
        binding.drawingCommentView.updateSignInVisibility()
        commentListAdapter.notifyDataSetChanged()
    }

    /**
     * Codes other than 3, 4, 5, 7 and 8 are ignored.
     */
    fun onCommentRequestResult(activity: FragmentActivity?, id: Int, data: ApiResponse?): Unit = with(binding) {
        // Request code 3 is a comment edit; 7 and 8 are replies
        when (id) {
            3 -> {
                SharedUtils.S0(activity, false)
                val result: JSONObject? = data?.result
                try {
                    // A JSONException while parsing the response skips both the item update and
                    // the list refresh, but the text field is still cleared afterwards.
                    val commentData: CommentItem? = result?.let { CommentItem(it) }
                    // Both bounds are checked because editCommentIndex starts at -1. With a
                    // dataSize of 5, an index of 5 or -1 leaves the list untouched. Only the text
                    // of the stored item is replaced.
                    if (editCommentIndex < commentListAdapter.dataSize && editCommentIndex >= 0) {
                        val comment = commentListAdapter.items[editCommentIndex] as CommentItem
                        commentData?.let {
                            comment.setComment(it.text)
                        }
                    }
                    commentListAdapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                commentView.clearText(activity)
            }

            4, 5, 7, 8 -> {
                // Both inputs are cleared as soon as the request finishes, even when the response
                // carries an error code.
                drawingCommentView.clearDrawing()
                commentView.clearText(activity)
                savedErrorText = null
                if (data != null) {
                    // SCOM_4002 opens the load fail dialog only on ArtworkDetailActivity. When
                    // that code arrives on another activity with code 7 or 8, it falls through to
                    // the reply branch and is logged as Reply done.
                    if ("SCOM_4002" == data.code && activity is ArtworkDetailActivity) {
                        activity.showArtworkLoadFailDialog()
                    } else if (id == 7 || id == 8) {
                        // For replies, SCOM_4019 shows a long toast; any other code is only
                        // logged.
                        if ("SCOM_4019" == data.code && activity != null) {
                            DisplayUtils.showToastFromResource(activity, R.string.PENUP_FIRE_THIS_COMMENT_MESSAGE, Toast.LENGTH_LONG)
                        } else {
                            PLogger.logDebug(ArtworkCommentBaseFragment.CLASS_NAME, PLog.LogCategory.COMMON, "Reply done")
                        }
                    }
                }
            }
        }
    }

    /**
     * Codes 4 and 7 restore commentTextOnError before the network check, so the text is kept even
     * when that check returns early. Without a network only a toast is shown. Otherwise an error
     * dialog is shown when an activity is given. Any other code only reaches the SharedUtils call.
     */
    fun onCommentRequestError(activity: FragmentActivity?, requestCode: Int) {
        SharedUtils.S0(activity, false)
        when (requestCode) {
            4, 5, 7, 8 -> {
                if (4 == requestCode || 7 == requestCode) {
                    binding.commentView.setText(commentTextOnError)
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return
                }
                activity?.let {
                    // Retry brings the keypad back over the restored text, to send it again.
                    val er = CountryAgreement.newErrorDialog(
                        Enums.ErrorType.SAVE_FAIL,
                        requestCode,
                        { _ -> binding.commentView.showKeypad(it) },
                        null
                    )
                    AppUtils.showWinsetFragment(it, er)
                }
            }
        }
    }

    /**
     * These keys must match the ones read in restoreState.
     */
    fun saveState(savedInstanceState: Bundle) {
        savedInstanceState.run {
            putString("dialog_text", binding.commentView.text)
            putInt("index_edit_comment", editCommentIndex)
            putBoolean(STATE_IS_DRAWING_COMMENT, isDrawingComment)
        }
    }

    /**
     * Visibility is applied before the text is set, so for a drawing comment the text goes into a
     * field that is already disabled. A bundle without the index key yields 0, not -1.
     */
    fun restoreState(savedInstanceState: Bundle) {
        val text: String? = savedInstanceState.getString("dialog_text")
        editCommentIndex = savedInstanceState.getInt("index_edit_comment")
        isDrawingComment = savedInstanceState.getBoolean(STATE_IS_DRAWING_COMMENT)
        updateEditorVisibility()
        binding.commentView.setText(text)
    }

    /**
     * Called only from restoreState.
     */
    private fun updateEditorVisibility() = with(binding) {
        if (isDrawingComment) {
            drawingCommentView.visibility = View.VISIBLE
            commentView.setEditTextEnabled(false)
            val windowToken = commentView.editText.windowToken
            SharedUtils.i0(context, windowToken)
        } else {
            drawingCommentView.visibility = View.GONE
            commentView.setEditTextEnabled(true)
        }
    }

    fun releaseResources() {
        binding.run {
            // In each step the listener is removed before the request task is cleared, so a late
            // result finds no listener to call.
            commentView.setOnCommentListener(null)
            try {
                // Detach pending requests and free the drawing bitmap
                val commentController = commentView.commentRequest
                if (commentController != null) {
                    commentController.requestListener = null
                    commentController.clearRequestTask()
                    commentView.commentRequest = null
                }
                val replyController = commentView.typedRequest
                if (replyController != null) {
                    replyController.requestListener = null
                    replyController.clearRequestTask()
                    commentView.typedRequest = null
                }
                val canvasView = drawingCommentView.drawingView
                val bitmap = canvasView.canvasBitmap
                // A bitmap that is absent or already recycled is left alone, so a second call does
                // not recycle it twice.
                if (bitmap != null && !bitmap.isRecycled) {
                    canvasView.canvasBitmap!!.recycle()
                    canvasView.canvasBitmap = null
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * At most one editor dialog is kept under this tag, because a showing one is removed before
     * the new one is shown. Focus is cleared from the comment view first, and the dismiss listener
     * is assigned right after show.
     */
    fun showCommentEditorDialog(fragmentManager: FragmentManager, onCommentChangedListener: CommentEditListener, commentItem: CommentItem, id: String, type: CommentEditorAlertDialogFragment.CommentType) {
        val oldFragment: Fragment? = fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment")
        if (oldFragment is CommentEditorAlertDialogFragment && oldFragment.showsDialog) {
            val ft = fragmentManager.beginTransaction()
            ft.remove(oldFragment)
            ft.commit()
        }
        val fragment: CommentEditorAlertDialogFragment = CommentEditorAlertDialogFactory.createCommentEditorDialog(commentItem, id, type)
        val focusedView: View? = binding.commentView.findFocus()
        focusedView?.clearFocus()
        fragment.show(fragmentManager, "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment")
        fragment.mDismissListener = onCommentChangedListener
    }

    companion object {
        private const val STATE_IS_DRAWING_COMMENT = "STATE_IS_DRAWING_COMMENT"
    }
}
