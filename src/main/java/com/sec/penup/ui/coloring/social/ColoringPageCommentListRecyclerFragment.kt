/*
 * Shows the comment list for a coloring page on top of SocialCommentFragment. onViewCreated builds
 * the comment controller and, when none exists yet, a reply list manager for the page. It then
 * attaches a CommentReplyAdapter through commentHelper and registers account, page and artist
 * observers. After that, page and artist updates re-request comments, follow changes refresh
 * mention users, and a new account refreshes commentHelper. onDestroy removes the account and page
 * observers before the base teardown.
 */
package com.sec.penup.ui.coloring.social

import android.os.Bundle
import android.view.View
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ReplyController
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.ui.artwork.social.ArtworkSocialHost
import com.sec.penup.ui.artwork.social.CommentReplyAdapter
import com.sec.penup.ui.artwork.social.ReplyListManager
import com.sec.penup.ui.artwork.social.SocialCommentFragment
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.home.ResponseCallback
import socialhost.ArtworkSocialHostImpl
import kotlin.reflect.ScreenHelpers

class ColoringPageCommentListRecyclerFragment : SocialCommentFragment() {
    /**
     * The getter builds a new ArtworkSocialHostImpl on every access, so callers never share one
     * host instance.
     */
    override val socialHost: ArtworkSocialHost
        get() = ArtworkSocialHostImpl(28)

    override fun getListLayoutId(): Int = 4

    override fun getCommentViewType(): CommentView.Type = CommentView.Type.COLORING

    /**
     * Reloads comments whenever the page changes; if commentController is still null the update is
     * dropped.
     */
    private val coloringPageDataObserver: ColoringPageDataObserver =
        object : ColoringPageDataObserver() {
            override fun onColoringPageUpdate(coloringPageItem: ColoringPageItem) {
                commentController?.request()
            }
        }

    private val accountDataObserver: AccountDataObserver =
        object : AccountDataObserver() {
            override fun notifyAccountInfoAdded() {
                commentHelper?.refresh()
            }
        }

    override fun onDestroy() {
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(coloringPageDataObserver)
        super.onDestroy()
    }

    /**
     * The null check keeps this call idempotent, so repeated view creation leaves one artist
     * observer registered for the fragment's lifetime.
     */
    override fun registerArtistDataObserver() {
        if (artistDataObserver != null) {
            return
        }
        val artistDataObserver: ArtistDataObserver = object : ArtistDataObserver() {
            override fun onArtistUpdated(artistItem: ArtistItem?) {
                commentController?.request()
            }

            override fun onArtistFollowUpdated(artistId: String) {
                refreshMentionUsers()
            }
        }
        // The observer is stored before it is registered, so the guard above sees it on the next
        // call.
        this.artistDataObserver = artistDataObserver
        ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setController(obtainController(getArtworkId()))

        // This branch runs only when no comment controller exists, and it needs a page id; without
        // pageItem nothing is built and commentRequestHelper keeps its earlier value.
        if (commentController == null) {
            val pageId = pageItem?.id
            if (pageId != null) {
                commentController = obtainController(getArtworkId())
                setController(commentController)
                // The manager is created only when controller2 exists. It pairs that controller
                // with a ReplyController for the page using the CLR link type, which reports its
                // responses to this fragment.
                commentRequestHelper = controller2?.let { ReplyListManager(
                    it,
                    ReplyController(activity, pageId, ReplyItem.LinkType.CLR).apply {
                        setRequestListener(ResponseCallback(this@ColoringPageCommentListRecyclerFragment, 3))
                    },
                ) }
            }
        }

        // Adapter setup needs both commentHelper and an attached activity; return@also skips only
        // this block, so layout and observer registration below still run.
        commentHelper?.also { helper ->
            val activity = activity ?: return@also
            adapter = CommentReplyAdapter(
                activity,
                this,
                null,
            ).also { newAdapter ->
                newAdapter.actionHelper = CollectionCallbackAdapter(this, 1)
                // Without a RecyclerView the adapter is still assigned to the fragment but is not
                // attached to any list.
                recyclerView?.let {
                    helper.attachAdapter(activity, it, newAdapter)
                }
            }
            (activity as? BaseDetailActivity<*>)?.recentActivityId = null
        }
        applyListLayout()
        registerArtistDataObserver()
        // Both observers are removed before they are added, so a second view creation on the same
        // fragment keeps one registration each.
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(coloringPageDataObserver)
        ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
        ScreenHelpers.observerRegistry().registerObserver(coloringPageDataObserver)
    }

    /**
     * Requests the users who commented. The URL is PAGE_COMMENT_URL with the artwork item's id
     * appended and limit=0 added as a query parameter.
     */
    override fun createUserRequest(): ArtistListRequest {
        return ArtistListRequest(
            requireContext(),
            Url.appendParameters(
                Url.withAppendedId(Coloring.PAGE_COMMENT_URL, artworkItem?.id),
                Url.Parameter("limit", 0),
            ),
            "commentList",
            3,
        )
    }

    /**
     * Only a comment that carries a first reply notifies the page observers. The message (what =
     * 2, obj = pageItem) is queued on their handler and delivered later, not inside this call.
     */
    override fun onCommentUpdated(item: CommentItem) {
        if (item.firstReply == null) {
            return
        }
        val handler = ScreenHelpers.coloringPageObservers().handler
        val message = handler.obtainMessage(2)
        message.obj = pageItem
        handler.sendMessage(message)
    }

    override fun resetCommentState() {
        refreshData()
    }

    /**
     * Only CommentItem input does anything; any other BaseItem or null is ignored. A reply asks
     * for its parent's reply list in EDIT mode, and a plain comment reloads all data; both cases
     * then rebind the page.
     */
    override fun setArtworkItem(artworkItem: BaseItem?) {
        if (artworkItem is CommentItem) {
            if (artworkItem.isReply && artworkItem is ReplyItem) {
                requestCommentAction(
                    artworkItem.parentActivityId,
                    DetailConstants.ReplyListRequestType.EDIT,
                )
            } else {
                refreshData()
            }
            bindPageItem()
        }
    }
}
