/*
 * Shows the reposts of an artwork above a floating bottom bar that holds a repost view, and lets
 * the user repost the artwork into a collection. onCreateView builds the binding by hand, and
 * onViewCreated sets up the recycler view, the adapter and a list controller on the artwork's
 * repost URL. applyListLayout measures the repost view so that the list padding and the bottom
 * offset clear it. When the repost view reports a chosen collection, repostArtwork checks sign-in,
 * shows a progress dialog and posts the repost, and onRepostCompleted reloads the list. Each
 * successful list response also pushes its total count into the detail activity's bottom layout
 * and tab layout.
 */
package com.sec.penup.ui.artwork.social

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.SharedCallbacks
import app.cache.ApiResponse
import app.web.SignInManager
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.AppRatingUtil.ActionType
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.databinding.ArtworkRepostBinding
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.viewholder.RepostListViewHolder
import kotlin.reflect.ScreenHelpers
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import app.backup.BackupUtils
import app.util.AppUtils

class ArtworkRepostListRecyclerFragment : BaseSocialRecyclerFragment<RepostListViewHolder>(), CommonDialogCallback {
    /**
     * Adds the navigation bar height, the measured repost view height and 16 dp. For example, at
     * density 3 a 48 px bar and a 120 px repost view give 48 + 120 + 48 = 216. Before
     * applyListLayout has measured the view, repostListHeight is still 0, and without a context
     * the offset is 0.
     */
    override fun getBottomOffset(): Int {
        val context = context ?: return 0
        return UiUtils.getNavigationBarHeight(context) + repostListHeight + UiUtils.dpToPx(
            context,
            16.0,
        )
    }

    override fun applyListLayout() {
        super.applyListLayout()

        // Only the right padding changes, to the detail view's main padding; the other three sides
        // keep their values.
        binding.floatingBottom.let { bottom ->
            bottom.setPadding(
                bottom.paddingLeft,
                bottom.paddingTop,
                DetailUtils.getMainViewPadding(bottom.context),
                bottom.paddingBottom,
            )
        }

        binding.repostView.also {
            // measure(0, 0) passes unspecified specs, so the view reports its natural height,
            // which getBottomOffset and the padding below then reuse.
            it.measure(0, 0)
            repostListHeight = it.measuredHeight
        }

        recyclerView?.let {
            // The bottom padding lets the last row scroll clear of the navigation bar, the repost
            // view and twice the vertical comment margin.
            it.setPaddingBottom(
                UiUtils.getNavigationBarHeight(it.context) + repostListHeight +
                    it.resources.getDimensionPixelSize(R.dimen.comment_container_margin_vertical) * 2,
            )
        }
    }

    override fun onRequestSuccess(
        refreshType: Int,
        data: Any?,
        request: Url?,
        response: ApiResponse?,
    ) {
        if (!isAdded) {
            return
        }

        // The count is written only while the activity is a BaseDetailActivity that isn't
        // finishing; the list data still goes to the base class either way.
        val totalCount = BackupUtils.getTotalCount(response)
        (activity as? BaseDetailActivity<*>)?.let { detailActivity ->
            if (!detailActivity.isFinishing) {
                detailActivity.detailBinding?.let {
                    it.bottomLayout.setRepostsCount(totalCount)
                    (it.socialCountListener as? BaseSocialTabLayout)?.setRepostCount(totalCount)
                }
            }
        }

        super.onRequestSuccess(refreshType, data, request, response)
    }

    override fun onPageSelected(position: Int) {
        // With OFFSET at 0, the bar moves up one pixel per page position: position 2 gives -2.
        binding.floatingBottom.translationY = -position.toFloat() + OFFSET
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
    }

