package com.sec.penup.ui.artwork.social

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.IndexedLayoutChangeListener
import androidx.appcompat.widget.CommentMenuListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.effect.IndexedMultiCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.list.ReplyCallback
import app.dispatch.ActionDispatcher
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.DetailTabCommentFloatingLayoutBinding
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.comment.CommentActionListener
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.CommentRequest
import com.sec.penup.controller.CommentActionController
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.winset.WinsetMentionEditText
import android.net.Uri
import com.sec.penup.ui.comment.drawing.DrawingCommentView
import com.sec.penup.ui.common.BaseDetailActivity
import observable.BottomSheetLayout
import compat.ColorResolver

/**
 * Drives the text and drawing comment inputs and moves the floating comment container for the
 * navigation bar and keyboard. The lateinit views are assigned in bindComments and the adapter in
 * attachAdapter, so any other method called before those throws
 * UninitializedPropertyAccessException.
 */
class CommentViewDelegate(
    val activity: BaseDetailActivity<*>,
    val binding: DetailTabCommentFloatingLayoutBinding
) {
    
    lateinit var textComment: CommentView
    lateinit var textCommentContainer: FloatingBottomLayout
    lateinit var drawComment: DrawingCommentView
    lateinit var floatingCommentContainer: FrameLayout
    lateinit var commentListAdapter: CommentReplyAdapter
    
    var textCommentVisible = false
    var translationOffset = 0f
    // Height of the comment container at its last layout (its layout-change listener stores it).
    var savedHeight = 0
    var bottomSheetScroll: ActionDispatcher? = null
    var bottomSheetDescriptor: BottomSheetLayout? = null
    
    var draftString: String? = null
    var isInpuAnimating = false
    var selectedReplyPosition = -1
    var selectedCommentId: String? = null
    /** Set by the comment list to scroll to the selected reply and pad its bottom; cleared when the list goes. */
    var listScroller: ListScroller? = null
    // The sheet state animateToPosition last moved to (3 = lowered); full inset handling runs in state 0.
    var savedState = 0
    var pendingScrollPosition = 0
    var pendingScrollOffset = 0
    var bottomInset = 0
    
    var translationAnimator: ValueAnimator? = null
    val customInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)

    fun clearTextInput() {
        textComment.editText.setText("")
        textComment.editText.clearFocus()
    }
    
    fun setInputMode(drawingMode: Boolean) {
        if (drawingMode) {
            val comment = drawComment
            // (drawcomment.DrawCommentRunnable stood nowhere: the shown drawing input refreshes its sign-in state)
            comment.drawingCommentLayout.postDelayed({ comment.updateSignInVisibility() }, 100L)
            textComment.setEditTextEnabled(false)
        } else {
            textComment.setEditTextEnabled(true)
            val edit = textComment.binding.editComment
            edit.setText(edit.text)
        }
    }

    /**
     * Navigation bar height plus three comment window heights plus the vertical margin. For
     * example, with a 48 px bar, a 100 px window and a 16 px margin: 48 + 300 + 16 = 364 px.
     */
    fun computeBottomOffset(): Float {
        val height = activity.resources.getDimensionPixelSize(R.dimen.comment_window_height)
        val navBarHeight = UiUtils.getNavigationBarHeight(activity) + (height * 3)
        return (navBarHeight + activity.resources.getDimensionPixelSize(R.dimen.comment_container_margin_vertical)).toFloat()
    }

    fun refresh() {
        textComment.updateButtonState()
        drawComment.updateSignInVisibility()
        commentListAdapter.notifyDataSetChanged()
    }

    /**
     * When textCommentVisible is true, the text container slides down out of view and the drawing
     * view slides up to 0. When it is false, the roles are reversed. Without animation, only the
     * visibility is swapped.
     */
    fun showCommentMode(switchInput: Boolean) {
        val isTextMode = textCommentVisible
        if (isTextMode) {
            // Hide the keyboard before switching so it does not stay open over the drawing view.
            CommonUtils.hideSoftInput(activity, textComment.editText.windowToken)
        }
        
        if (switchInput) {
            val interpolator = SocialInterpolators.EASE_OUT_INTERPOLATOR
            val drawView = drawComment
            val textView = textCommentContainer
            // Once the slide ends the input follows the mode shown, as in the branch without
            // animation.
            val onSwitched = Runnable { setInputMode(isTextMode) }
            
            // Cancelling drops any pending end actions from an earlier toggle, so they cannot
            // change visibility after this animation starts.
            drawView.animate().cancel()
            textView.animate().cancel()

            // Offsets are large enough to push a view fully below the bottom edge. For example, a
            // 48 px bar, a 20 px offset and a 200 px view give 48 + 20 + 200 = 268 px.
            val baseOffset = UiUtils.getNavigationBarHeight(activity).toFloat() +
                    activity.resources.getDimensionPixelOffset(R.dimen.comment_animation_translation_y_offset)
            
            val incomingView = if (isTextMode) textView else drawView
            val outgoingView = if (isTextMode) drawView else textView
            
            val targetOffset = baseOffset + incomingView.measuredHeight
            val sourceOffset = baseOffset + outgoingView.measuredHeight
            
            // Both views are made visible with explicit start positions so both are drawn during
            // the cross-slide. Visibility is settled by the end actions.
            incomingView.translationY = 0f
            incomingView.visibility = View.VISIBLE
            incomingView.animate()
                .translationY(targetOffset)
                .setDuration(450L)
                .setInterpolator(interpolator)
                .withEndAction(ViewActionRunnable(incomingView, 10))
                .start()
            
            outgoingView.translationY = sourceOffset
            outgoingView.visibility = View.VISIBLE
            outgoingView.animate()
                .translationY(0f)
                .setDuration(450L)
                .setInterpolator(interpolator)
                .withEndAction(onSwitched)
                .start()
        } else {
            if (isTextMode) {
                drawComment.visibility = View.VISIBLE
                textCommentContainer.visibility = View.GONE
            } else {
                drawComment.visibility = View.GONE
                textCommentContainer.visibility = View.VISIBLE
            }
            setInputMode(isTextMode)
        }
    }
    
    /**
     * The target is relative to the current translation, so two calls with the same state add the
     * offset twice.
     */
    fun animateToPosition(state: Int) {
        savedState = state
        val currentTrans = textCommentContainer.translationY
        // State 3 moves the container down by the comment area, any other state moves it back up to its
        // place: each to its own translation, so a state asked twice (a page answered twice, from the cache
        // and then the server) doesn't move it twice
        val targetTrans = if (state == 3) {
            computeBottomOffset()
        } else {
            0f
        }
        
        // The new animator starts from the current translation, so reversing mid-flight continues
        // from where the view is instead of jumping.
        translationAnimator?.cancel()
        
        val view = textCommentContainer
        translationAnimator = ValueAnimator.ofFloat(currentTrans, targetTrans).apply {
            addUpdateListener { view.translationY = it.animatedValue as Float }
            interpolator = customInterpolator
            duration = 450L
        }
        
        android.animation.AnimatorSet().apply {
            playTogether(translationAnimator)
        }.start()
    }

    /**
     * Only takes effect while textCommentVisible is false. setDrawCommentVisibility only takes
     * effect while it is true.
     */
    fun setTextCommentVisibility(visible: Boolean) {
        if (!textCommentVisible) {
            val v = if (visible) View.VISIBLE else View.GONE
            textComment.visibility = v
            textCommentContainer.visibility = v
        }
    }

    fun setDrawCommentVisibility(visible: Boolean) {
        if (textCommentVisible) {
            drawComment.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * When the navigation offset is positive, it becomes right padding and no bottom bar height is
     * added. bottomInset keeps the bottom part for applyWindowInsets.
     */
    fun updatePadding() {
        val res = activity.resources
        val padding = res?.getDimensionPixelSize(R.dimen.comment_container_margin_vertical) ?: 0
        val navOffset = UiUtils.getNavigationBarOffset(activity)
        val navHeight = if (navOffset > 0) 0 else UiUtils.getNavigationBarHeight(activity)
        
        bottomInset = navHeight
        floatingCommentContainer.setPadding(0, 0, navOffset, padding + navHeight)
    }

    fun applyWindowInsets(insets: WindowInsetsCompat) {
        // Lift the container by the IME height that exceeds the navigation bar inset
        val imeHeight = insets.getInsets(8).bottom - bottomInset
        // For example, a 900 px keyboard over a 48 px bar lifts the container by 852 px. With the
        // keyboard hidden, 0 - 48 is clamped to 0.
        val transY = if (imeHeight < 0) 0 else imeHeight
        binding.floatingCommentContainer.translationY = -transY.toFloat()
    }

    fun bindComments(activity: BaseDetailActivity<*>, item: BaseItem?, type: CommentView.Type) {
        with(binding) {
            val container = floatingCommentContainer
            activity.delegate.setHandleNativeActionModesEnabled(false)
            // These assignments must come before updatePadding, which reads
            // floatingCommentContainer.
            this@CommentViewDelegate.textComment = textComment
            this@CommentViewDelegate.textCommentContainer = textCommentContainer
            drawComment = drawingComment
            this@CommentViewDelegate.floatingCommentContainer = floatingTextCommentContainer
            
            updatePadding()
            
            textComment.setDrawButtonVisibility(true)
            textComment.loadComments(type, item?.id)
            
            ViewCompat.setOnApplyWindowInsetsListener(container, com.facebook.login.widget.a_2(this@CommentViewDelegate, 26))
            
            ViewCompat.setWindowInsetsAnimationCallback(container, androidx.compose.ui.viewinterop.KeyboardBottomBarCallback(this@CommentViewDelegate, 4))
            
            textComment.addOnLayoutChangeListener(IndexedLayoutChangeListener(this@CommentViewDelegate, 5))
        }
    }

    /**
     * Must run after bindComments, because it uses textCommentContainer and textComment.
     */
    fun attachAdapter(activity: FragmentActivity, recyclerView: RecyclerView, adapter: CommentReplyAdapter) {
        commentListAdapter = adapter
        adapter.effectHelper = IndexedMultiCallback(27, this, activity)
        // A tapped comment becomes the reply target (as ArtworkCommentController's kind 25); its like
        // button likes or unlikes it, as the fanbook's ArtistClickListener does.
        adapter.menuListener = object : CommentMenuListener {
            override fun onMenuClick(item: CommentItem) = textComment.setParentComment(item, true)

            override fun onClick(v: View) {
                val item = v.tag as? CommentItem ?: return
                if (v.id != R.id.comment_favorite) return onMenuClick(item)
                if (!CommentView.canComment()) return this@CommentViewDelegate.activity.startDoMoreSignIn()
                item.isFavorite = !item.isFavorite
                item.favoriteCount += if (item.isFavorite) 1 else -1
                CommentActionController(activity, item.id, true).apply { setRequestListener(androidx.work.impl.model.SharedCallbacks(26)) }
                    .updateFavorite(if (item.isFavorite) 4 else 5, item, item.isFavorite)
                adapter.notifyDataSetChanged()
            }
        }
        // A reply row is brought into view when it lies outside the fully visible range, as the
        // fanbook's ArtistCommentCallbacks does (the short-named b1_2 stood nowhere).
        adapter.replyHelper = ReplyCallback { position ->
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
                if (position <= manager.findFirstCompletelyVisibleItemPosition() ||
                    position >= manager.findLastCompletelyVisibleItemPosition()
                ) {
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }
        
        // (the SESL RecyclerView's pen selection switch, seslSetPenSelectionEnabled(false): the androidx RecyclerView has none)
        recyclerView.adapter = adapter
        
        textCommentContainer.addBlurInvalidateTargetViews(listOf(textComment))
        textCommentContainer.invalidateBlurTargetView()
        textCommentContainer.applyBlurInfo(this.activity)
        textCommentContainer.setRecyclerView(recyclerView)
        
        recyclerView.setBackgroundColor(ColorResolver.getColor(activity, R.color.main_bg_color))
        adapter.notifyDataSetChanged()
        
        // The short-named w_2 stood nowhere and SharedStateHolder has no comment role: the inputs'
        // listeners are written here from what CommentView and DrawingCommentView report.
        textComment.setOnCommentListener(object : CommentActionListener {
            // The sign-in link.
            override fun onCommentCleared() = this@CommentViewDelegate.activity.startDoMoreSignIn()

            // The draw button: the drawing input slides in.
            override fun onCommentFocused() {
                textCommentVisible = true
                showCommentMode(true)
            }

            // The typed text changed its line count: the container's padding follows.
            override fun onCommentUpdated() = updatePadding()

            // The send button posts the typed comment with its mentions on the shown artwork, or, with a
            // comment chosen to reply to (selectedCommentId), the reply to it; the list fragment hears the result.
            override fun onMentionAdded(winsetMentionEditText: WinsetMentionEditText) {
                val parentId = selectedCommentId
                val replies = adapter.host.commentRequestHelper?.listController
                if (parentId != null && replies != null) {
                    replies.startInsert(7, parentId, replies.createAddReplyUrl(parentId),
                        CommentRequest(winsetMentionEditText.textMention, winsetMentionEditText.mentionList, 4))
                } else {
                ArtworkController(activity, adapter.host.artworkItem?.id, false)
                    .apply { setRequestListener(ResponseCallback(adapter.host, 3)) }
                    .sendRequest(winsetMentionEditText.textMention, winsetMentionEditText.mentionList)
                }
                clearTextInput()
                recyclerView.scrollToPosition(0)
            }
        })
        drawComment.setOnDrawListener(object : DrawingCommentView.DrawingCommentListener {
            override fun onSendRequested(uri: Uri) {
                ArtworkController(activity, adapter.host.artworkItem?.id, false)
                    .apply { setRequestListener(ResponseCallback(adapter.host, 3)) }.setDrawingUri(uri)
                drawComment.clearCanvas()
            }

            // Closing the drawing returns to the text input.
            override fun onCloseRequested() {
                textCommentVisible = false
                showCommentMode(true)
            }

            override fun onSignInRequested() = this@CommentViewDelegate.activity.startDoMoreSignIn()
        })
    }
    
    /** The comment list under the container: its scroll to the selected reply and its bottom padding. */
    interface ListScroller {
        fun scrollToSelected()

        fun updateCommentPadding(bottom: Int)
    }

    companion object {
        val TAG: String = CommentViewDelegate::class.java.canonicalName ?: "CommentViewDelegate"
    }
}
