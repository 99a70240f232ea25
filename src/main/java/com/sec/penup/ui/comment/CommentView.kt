/*
 * Implements the comment input bar: a mention-aware edit field plus send, draw and sign-in
 * controls, which the constructor wires to CommentViewClickListener instances that report back
 * through listener. Mention suggestions come from two artist list requests: the following list for
 * getAccountIdOrMe(), started in the constructor, and the per-item list started by loadComments.
 * Both answers pass through requestListener into one MentionAdapter. While the view is attached,
 * follow and block observers call reset, which clears the suggestions and re-runs both requests.
 */
package com.sec.penup.ui.comment

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import app.artwork.MentionAdapter
import app.web.SignInManager

import com.sec.penup.R
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import databinding.CommentViewBindingImpl
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.model.content.beltevan.BelteVan
import com.sec.penup.ui.artist.MentionSpan
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.winset.WinsetMentionEditText

import kotlin.reflect.ScreenHelpers

class CommentView : RelativeLayout {
    fun setOnCommentListener(listener: CommentActionListener?) {
        this.listener = listener
    }

    val editableText: Editable
        get() = binding.editComment.text

    var text: String?
        get() = binding.editComment.text?.toString()
        set(text) {
            // A null value leaves the field and cursor unchanged.
            text ?: return
            binding.editComment.setText(text)
            binding.editComment.editText.setSelection(binding.editComment.editText.length())
        }

    /**
     * Bound in the constructor before the null-context return, so it is initialized even when
     * setup stops early.
     */
    internal lateinit var binding: CommentViewBindingImpl
    var listener: CommentActionListener? = null
    val maxLength: Int
    private var mentionAdapter: MentionAdapter? = null
    var nextPage = 1
    var commentRequest: ArtistListRequest? = null
    /**
     * Stays null until loadComments runs, so reset re-issues only commentRequest before then.
     */
    var typedRequest: ArtistListRequest? = null
    // The send state; its setter must not take View.setEnabled's JVM name.
    @set:JvmName("setSendEnabled")
    var enabled = false
    // The following list's and the commenters' answers become the edit text's mention suggestions
    // (CommentView is no ControllerListener: ResultCallback(this, 6) handed them to nobody).
    private val requestListener = ResultCallback { token, _, _, response ->
        val request = (if (token == 1) commentRequest else typedRequest) ?: return@ResultCallback
        // Token 1 selects commentRequest and any other token selects typedRequest. A null request
        // or a null mention list ends the callback with nothing changed.
        @Suppress("UNCHECKED_CAST")
        val mentions = request.buildMentionList(response) as ArrayList<HashMap<String, String>>? ?: return@ResultCallback
        // Ids from the response go into the edit text's mention data, while the names become
        // adapter suggestions.
        editText.addMentions(request.buildIdMap(response))
        // Later answers append to the existing adapter. A new adapter, built from a copy of the
        // list and attached to the edit text, is made only while mentionAdapter is null, so both
        // requests feed one adapter.
        mentionAdapter?.addItems(mentions) ?: MentionAdapter(context, ArrayList(mentions)).let {
            mentionAdapter = it
            editText.setAdapter(it)
        }
    }

    val editText: WinsetMentionEditText
        get() = binding.editComment.editText

    private val artistDataObserver = object : ArtistDataObserver() {
        override fun onArtistUpdated(artistItem: ArtistItem?) {}

        // A follow change alters the following list, so the suggestions are rebuilt from scratch.
        override fun onArtistFollowUpdated(artistId: String) {
            reset()
        }
    }