    private val artworkDataObserver: ArtworkDataObserver =
        object : ArtworkDataObserver() {
            override fun onArtworkUpdate(artwork: ArtworkItem) {
                val artworkId = artwork.originArtworkId
                val pageArtwork = pageItem as? ArtworkItem
                if (pageArtwork != null && artworkId == pageArtwork.originArtworkId) {
                    refreshData()
                }
            }
        }
    /**
     * Reading this before onCreateView has assigned it throws, and onDestroy and the layout code
     * all read it.
     */
    private lateinit var binding: ArtworkRepostBinding

    /**
     * Natural height of the repost view, as measured in applyListLayout.
     */
    private var repostListHeight = 0
    /**
     * True once the small elevation for the end-of-list state has been applied; updateElevation
     * changes the elevation only when this differs from the current state.
     */
    private var elevationApplied = false
    private var socialAdapter: ArtworkSocialAdapter? = null

    override val socialHost: ArtworkSocialHost
        get() = SharedCallbacks(27)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView: View = inflater.inflate(R.layout.artwork_repost, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.fragment
        (AppUtils.findViewByIdDeep(R.id.fragment, rootView) as FrameLayout?)?.let {
            // Each lookup that succeeds moves missingId on to the next view, so a missing
            // repost_window_container, for example, leaves that id to be reported.
            missingId = R.id.repost_window
            (AppUtils.findViewByIdDeep(R.id.repost_window, rootView) as RepostView?)
                ?.let { repostWindow ->
                    missingId = R.id.repost_window_container
                    (AppUtils.findViewByIdDeep(R.id.repost_window_container, rootView) as FloatingBottomLayout?)
                        ?.let { floatingBottomLayout ->
                            binding =
                                ArtworkRepostBinding(rootView as RelativeLayout, it, repostWindow, floatingBottomLayout)
                            it.addView(inflater.inflate(R.layout.layout_list_recycler_view, container, false))
                            return binding.relativeLayout
                        }
                }
        }

        // Reached only when one of the three views is missing; on success the method returns from
        // inside the innermost lookup.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the request listeners and releases the requesters held by the repost view and
        // its dialog, then clears its callback references.
        binding.repostView.apply {
            dialog?.apply {
                collectionRequester?.apply {
                    setRequestListener(null)
                    clearRequestTask()
                }
                collectionRequester = null
                collectionListener = null
                cancelListener = null
            }
            dialog = null
            requester?.apply {
                setRequestListener(null)
                release()
            }
            requester = null
            repostListener = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration in onActivityCreated.
        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)
    }

