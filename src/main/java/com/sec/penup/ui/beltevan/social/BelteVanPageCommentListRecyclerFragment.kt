/*
 * Comment list for a page, built on SocialCommentFragment. onViewCreated binds the comment
 * controller, attaches a CommentReplyAdapter through commentHelper, applies the list layout and
 * registers the artist, account and page observers. Page and artist updates re-request comments,
 * and an added account refreshes commentHelper. onDestroy unregisters the account and page
 * observers. onCommentUpdated posts the page item to the shared page adapter's handler when a
 * comment has a first reply.
 */
package com.sec.penup.ui.beltevan.social

import android.os.Bundle
import android.view.View
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.common.constants.DetailConstants.ReplyListRequestType
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ReplyController
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.beltevan.BelteVan
import com.sec.penup.ui.artwork.social.ArtworkSocialHost
import com.sec.penup.ui.artwork.social.CommentReplyAdapter
import com.sec.penup.ui.artwork.social.ReplyListManager
import com.sec.penup.ui.artwork.social.SocialCommentFragment
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.home.ResponseCallback
import kotlin.reflect.ScreenHelpers

class BelteVanPageCommentListRecyclerFragment : SocialCommentFragment() {

    /**
     * A new host object is created on every read.
     */
    override val socialHost: ArtworkSocialHost
        get() = BelteVanPageSocialHost()

    /**
     * The null check keeps a second observer from being registered when the view is created again.
     */
    override fun registerArtistDataObserver() {
        if (artistDataObserver == null) {
            artistDataObserver =
                BelteVanArtistDataObserver(this).also { ScreenHelpers.observerRegistry().registerObserver(it) }
        }
    }

    /**
     * Created with the fragment, so it already exists when onViewCreated registers it and when
     * onDestroy unregisters it.
     */
    private val accountDataObserver = object : AccountDataObserver() {
        override fun notifyAccountInfoAdded() {
            commentHelper?.refresh()
        }
    }

    /**
     * Removes the two observers that onViewCreated registers directly on the registry.
     */
    override fun onDestroy() {
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(belteVanPageDataObserver)
        super.onDestroy()
    }

    private val belteVanPageDataObserver = object : BelteVanPageDataObserver() {
        override fun onBelteVanPageUpdate(belteVanPageItem: BelteVanPageItem) {
            commentController?.request()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If commentController is still null afterwards and the page item has an id, a controller
        // is obtained and bound. A ReplyController is then made for that id (this is the id string
        // inside apply) with link type LVD. It is paired with controller2 in a ReplyListManager,
        // or commentRequestHelper becomes null when controller2 is null.
        setController(obtainController(getArtworkId()))
        if (commentController == null) {
            pageItem?.id?.apply {
                commentController = obtainController(getArtworkId())
                setController(commentController)
                val replyController = ReplyController(activity, this, ReplyItem.LinkType.LVD)
                replyController.setRequestListener(ResponseCallback(this@BelteVanPageCommentListRecyclerFragment, 3))
                commentRequestHelper = controller2?.let { ReplyListManager(it, replyController) }
            }
        }
        // The adapter is stored even when recyclerView is null; in that case it is just not
        // attached.
        if (commentHelper != null) {
            activity?.let { currentActivity ->
                val listener = CommentReplyAdapter(currentActivity, this, null)
                listener.actionHelper = HomeListenerAdapter(this, 2)
                recyclerView?.let {
                    val helper = commentHelper!!
                    helper.attachAdapter(currentActivity, it, listener)
                }
                adapter = listener
                (currentActivity as? BaseDetailActivity<*>)?.recentActivityId = null
            }
        }
        // Observers are registered last, after the controller and adapter they drive are in place.
        applyListLayout()
        registerArtistDataObserver()
        ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().registerObserver(belteVanPageDataObserver)
    }

    /**
     * Only comments that carry a first reply trigger the message. It uses what = 2 and carries the
     * current page item, which may be null.
     */
    override fun onCommentUpdated(item: CommentItem) {
        if (item.firstReply != null) {
            val observable = ScreenHelpers.observerRegistry().getBelteVanAdapter()
            val page = pageItem
            val handler = observable.handler
            val message = handler.obtainMessage(2)
            message.obj = page
            handler.sendMessage(message)
        }
    }

    /**
     * Non-comment items are ignored. A reply asks for an EDIT action on its parent activity, and
     * any other comment reloads the data. Both paths then rebind the page item.
     */
    override fun setArtworkItem(item: BaseItem?) {
        if (item is CommentItem) {
            if (item.isReply && item is ReplyItem) {
                requestCommentAction(item.parentActivityId, ReplyListRequestType.EDIT)
            } else {
                refreshData2()
            }
            bindPageItem()
        }
    }

    override fun resetCommentState() {
        refreshData2()
    }

    override fun getListLayoutId(): Int = 2

    override fun getCommentViewType(): CommentView.Type = CommentView.Type.LIVE_DRAWING

    /**
     * Requests the commenter list from the page comment URL for the artwork item's id, with
     * limit=0. When artworkItem is null, a null id is appended.
     */
    override fun createUserRequest(): ArtistListRequest {
        return ArtistListRequest(
            requireContext(),
            Url.appendParameters(
                Url.withAppendedId(
                    BelteVan.PAGE_COMMENT_URL,
                    artworkItem?.id
                ), Url.Parameter("limit", 0)
            ), "commentList", 4
        )
    }

    companion object {
        const val PAGE_INDEX = 0
    }
}