    private val artistBlockObserver = object : ArtistBlockObserver() {
        override fun onArtistUpdated(artistItem: ArtistItem, isBlocked: Boolean) {
            reset()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // This is the character limit for the field, given to applyFilters and compared against in
        // setText.
        maxLength = resources.getInteger(R.integer.comment_max_length)
        val signInClickListener = CommentViewClickListener(this, CommentViewClickListener.ACTION_SIGN_IN)
        val sendClickListener = CommentViewClickListener(this, CommentViewClickListener.ACTION_SEND)
        val drawClickListener = CommentViewClickListener(this, CommentViewClickListener.ACTION_DRAW)
        val textWatcher = SwitchingTextWatcher(this, 0)

        // The layout is inflated without attaching and then added by hand, so the binding is bound
        // to the single child root.
        LayoutInflater.from(context).inflate(R.layout.comment_view, this, false).let {
            addView(it)
            binding = CommentViewBindingImpl.bind(it)
        }

        // With a null context, setup stops here: no click listeners, styling, initial button state
        // or following-list request.
        if (context == null) {
            return
        }

        signInClickListener.let { listener ->
            binding.signInLinkContainer.setOnClickListener(listener)
        }

        sendClickListener.let { listener ->
            binding.okButton.setOnClickListener(listener)
        }

        drawClickListener.let { listener ->
            binding.drawButton.setOnClickListener(listener)
        }

        context.let {
            AccessibilityUtils.setAccessibilityLabel(binding.okButton, this.resources.getString(R.string.dialog_ok))
            // enabled is still false here, so the send button starts disabled, and the 0.3 alpha
            // dims its icon to match.
            binding.okButton.isEnabled = enabled
            binding.sendIcon.setColorFilter(ContextCompat.getColor(it, R.color.send_icon_color), PorterDuff.Mode.SRC_ATOP)
            binding.sendIcon.alpha = 0.3f
            binding.editComment.setHintText(R.string.artwork_detail_comments_hint)
            binding.editComment.applyFilters(maxLength, true)
            binding.editComment.disableImage()
            binding.editComment.editText.setBackgroundResource(R.color.transparent)
            binding.editComment.editText.maxLines = 3
            binding.editComment.setTextWatcher(textWatcher)
            binding.editComment.setOnLimitExceedListener(CommentViewCallbacks(this))
            binding.editComment.setOnHideErrorListener(CommentViewCallbacks(this))
        }

        updateButtonState()

        // The !! throws NullPointerException if getAccountIdOrMe() returns null.
        commentRequest = ArtistRequestFactory.followingListRequest(getContext(), SignInManager.getInstance(context).getAccountIdOrMe()!!)
                .apply {
                    requestMethod = 1
                    this.requestListener = this@CommentView.requestListener
                    request()
                }
    }

    /**
     * Clears the mention ids and shown suggestions, then re-runs the requests so requestListener
     * refills the adapter with fresh answers.
     */
    private fun reset() {
        editText.mentionMap?.clear()
        mentionAdapter?.let {
            it.items.clear()
            it.notifyDataSetChanged()
        }
        commentRequest?.request()
        typedRequest?.request()
    }

    enum class Type {
        FANBOOK,
        ARTWORK,
        COLORING,
        LIVE_DRAWING
    }

    /**
     * Each call replaces typedRequest, so only the latest item's list is re-issued by reset.
     */
    fun loadComments(type: Type, itemId: String?) {
        val listTag: String
        // ARTWORK uses the factory request. The other types build the URL from the item id with a
        // limit parameter of 0, and a null itemId goes to Url.withAppendedId unchanged.
        val requestPath = when (type) {
            Type.ARTWORK -> {
                ArtistRequestFactory.commentListRequest(context, itemId.orEmpty())
            }
            Type.COLORING -> {
                listTag = "commentList"
                val requestUrl = Url.appendParameters(Url.withAppendedId(Coloring.PAGE_COMMENT_URL, itemId),
                        Url.Parameter("limit", 0))
                ArtistListRequest(context, requestUrl, listTag, 3)
            }
            Type.LIVE_DRAWING -> {
                listTag = "commentList"
                val requestUrl = Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, itemId),
                        Url.Parameter("limit", 0))
                ArtistListRequest(context, requestUrl, listTag, 4)
            }
            Type.FANBOOK -> {
                listTag = "activityList"
                ArtistListRequest(context, Url.withAppendedId(Fanbook.LIST_URL, itemId), listTag, 2)
            }
        }
        typedRequest = requestPath.apply {
            requestMethod = 2
            this.requestListener = this@CommentView.requestListener
            request()
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is showing
     * hides it.
     */
    fun showKeypad(context: Context?) {
        context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun hideKeyboard(context: Context?) {
        CommonUtils.hideSoftInput(context, binding.editComment.windowToken)
    }

    /**
     * The text is emptied and the keyboard is hidden using this view's window token, not the edit
     * field's.
     */
    fun clearText(context: Context?) {
        binding.editComment.setText("")
        CommonUtils.hideSoftInput(context, windowToken)
    }

    /**
     * Replaces the text with "@" plus the parent comment's artist name and a space, as built by
     * buildMentionText.
     */
    fun setParentComment(parentCommentItem: CommentItem, focus: Boolean) {
        setText(buildMentionText("", parentCommentItem))
        if (focus) {
            binding.editComment.editText.requestFocus()
            // The cursor is moved to the end again 500 ms after the focus request, on top of the
            // move setText already made.
            binding.editComment.postDelayed(Runnable {
                binding.editComment.editText.setSelection(binding.editComment.editText.length())
            }, 500)
        }
    }

    fun setText(text: CharSequence?) {
        text ?: return
        // The cursor is moved to the end only when the text fits within maxLength. Longer text is
        // set without moving the selection.
        if (text.length > maxLength) {
            binding.editComment.setText(text)
        } else {
            binding.editComment.setText(text)
            binding.editComment.editText.setSelection(text.length)
        }
    }

    fun setDrawButtonVisibility(show: Boolean) {
        if (show) {
            binding.drawButton.visibility = View.VISIBLE
        } else {
            binding.drawButton.visibility = View.GONE
        }
    }

    /**
     * The draw button follows the field's state, and it is also dropped from accessibility
     * navigation while disabled.
     */
    fun setEditTextEnabled(enabled: Boolean) {
        binding.editComment.setEditTextEnabled(enabled)
        binding.drawButton.importantForAccessibility = if (enabled) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.drawButton.isEnabled = enabled
    }

    /**
     * A signed-in user sees the edit field and an active draw button. Anyone else sees the sign-in
     * link and a dimmed, disabled draw button.
     */
    fun updateButtonState() {
        if (canComment()) {
            binding.drawButton.alpha = 1f
            binding.drawButton.isEnabled = true
            binding.editComment.visibility = View.VISIBLE
            binding.signInLinkContainer.visibility = View.GONE
        } else {
            binding.drawButton.alpha = 0.3f
            binding.drawButton.isEnabled = false
            binding.editComment.visibility = View.GONE
            binding.signInLinkContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Observers are registered only while the view is attached, so reset never runs for a detached
     * view. onDetachedFromWindow removes them again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenHelpers.observerRegistry().registerObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenHelpers.observerRegistry().unregisterObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artistDataObserver)
    }

    /**
     * Only the plain string is saved, so mention spans are not restored.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState())
            putString(KEY_TEXT, binding.editComment.text.toString())
        }
    }

    /**
     * A Bundle is unpacked into the text and the parent state. Any other Parcelable goes to the
     * parent unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            val savedState = state.getParcelable<Parcelable>(KEY_INSTANCE_STATE)
            binding.editComment.setText(state.getString(KEY_TEXT))
            super.onRestoreInstanceState(savedState)
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * The listener is forwarded to the inner comment field, so it reports the field's focus
     * changes rather than this layout's.
     */
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        binding.editComment.onFocusChangeListener = l
    }

    companion object {
        const val TAG = "com.sec.penup.ui.comment.CommentView"
        private const val KEY_INSTANCE_STATE = "KEY_INSTANCE_STATE"
        private const val KEY_TEXT = "KEY_TEXT"

        @JvmStatic
        fun buildMentionText(text: CharSequence, item: ArtworkSocialItem): SpannableStringBuilder {
            val userName = item.artist?.name ?: ""
            return SpannableString(userName).also { spannable ->
                HashMap<String, String>().apply {
                    put("MentionUserName", userName)
                    item.artist?.id?.let {
                        put("MentionUserId", it)
                    }
                }.run {
                    if (userName.isNotEmpty()) {
                        spannable.setSpan(MentionSpan(this, 1), 0, userName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }.let {
                SpannableStringBuilder(text).append('@').append(it).append(" ")
            }
        }

        @JvmStatic
        fun canComment(): Boolean {
            return SignInManager.getInstance(CommonUtils.getApplication().applicationContext).run {
                isAccountValid() && hasAccountInfo()
            }
        }
    }
}
