/*
 * Shows an artist's fanbook comments inside ProfileActivity, using the activity's comment input
 * view and floating bottom bar together with this fragment's recycler list. onCreate reads the
 * artist id and a prefilled comment from the arguments. onViewCreated then builds the controllers
 * and the adapter, attaches the input listener and registers three observers in a shared registry.
 * onDestroyView unregisters those observers and releases the requests held by the input view.
 * updateCommentVisibility turns commentStatus and the follow flags into the bar's visibility and
 * the empty-list title. Padding and width helpers run again on view creation, on resume and on
 * configuration change.
 */
package com.sec.penup.ui.artist

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.web.SignInManager
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.ReplyController
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.social.ReplyListManager
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.winset.WinsetMentionEditText
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder3
import app.comment.list.BaseListFragment2
import app.cache.ApiResponse

class ArtistCommentListFragment : BaseListFragment2<CommentViewHolder3>() {
    var fanbookComment: String? = null
    // The artist whose fanbook is shown, read from the "artist_id" argument.
    var artistId: String? = null
    /**
     * Expected to be "0", "1" or "2"; while it is null, updateCommentVisibility returns without
     * changing anything.
     */
    var commentStatus: String? = null
    var adapter4: ArtistCommentAdapter? = null
    var artistObserver: ArtistCommentArtistObserver? = null
    var blockObserver: ArtistCommentBlockObserver? = null
    var accountObserver: ArtistCommentAccountObserver? = null
    // Loads the artist's profile; its activity list is the default list controller.
    var secondaryController: ArtistController? = null
    var parentCommentHolder: androidx.compose.runtime.internal.LayerAndReplyController? = null
    var requestController: ReplyController? = null
    var socialController: ReplyListManager? = null

    /**
     * following and followingBack are read only for status "2", where both false hides the fanbook
     * behind the follow message.
     */
    var following = false
    var followingBack = false
    /**
     * Becomes true only after onSuccess2 and is passed to the adapter's setError for status "0".
     */
    var commentRequested = false
    /**
     * Saved in onSaveInstanceState and restored in onCreate, defaulting to true when no state
     * exists.
     */
    var fanbookAvailable = true

    var pendingText: String? = null

    /**
     * Reattaches the current recycler view to the bottom bar and relayouts it; does nothing when
     * the host has no bottom bar.
     */
    override fun updateGoToTop() {
        val fb = getFloatingBottomLayout() ?: return
        recyclerView?.let { fb.setRecyclerView(it) }
        fb.requestLayout()
    }

    override fun showLoadingPopup() {
        val a = activity ?: return
        val popup = androidx.appcompat.util.SeslRoundedCorner(a, false)
        loadingPopup = popup
        popup.setRoundedCorners(androidx.appcompat.util.SeslRoundedCorner.ROUNDED_CORNER_NONE)
    }

