/*
 * Shows the comment list of an artwork's social page and keeps it in step with outside changes.
 * onViewCreated wires the comment controller, a ReplyController for the artwork and a
 * CommentReplyAdapter onto the recycler view, then registers the artist, account and artwork
 * observers. onDestroy drops the account and artwork observers again. Observer callbacks turn into
 * list work: a follow change refreshes mention users, a new account refreshes the helper, and a
 * changed comment count re-runs the comment request. Comment updates and resets are passed on as
 * empty message 8 to the artwork observers' main-thread handler.
 */
package com.sec.penup.ui.artwork.social

import android.os.Bundle
import android.view.View
import androidx.work.impl.model.SharedCallbacks
import com.facebook.login.widget.a_2
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.constants.DetailConstants.ReplyListRequestType
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.ReplyController
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.home.ResponseCallback
import kotlin.reflect.ScreenHelpers

class ArtworkCommentListRecyclerFragment : SocialCommentFragment() {
    /**
     * The getter builds a new SharedCallbacks(27) on every read rather than returning a stored
     * instance.
     */
    override val socialHost: ArtworkSocialHost
        get() = SharedCallbacks(27)

    override fun getListLayoutId(): Int = 0

    override fun getCommentViewType(): CommentView.Type = CommentView.Type.ARTWORK

    /**
     * Asks for the artists linked to this artwork's comments; with no artwork item or no id, the
     * id falls back to an empty string.
     */
    override fun createUserRequest(): ArtistListRequest =
        ArtistRequestFactory.commentListRequest(requireContext(), artworkItem?.id.orEmpty())

    override fun registerArtistDataObserver() {
        // The null check keeps repeated calls from registering a second artist observer.
        if (artistDataObserver == null) {
            artistDataObserver =
                object : ArtistDataObserver() {
                    override fun onArtistFollowUpdated(artistId: String) {
                        refreshMentionUsers()
                    }

                    override fun onArtistUpdated(artistItem: ArtistItem?) {}
                }
            ScreenHelpers.observerRegistry()
                .registerObserver(artistDataObserver!!)
        }
    }

    override fun onCommentUpdated(commentItem: CommentItem) {
        ScreenHelpers.artworkObservers().mainThreadHandler.sendEmptyMessage(8)
    }

    override fun setArtworkItem(item: BaseItem?) {
        bindPageItem()
        // A reply item whose isReply is true asks for its parent's comment action in EDIT mode;
        // any other item, including a reply item whose isReply is false, sends the same message as
        // onCommentUpdated.
        if (item is ReplyItem && item.isReply) {
            requestCommentAction(item.parentActivityId, ReplyListRequestType.EDIT)
        } else {
            ScreenHelpers.artworkObservers().mainThreadHandler.sendEmptyMessage(8)
        }
    }

    override fun resetCommentState() {
        ScreenHelpers.artworkObservers().mainThreadHandler.sendEmptyMessage(8)
    }

    override fun onDestroy() {
        commentHelper?.let {
            it.listScroller = null
        }
        commentHelper = null
        // These two observers are the ones registered at the end of onViewCreated.
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        commentController = obtainController(getArtworkId())
        setController(commentController)
        // The artwork's own controller sends the comment edits (3): their results come here as the replies' do,
        // not to the list as a page.
        (controller2 as? BaseRequestController)?.setRequestListener(ResponseCallback(this, 3))
        // Inside apply, this is the artwork item, which is why the listener below names the
        // fragment with a label. The reply manager and the list layout are set up only when the
        // item has an id, and the manager only when controller2 is not null.
        artworkItem?.apply {
            val itemId = id
            if (itemId != null) {
                val replyController = ReplyController(activity, itemId, ReplyItem.LinkType.AW)
                replyController.setRequestListener(ResponseCallback(this@ArtworkCommentListRecyclerFragment, 3))
                commentRequestHelper = controller2?.let { ReplyListManager(it, replyController) }
                applyListLayout()
            }
        }

        // The local shadows the property with an ArtworkItem cast; any other item type gives no
        // origin artist, and then no adapter is built.
        val artworkItem = artworkItem as? ArtworkItem
        val originArtist = artworkItem?.originArtist

        if (commentHelper != null && originArtist != null) {
            activity?.let {
                // The adapter is given the origin artist's id, and the activity's recentActivityId
                // is cleared once the adapter is in place.
                val commentAdapter = CommentReplyAdapter(it, this, originArtist.id)
                commentAdapter.actionHelper = a_2(this, 25)
                recyclerView?.let { exRecyclerView ->
                    val helper = commentHelper!!
                    getArtworkId()
                    helper.attachAdapter(it, exRecyclerView, commentAdapter)
                }
                adapter = commentAdapter
                (it as? BaseDetailActivity<*>)?.recentActivityId = null
            }
        }
        registerArtistDataObserver()
        ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
    }

    private val artworkDataObserver: ArtworkDataObserver =
        object : ArtworkDataObserver() {
            override fun onArtworkUpdate(artwork: ArtworkItem) {}

            // A changed comment count re-runs the comment request so the list reloads.
            override fun onArtworkCommentListCountChanged() {
                commentController?.request()
            }
        }

    private val accountDataObserver =
        object : AccountDataObserver() {
            override fun notifyAccountInfoAdded() {
                commentHelper?.refresh()
            }
        }
}
