/*
 * Serves as the base list fragment for an artwork's social tabs. In onCreate it reads the page
 * item from the "social_item" argument, asks socialHost to build a request controller for that
 * item's id, and registers itself as that controller's request listener. An artist-block observer
 * and an artist-data observer are registered in onCreate and removed in onDestroy, and each one
 * re-runs the base controller's request when it fires. On a configuration change, applyListLayout
 * re-applies padding, background and scrollbar. onSuccess2 gives the page item back to socialHost
 * when a response is marked not valid, then hands the page on to the base class.
 */
package com.sec.penup.ui.artwork.social

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.recyclerview.widget.RecyclerView
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.CommentRequestHandler
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListFragment2

abstract class BaseSocialRecyclerFragment<V : RecyclerView.ViewHolder> : BaseListFragment2<V>() {
    /**
     * Backing field for pageItem. It stays null until pageItem finds an item in the arguments.
     */
    var cachedPageItem: BaseItem? = null

    // Set by SocialPagerAdapter when the list is one of the social tabs' pages.
    var isInViewPager = false

    /**
     * Subclasses supply the host that builds the controller and receives the page item.
     */
    abstract val socialHost: ArtworkSocialHost

    /**
     * Built in onCreate from the page item's id. It stays null when the arguments hold no item,
     * and then no request listener is set on it.
     */
    var controller2: CommentRequestHandler? = null

    var artistDataObserver: ArtistDataObserver? = null

    /**
     * Ignores which artist changed and whether it is now blocked, and simply reloads through the
     * base class controller.
     */
    val artistBlockedObserver: ArtistBlockObserver =
        object : ArtistBlockObserver() {
            override fun onArtistUpdated(
                artistItem: ArtistItem,
                isArtistBlocked: Boolean,
            ) {
                controller?.request()
            }
        }

    fun applyFadingEdge() {
        recyclerView?.isVerticalFadingEdgeEnabled = false
    }

    /**
     * Final, so subclasses cannot turn fast scroll off.
     */
    final override fun isFastScrollEnabled(): Boolean {
        return true
    }

    final override fun showLoadingPopup() {
        // Without an attached activity no popup is built and loadingPopup keeps its old value.
        val activity = activity ?: return
        loadingPopup =
            androidx.appcompat.util.SeslRoundedCorner(activity, false).apply {
                setRoundedCorners(15)
            }
    }