    fun updateCommentViewLayout() {
        val ctx = context ?: return
        val cv = getCommentView() ?: return
        // On a wide layout the input is 86 percent of the screen width, so 1000 px becomes 860 px,
        // centred; otherwise it fills the parent.
        val w = if (UiUtils.isWideLayout(ctx)) (ctx.resources.displayMetrics.widthPixels * 0.86).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        cv.layoutParams = android.widget.FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * Returns null whenever the host is not a ProfileActivity, so every caller returns early
     * outside that activity.
     */
    fun getFloatingBottomLayout(): FloatingBottomLayout? =
        (activity as? ProfileActivity)?.let { (it as ProfileActivity).commentBottomLayout }

    fun getCommentView(): CommentView? =
        (activity as? ProfileActivity)?.let { (it as ProfileActivity).commentsWindow }

    /**
     * onViewCreated reads this id when it creates the list controller and then clears it on the
     * activity, so a later view creation gets null.
     */
    fun getProfileId(): String? {
        val a = activity as? ProfileActivity ?: return null
        return a.recentActivityId
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBottomMargin()
        updateCommentViewLayout()
        // Posts ArtistActionRunnable with argument 0 on the main looper after 250 ms, after the
        // immediate margin and width updates.
        Handler(Looper.getMainLooper()).postDelayed(ArtistActionRunnable(this, 0), 250L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so onViewCreated reuses an existing list
        // controller instead of building a new one.
        retainInstance = true
        arguments?.let {
            artistId = it.getString("artist_id")
            fanbookComment = it.getString("fanbook_comment")
        }
        // A missing key keeps the default of true.
        savedInstanceState?.let { fanbookAvailable = it.getBoolean("fanbook_available_to_show", true) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_recycler_fanbook, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val a = activity ?: return
        // Without the activity's comment view none of the setup below runs, so there is no
        // adapter, no listener and no observers.
        val cv = getCommentView() ?: return
        swipeEnabled = true
        cv.loadComments(CommentView.Type.FANBOOK, artistId)
        fanbookComment?.let { cv.setText(it) }
        (recyclerView?.layoutManager as ExListLayoutManager?)?.let { it.scrollAccumulator.owner = this }
        val c1 = ArtistController(a, artistId, true)
        secondaryController = c1
        // A controller kept from a retained instance wins; only the first creation builds the
        // activity list controller from the profile id.
        val listController = controller ?: c1.createActivityListController(getProfileId())
        controller = listController
        setController(listController)
        // The fanbook's comment posts answer on ui.home.ResponseCallback kind 2 (reply insertion, onPostLoad).
        secondaryController?.setRequestListener(com.sec.penup.ui.home.ResponseCallback(this@ArtistCommentListFragment, 2))
        val ad = ArtistCommentAdapter(a, cv, artistId, this@ArtistCommentListFragment)
        adapter4 = ad
        recyclerView?.setAdapter(ad)
        recyclerView?.let { rv -> getFloatingBottomLayout()?.setRecyclerView(rv) }
        adapter = adapter4
        cv?.let {
            // The holder carries the context, the comment view and, in c, the parent comment id
            // restored from saved state; onSaveInstanceState writes c back out.
            val holder = androidx.compose.runtime.internal.LayerAndReplyController()
            holder.a = context
            holder.b = it
            parentCommentHolder = holder
            adapter4?.apply {
                getProfileId()
                moreListener = CommentEditCallback(this, holder)
            }
            (activity as? ProfileActivity)?.apply { recentActivityId = null }
            holder.e_2 = ArtistCommentCallbacks(this@ArtistCommentListFragment)
            holder.c = savedInstanceState?.getString("parent_comment_id")
        }
        // The send button posts the typed comment (request 4) to the artist's fanbook.
        cv?.setOnCommentListener(object : com.sec.penup.ui.comment.CommentActionListener {
            override fun onCommentCleared() {}

            override fun onCommentFocused() {}

            override fun onCommentUpdated() {}

            // Sends the typed text and its mention list with request code 4, then clears the input
            // and scrolls the list to its first position.
            override fun onMentionAdded(winsetMentionEditText: WinsetMentionEditText) {
                val host = activity ?: return
                androidx.databinding.SharedUtils.S0(host, true)
                secondaryController?.addComment(4, winsetMentionEditText.textMention, winsetMentionEditText.mentionList)
                cv.clearText(host)
                recyclerView?.scrollToPosition(0)
            }
        })
        adapter4?.apply {
            headerView = ArtistFragmentHolder(this@ArtistCommentListFragment)
            actionHelper = ArtistCommentCallbacks(this@ArtistCommentListFragment)
            notifyDataSetChanged()
        }
        // Each null check keeps one registration per view; onDestroyView unregisters and nulls the
        // observers so the next view registers new ones, and a null artist id is passed as an
        // empty string.
        if (artistObserver == null) {
            artistObserver = ArtistCommentArtistObserver(this@ArtistCommentListFragment, arrayOf(artistId.orEmpty()))
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistObserver)
        }
        if (blockObserver == null) {
            blockObserver = ArtistCommentBlockObserver(this@ArtistCommentListFragment).also { kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(it) }
        }
        if (accountObserver == null) {
            accountObserver = ArtistCommentAccountObserver(this@ArtistCommentListFragment).also { kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(it) }
        }
        setTitleRes(R.string.empty_comments_title)
        updateRecyclerPadding(this@ArtistCommentListFragment)
        updateBottomMargin()
        updateCommentViewLayout()
    }

    fun updateBottomMargin() {
        val a = activity ?: return
        val bl = getFloatingBottomLayout() ?: return
        val margin = a.resources.getDimensionPixelSize(R.dimen.profile_fanbook_floating_bottom_margin_bottom)
        (bl.layoutParams as? android.widget.FrameLayout.LayoutParams)?.bottomMargin = margin
    }

    // Called by the fanbook's comment response (ui.home.ResponseCallback kind 2) after each success.
    fun onPostLoad() {
        (activity as ProfileBaseActivity?)?.requestProfile()
    }

    /**
     * The bar is shown only for status "0", or for "2" when following or followed back, and then
     * only on the fanbook tab; "1" and a blocked "2" empty the list and hide the bar.
     */
    fun updateCommentVisibility() {
        val bl = getFloatingBottomLayout() ?: return
        val status = commentStatus ?: return
        // False whenever the host is not a ProfileActivity, so the bar stays hidden there even
        // when commenting is allowed.
        val inProfile = (activity as? ProfileActivity)?.let {
            val profileActivity = it as ProfileActivity
            profileActivity.currentTab == profileActivity.fanbookTabIndex
        } ?: false
        adapter4?.let { ad ->
            when (status) {
                "0" -> {
                    // Status "0" keeps the current items; the error flag stays false until
                    // onSuccess2 has set commentRequested.
                    ad.setError(commentRequested)
                    setTitleRes(R.string.empty_comments_title)
                    bl.visibility = if (inProfile) View.VISIBLE else View.GONE
                    fanbookAvailable = true
                }
                "1" -> {
                    ad.clearItems()
                    ad.setError(true)
                    setTitleRes(R.string.comments_are_turned_off)
                    ad.notifyDataSetChanged()
                    bl.visibility = View.GONE
                    fanbookAvailable = false
                    // Status values other than "0", "1" and "2" fall through and change nothing.
                    return
                }
                "2" -> {
                    if (!following && !followingBack) {
                        ad.clearItems()
                        ad.setError(true)
                        setTitleRes(R.string.fanbook_follow_to_add_comment)
                        ad.notifyDataSetChanged()
                        bl.visibility = View.GONE
                        fanbookAvailable = false
                    } else {
                        setTitleRes(R.string.empty_comments_title)
                        bl.visibility = if (inProfile) View.VISIBLE else View.GONE
                        fanbookAvailable = true
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateRecyclerPadding(this)
        updateCommentViewLayout()
    }

    /**
     * The comment view belongs to the activity and outlives this view, so its listener and pending
     * requests are released here and will not call back into a destroyed fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(artistObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(blockObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(accountObserver)
        artistObserver = null
        blockObserver = null
        accountObserver = null
        requestController?.release()
        requestController = null
        getCommentView()?.setOnCommentListener(null)
        getCommentView()?.let { cv ->
            cv.typedRequest?.release()
            cv.commentRequest?.release()
            cv.typedRequest = null
            cv.commentRequest = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written out so that onViewCreated can put it back into the reply holder after
        // recreation.
        outState.putString("parent_comment_id", parentCommentHolder?.c as String?)
        outState.putBoolean("fanbook_available_to_show", fanbookAvailable)
    }

    /**
     * When no account is signed in, it returns before commentRequested is set, so the visibility
     * is not refreshed.
     */
    override fun onSuccess2(requestCode: Int, from: Any?, url: Url?, response: ApiResponse?) {
        super.onSuccess2(requestCode, from, url, response)
        val account = SignInManager.getInstance(activity).account ?: return
        val id = account.id
        // Requests the signed-in account's own profile with request code 0 through a new
        // controller.
        ArtistController(activity, id, true).requestProfile(0)
        commentRequested = true
        updateCommentVisibility()
    }

    companion object {
        @JvmField
        val TAG: String = ArtistCommentListFragment::class.java.canonicalName ?: "ArtistCommentListFragment"

        @JvmStatic
        fun updateRecyclerPadding(container: ArtistCommentListFragment) {
            val ctx = container.context
            var bottomPad = if (ctx != null && !UiUtils.isMultiWindowActive()) {
                UiUtils.getNavigationBarHeight(ctx)
            } else 0
            // Fragment resources need an attached fragment, so the function stops here before
            // reading dimensions.
            if (!container.isAdded) return
            val rv = container.recyclerView ?: return
            val fb = container.getFloatingBottomLayout() ?: return
            rv.setBackgroundResource(R.drawable.bg_profile_fanbook)
            val top = container.resources.getDimensionPixelOffset(R.dimen.profile_fanbook_padding_top)
            val side = container.resources.getDimensionPixelSize(R.dimen.artwork_detail_badge_margin_start)
            val lp = fb.layoutParams as? android.widget.FrameLayout.LayoutParams
            val margin = lp?.bottomMargin ?: 0
            val bottom = fb.height + margin + bottomPad
            // The padding is set only when a side differs, which avoids a needless layout pass on
            // each call.
            if (rv.paddingLeft != side || rv.paddingTop != top || rv.paddingRight != side || rv.paddingBottom != bottom) {
                rv.setPadding(side, top, side, bottom)
            }
            // Lets items scroll through the padded area under the bottom bar instead of being cut
            // off at it.
            rv.clipToPadding = false
        }

        @JvmStatic
        fun updateCommentItem(container: ArtistCommentListFragment) {
            val a = container.adapter4 ?: return
            val pending = a.pendingComment ?: return
            val list = container.items ?: return
            for (idx in list.indices) {
                if (list[idx] is CommentItem && list[idx] == pending) {
                    val item = list[idx] as CommentItem
                    item.setComment(a.selectedId)
                    a.notifyDataSetChanged()
                    return
                }
            }
        }
    }
}