    // The floating bottom's elevation follows whether the list can still scroll.
    private val scrollDelegate = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateElevation()
        }
    }

    /** Hides the progress shown while the repost request runs. */
    fun hideProgress() {
        ProgressAndAccountHelpers.showProgressDialog(activity, false)
    }

    /** A finished repost reloads the list, so the new repost shows in it. */
    fun onRepostCompleted() {
        controller?.request()
    }

    /** The repost view hands over the collection chosen (or just created) for the repost. */
    override fun onCollectionItemSelected(item: CollectionItem?) {
        // A null selection is ignored.
        item?.let { repostArtwork(this, context, it) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<ExRecyclerView>(R.id.list)
        // The floating bottom gets this list as its recycler view, and the elevation is set once
        // for the starting scroll state.
        recyclerView?.apply {
            setHasFixedSize(true)
            isLongClickable = true
            addOnScrollListener(scrollDelegate)
            applyListLayout()
            binding.floatingBottom.setRecyclerView(this)
            binding.floatingBottom.invalidateBlurTargetView()
            updateElevation()
        }

        context?.let { context ->
            if (socialAdapter == null) {
                socialAdapter = ArtworkSocialAdapter(context, this, 0)
            } else {
                socialAdapter?.context = context
            }

            socialAdapter?.let {
                if (it.fragment == null) {
                    it.fragment = this
                }
            }

            // The list loads from the repost URL with the artwork controller's id appended; when
            // controller2 is not an ArtworkController, the fragment gets no controller.
            val artworkController = controller2 as? ArtworkController
            setController(
                if (artworkController != null) {
                    MultiTypeListController(
                        artworkController.context,
                        Url.withAppendedId(Artwork.REPOST_URL, artworkController.id),
                        "artistList",
                        11,
                    )
                } else {
                    null
                },
            )
            recyclerView?.adapter = socialAdapter
            adapter = socialAdapter
            adapter?.notifyDataSetChanged()
        }

        (binding.repostView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = UiUtils.getNavigationBarHeight(context)
            // Lifts the repost view above the navigation bar by setting its bottom margin to the
            // bar height.
            binding.repostView.layoutParams = params
        }
        setTitleRes(R.string.empty_reposts_title)

        binding.repostView.setOnRepostListener(this)
    }

    private fun updateElevation() {
        val recyclerView = recyclerView ?: return
        // canScrollVertically(1) checks for content below. At the end of the list canScroll is
        // false and atBottom is true; if the flag was false, the small elevation is applied and
        // the flag becomes true, and further scrolls at the end change nothing.
        val canScroll = recyclerView.canScrollVertically(1)
        val atBottom = !canScroll
        if (elevationApplied != atBottom) {
            val resId = if (canScroll) R.dimen.sesl_figma_elevation_md else R.dimen.sesl_figma_elevation_sm
            val elevation = resources.getDimensionPixelSize(resId).toFloat()
            binding.floatingBottom.setElevationForFloatingBackground(elevation)
            elevationApplied = atBottom
        }
    }

    companion object {
        private const val OFFSET = 0

        @JvmStatic
        fun repostArtwork(
            fragment: ArtworkRepostListRecyclerFragment,
            context: Context?,
            collectionItem: CollectionItem,
        ) {
            // A detached fragment or a missing context ends the call before any dialog is shown.
            if (!fragment.isAdded || context == null) {
                return
            }
            // Only a DetailUiCallback context is checked for sign-in; without account info, the
            // activity is asked to start sign-in for a repost and nothing is sent.
            if (context is DetailUiCallback &&
                !SignInManager.getInstance(context).hasAccountInfo()
            ) {
                (context as BaseActivity).startSignInIfActive(MessageType.REPOST)
                return
            }
            fragment.activity?.let { activity ->
                ProgressAndAccountHelpers.showProgressDialog(activity, true)
                // The progress dialog is already showing, so the failure path below hides it again
                // after logging the message and a stack trace.
                val artworkItem = fragment.pageItem as? ArtworkItem
                if (artworkItem == null) {
                    PLog.e(
                        "com.sec.penup.ui.artwork.social.ArtworkRepostListRecyclerFragment",
                        PLog.LogCategory.UI,
                        "ArtworkItem must not be null",
                    )
                    PLog.e(
                        "com.sec.penup.ui.artwork.social.ArtworkRepostListRecyclerFragment",
                        PLog.LogCategory.UI,
                        Log.getStackTraceString(Throwable()),
                    )
                    ProgressAndAccountHelpers.showProgressDialog(activity, false)
                    return
                }
                // The account id falls back to an empty string when none is returned; the request
                // reports to an ArtworkSocialHandler carrying the fragment and the chosen
                // collection.
                val controller =
                    ArtistRequestFactory(activity, SignInManager.getInstance(context).getAccountIdOrMe().orEmpty(), false).apply {
                        setRequestListener(ArtworkSocialHandler(0, fragment, collectionItem))
                    }
                // The body names the target collection and the artwork being reposted, whose id
                // also goes into the URL.
                val data =
                    PostArtworkItem.RepostArtworkItem(collectionItem.id).apply {
                        originArtworkId = artworkItem.id
                    }
                controller.startInsert(
                    1,
                    Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, data.originArtworkId),
                    data,
                    null,
                )
                // The rating request follows the send at once, without waiting for the result.
                CommonUtils.requestAppRating(ActionType.REPOSTS)
            }
        }
    }
}