    open fun applyListLayout() {
        // Only an ExRecyclerView is adjusted. Bottom padding is zero in multi-window mode and the
        // navigation bar height otherwise. Left padding is kept and right padding comes from
        // DetailUtils.getMainViewPadding.
        val exRecyclerView = recyclerView as? ExRecyclerView ?: return
        exRecyclerView.setPaddingBottom(
            if (requireActivity().isInMultiWindowMode) {
                0
            } else {
                UiUtils.getNavigationBarHeight(context)
            }
        )
        exRecyclerView.setPaddingHorizontal(0)
        exRecyclerView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, DetailUtils.getMainViewPadding(it.context), it.paddingBottom)
            it.setBackgroundColor(it.context.getColor(R.color.detail_background_color))
        }
        UiUtils.setupScrollbar(context, recyclerView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Padding depends on multi-window mode and screen size, so it is recomputed here. An
        // adapter showing its empty view is also told to lay out again.
        applyListLayout()
        adapter?.let {
            if (it.showingEmpty) {
                it.notifyLayoutChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.w(
            TAG,
            PLog.LogCategory.UI,
            "onCreate > synchronizer is not valid. Controller is set from argument.",
        )
        PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(Throwable()))
        val item =
            arguments?.getParcelable<BaseItem>("social_item") ?: run {
                PLog.e(TAG, PLog.LogCategory.UI, "Failed to get page item.")
                null
            }
        // A missing argument leaves item null, so no controller is created and the cast below
        // yields null.
        controller2 =
            item?.let {
                socialHost.createController(
                    activity,
                    it.id,
                )
            }

        // The fragment's onRequestSuccess hands the page on to onSuccess2.
        (controller2 as? BaseRequestController)?.setRequestListener(this)
        // Each registration here is matched by an unregister in onDestroy.
        ScreenHelpers.observerRegistry().registerObserver(artistBlockedObserver)
        registerArtistDataObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenHelpers.observerRegistry().unregisterObserver(artistBlockedObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artistDataObserver)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setMargins(0, 0, 0)
        disableSwipeRefresh()
        isRefreshOnTop = true
        (recyclerView?.layoutManager as? ExListLayoutManager)?.let { it.scrollAccumulator.listener = this }
        // A later applyListLayout call sets the detail background colour again.
        recyclerView?.setBackgroundColor(Color.TRANSPARENT)
    }

    open fun onPageSelected(index: Int) {}

    // Reads the item from the arguments on first access and keeps it afterwards
    val pageItem: BaseItem?
        get() {
            // If the arguments hold no item, the cache stays null and the next access reads the
            // arguments again.
            if (cachedPageItem == null) {
                cachedPageItem = arguments?.getParcelable("social_item")
                PLog.w(
                    TAG,
                    PLog.LogCategory.UI,
                    "getPageItem > synchronizer is not valid. BasePageItem from Arguments first time.",
                )
                PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(Throwable()))
            } else {
                PLog.w(
                    TAG,
                    PLog.LogCategory.UI,
                    "getPageItem > synchronizer is not valid. BasePageItem from member variable.",
                )
            }
            return cachedPageItem
        }

    open fun onRequestComplete(
        requestId: Int,
        data: Any?,
        response: ApiResponse?,
    ) {
        // Callbacks that arrive after the fragment is detached are dropped. Otherwise the call is
        // only logged.
        if (!isAdded) {
            return
        }
        PLog.i(TAG, PLog.LogCategory.UI, "onRequestComplete is called.")
    }

    open fun onRequestError(requestId: Int) {
        if (!isAdded) {
            return
        }
        PLog.i(TAG, PLog.LogCategory.UI, "onRequestError is called.")
    }

    /**
     * Does nothing unless the fragment is added, the controller exists and an activity is
     * attached. In that case it shows the progress dialog, re-binds this fragment as listener,
     * then requests again.
     */
    fun refreshData2() {
        if (!isAdded) {
            return
        }
        controller?.let {
            activity?.let {
                ProgressAndAccountHelpers.showProgressDialog(it, true)
                controller?.setRequestListener(this)
                controller?.request()
            }
        }
    }

    /**
     * Open so subclasses can register a different observer. onDestroy unregisters whatever
     * artistDataObserver holds at that time.
     */
    open fun registerArtistDataObserver() {
        artistDataObserver =
            object : ArtistDataObserver() {
                override fun onArtistUpdated(artistItem: ArtistItem?) {
                    controller?.request()
                }
            }
        ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
    }

    fun bindPageItem() {
        // The item passed on may be null when the arguments carry none.
        socialHost.handleItem(pageItem)
    }

    override fun onSuccess2(
        requestId: Int,
        data: Any?,
        url: Url?,
        response: ApiResponse?,
    ) {
        if (!isAdded) {
            return
        }
        // A null response skips this step. Only a response whose valid flag is false makes the
        // host handle the page item again before the base class runs.
        if (response != null && !response.valid) {
            val item = pageItem
            if (item != null) {
                socialHost.handleItem(item)
            }
        }
        super.onSuccess2(requestId, data, url, response)
    }

    /**
     * Returns early when the activity is not a BaseDetailActivity, is finishing, or this fragment
     * is not visible. Otherwise it writes the count to both the bottom bar and the social tab
     * layout.
     */
    fun selectTab(itemCount: Int) {
        activity?.let {
            if (it !is BaseDetailActivity<*>) {
                return
            }
            if (it.isFinishing || !isVisible) {
                return
            }
            it.detailBinding?.let { binding ->
                binding.bottomLayout.setFavoritesCount(itemCount)
                // The bar keeps the social tab layout as its count listener.
                (binding.socialCountListener as? BaseSocialTabLayout)?.setFavoriteCount(itemCount)
            }
        }
    }

    companion object {
        private val TAG: String = BaseSocialRecyclerFragment::class.java.canonicalName
    }
}
