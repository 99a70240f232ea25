/*
 * Lets the user edit an existing comment that may contain @-mentions, and hands the result to a
 * CommentEditListener when OK is pressed. setupDialogArguments fills the comment, its id, its type
 * and any text saved at recreation. createAlertDialogBuilder inflates the editor and fills it with
 * that text, converted from the server's mention markup by buildMentionText. It then starts up to
 * two list requests for mention candidates: one for the ARTWORK or FANBOOK id, and one
 * following-list request. Each response reaches onSuccess2, which matches the request id to its
 * request and feeds the results to the edit text and one shared MentionAdapter. A text watcher and
 * the saved button state decide whether OK is enabled.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.CommentItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.ui.artist.MentionSpan
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout
import java.util.regex.Pattern
import app.artwork.MentionAdapter
import app.cache.ApiResponse
import app.web.SignInManager

class CommentEditorAlertDialogFragment : WinsetBaseAlertDialogFragment(), ControllerListener {
    /**
     * The comment being edited. Its text is the initial content when no edited text was saved, and
     * it is the baseline the text watcher compares against.
     */
    var mComment: CommentItem? = null
    /**
     * Text saved at recreation. It takes precedence over the comment's own text, so unsent edits
     * survive a configuration change.
     */
    private var mEditedText: String? = null
    /**
     * Id used to build the ARTWORK or FANBOOK list request; for ARTWORK a null id becomes an empty
     * string.
     */
    private var mCommentId: String? = null
    private var mCommentType: CommentType? = null
    var mEditLayout: WinsetEditTextLayout? = null
    private var mEditedContent: SpannableStringBuilder? = null
    private var mUserRequest: ArtistListRequest? = null
    private var mFanbookRequest: ArtistListRequest? = null
    private var mArtworkRequest: ArtistListRequest? = null
    /**
     * Created on the first response that has rows; later responses add to it, so candidates from
     * all requests build up in the order they arrive.
     */
    private var mMentionAdapter: MentionAdapter? = null
    var mDismissListener: CommentEditListener? = null
    /**
     * False unless restored as true, so a new dialog starts with OK disabled in onStart until the
     * text watcher enables it.
     */
    private var mPositiveButtonEnabled = false

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)

        builder.setTitle(R.string.edit_comment_title)
        builder.setPositiveButton(R.string.dialog_ok, okCancelListener).setNegativeButton(R.string.dialog_cancel, okCancelListener)

        val contentView = activity?.let { LayoutInflater.from(it).inflate(R.layout.comment_editor, UiUtils.getContentView(requireActivity()), false) }

        if (contentView != null) {
            val maxLength = resources.getInteger(R.integer.comment_max_length)

            mEditLayout = contentView.findViewById(R.id.edit)
            if (mEditLayout != null) {
                mEditLayout!!.setTextWatcher(textWatcher)
                mEditLayout!!.setHintText(R.string.artwork_detail_comments_hint)
                mEditLayout!!.disableImage()
                mEditLayout!!.applyFilters(maxLength, true)
                val scrollView = contentView.findViewById<ScrollView>(R.id.scroll_view)
                // An error shown under the text scrolls this scroll view to it.
                if (scrollView != null) {
                    mEditLayout!!.setScrollListener(ValueChangeListener(scrollView, 2))
                }
            }

            val editedText = mEditedText
            if (editedText != null) {
                mEditedContent = buildMentionText(editedText)
            } else if (mComment != null) {
                val content = mComment!!.text
                mEditedContent = content?.let { buildMentionText(it) }
            }

            if (mEditLayout != null) {
                mEditLayout!!.setText(mEditedContent)
                try {
                    // Puts the cursor after the last character; any exception here is printed and
                    // ignored, so the dialog still opens.
                    val editable = mEditLayout!!.editText.text
                    editable?.let { mEditLayout!!.editText.setSelection(editable.length) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A null type starts no content request, but the following-list request below still
            // runs.
            when (mCommentType) {
                CommentType.ARTWORK -> {
                    mArtworkRequest = ArtistRequestFactory.commentListRequest(requireContext(), mCommentId.orEmpty())
                    mArtworkRequest!!.requestMethod = ID_ARTWORK_REQUEST
                    mArtworkRequest!!.setRequestListener(this)
                    mArtworkRequest!!.request()
                }
                CommentType.FANBOOK -> {
                    val fanbookListUrl = Url.withAppendedId(Fanbook.LIST_URL, mCommentId)
                    mFanbookRequest = ArtistListRequest(requireContext(), fanbookListUrl, "activityList", 2)
                    mFanbookRequest!!.requestMethod = ID_FANBOOK_REQUEST
                    mFanbookRequest!!.setRequestListener(this)
                    mFanbookRequest!!.request()
                }
                else -> {}
            }
            mEditLayout?.editText?.requestFocus()

            val accountId = SignInManager.getInstance(context).getAccountIdOrMe()
            // Falls back to "me" when the sign-in manager gives no account id.
            mUserRequest = ArtistRequestFactory.followingListRequest(requireContext(), accountId ?: "me")
            mUserRequest!!.requestMethod = ID_FOLLOWING_REQUEST
            mUserRequest!!.setRequestListener(this)
            mUserRequest!!.request()
        }

        builder.setView(contentView)
        return builder
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onError2(
        requestId: Int,
        type: Any?,
        error: BaseController.Error,
        message: String?,
    ) {
        PLog.d(TAG, PLog.LogCategory.COMMON, error.toString())
    }

    override fun onSuccess2(
        requestId: Int,
        type: Any?,
        url: Url,
        response: ApiResponse,
    ) {
        val context = activity
        context?.let {
            var request: ArtistListRequest? = null
            // The request ids are the only link from a response to its request; an unknown id
            // leaves request null and the response is dropped.
            when (requestId) {
                ID_FOLLOWING_REQUEST -> request = mUserRequest
                ID_ARTWORK_REQUEST -> request = mArtworkRequest
                ID_FANBOOK_REQUEST -> request = mFanbookRequest
            }
            if (request != null) {
                val idMap = request.buildIdMap(response)
                // The request builds rows with nullable values; the adapter reads them as text.
                val mentionList = request.buildMentionList(response)
                    ?.mapTo(ArrayList()) { row -> HashMap(row.mapValues { it.value.orEmpty() }) }
                // Every response adds its id map to the edit text, even when it yields no mention
                // rows.
                mEditLayout?.editText?.addMentions(idMap)
                if (mentionList != null) {
                    if (mMentionAdapter == null) {
                        mMentionAdapter = MentionAdapter(it, mentionList)
                        mEditLayout?.editText?.setAdapter(mMentionAdapter)
                    } else {
                        mMentionAdapter?.addItems(mentionList)
                    }
                }
            }
        }
    }

    private val okCancelListener =
        DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The listener receives the layout itself, not a string, and nothing is sent on
                // Cancel.
                mDismissListener?.onCommentEdited(mComment, mEditLayout)
            }
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Done only while the dialog is showing; the scroll runs 100 ms later on the edit layout's
        // message queue.
        if (isDialogShowing() && mEditLayout != null) {
            val scrollRunnable = ScrollRunnable(mEditLayout!!, 0)
            mEditLayout!!.postDelayed(scrollRunnable, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isDialogShowing() && mEditLayout != null) {
            val scrollRunnable = ScrollRunnable(mEditLayout!!, 0)
            mEditLayout!!.postDelayed(scrollRunnable, 100)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val editText = mEditLayout?.editText
        // Stored under the key that setupDialogArguments reads back into mEditedText, which then
        // goes through buildMentionText like the comment text.
        val text = editText?.textMention
        outState.putString("edited_comment_name", text)
        outState.putParcelable("comment_item", mComment)
        outState.putString("comment_id", mCommentId)
        outState.putSerializable("type", mCommentType)
        // The state is captured at save time; a missing button counts as disabled.
        mPositiveButtonEnabled = positiveButton != null && positiveButton!!.isEnabled
        outState.putBoolean("is_positive_button_enabled", mPositiveButtonEnabled)
    }

    private val textWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // OK is enabled only for non-blank text that differs from the original comment;
                // with no comment this watcher never changes the button.
                // The text that the builder sets comes before the dialog and its button exist.
                if (mComment != null) {
                    if (s.isBlank()) {
                        positiveButton?.isEnabled = false
                    } else {
                        // With an original comment "nice", typing "nice!" enables OK and deleting
                        // back to "nice" disables it. The comparison uses the plain string, so
                        // spans do not count as changes.
                        positiveButton?.isEnabled = s.toString() != mComment!!.text
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // The watcher is detached while isFilteredText runs, so any change that call makes
                // to s does not call this watcher again.
                mEditLayout!!.editText.removeTextChangedListener(this)
                mEditLayout!!.editText.isFilteredText(s)
                mEditLayout!!.editText.addTextChangedListener(this)
            }
        }

    override fun onStart() {
        super.onStart()
        // Applies the restored state; on a new dialog this is false, so OK stays disabled until
        // the text changes.
        positiveButton?.isEnabled = mPositiveButtonEnabled
        val window = getDialogWindow()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        // Only saved state carries edited text and the button state; a dialog built from arguments
        // starts from the comment text with OK disabled.
        if (savedInstanceState != null) {
            mEditedText = savedInstanceState.getString("edited_comment_name")
            mComment = savedInstanceState.getParcelable("comment_item")
            mCommentId = savedInstanceState.getString("comment_id")
            // A missing key casts to null, and createAlertDialogBuilder then starts no content
            // request.
            mCommentType = savedInstanceState.getSerializable("type") as CommentType?
            mPositiveButtonEnabled =
                savedInstanceState
                    .getBoolean("is_positive_button_enabled", false)
        } else if (arguments != null) {
            mComment = arguments!!.getParcelable("comment_item")
            mCommentId = arguments!!.getString("comment_id")
            mCommentType = arguments!!.getSerializable("type") as CommentType?
        }
    }

    enum class CommentType { ARTWORK, FANBOOK }

    companion object {
        private const val TAG = "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment"

        /**
         * Passed as requestMethod so that onSuccess2 can tell which of the three requests
         * answered.
         */
        const val ID_FOLLOWING_REQUEST = 1
        const val ID_ARTWORK_REQUEST = 2
        const val ID_FANBOOK_REQUEST = 3

        // Mention as sent by the server: @[name|id]
        private const val SERVER_MENTION = "@\\[([^\\|]+)\\|([^]]+)\\]"

        private const val SPAN_MENTION = "@\$1"

        @JvmStatic
        fun buildMentionText(text: String): SpannableStringBuilder {
            val p = Pattern.compile(SERVER_MENTION)
            val m = p.matcher(text)
            val replacedServerText = text.replace(Regex(SERVER_MENTION), SPAN_MENTION)

            val stringBuilder = SpannableStringBuilder(replacedServerText)

            var start: Int
            var end = 0
            while (m.find()) {
                val nameMapSpan: SpannableString
                val s = m.group(1)
                val id = m.group(2)
                if (s == null) {
                    break
                }
                val map = HashMap<String, String>()
                map["MentionUserName"] = s
                map["MentionUserId"] = id.orEmpty()
                nameMapSpan = SpannableString(s)
                nameMapSpan.setSpan(
                    MentionSpan(map, 2),
                    0,
                    s.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // Each search starts after the previous mention. In "hi @ab and @cd", "@ab" is
                // found at 3 (the name at 4), then "@cd" is searched from 7 (the name at 12).
                start = replacedServerText.indexOf("@$s", end, false)
                if (start == -1) {
                    break
                }
                // Skips the "@", so the span covers only the name: for "@ab" found at 3, the name
                // runs from 4 to 6.
                start += 1
                end = start + s.length
                // The spanned copy has the same length as the name it replaces, so later offsets
                // found in replacedServerText stay valid in stringBuilder.
                stringBuilder.replace(start, end, nameMapSpan)
                end = start + s.length + 1
            }
            return stringBuilder
        }
    }
}
