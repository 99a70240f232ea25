/*
 * Shows the challenge list in a grid recycler fragment. onViewCreated creates the controller once
 * and the adapter once per view, attaches the adapter, then sets the span count and item
 * decoration. Configuration changes rerun both steps, and each successful request reruns the span
 * setup, because the span-size lookup depends on the first loaded item's date. Load errors open an
 * error dialog. A returned activity result can evict artwork list cache entries. The adapter is
 * released with the view and the controller in onDestroy.
 */
package com.sec.penup.ui.challenge

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.sec.penup.R
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.ControllerFactory
import com.sec.penup.model.ChallengeItem
import com.sec.penup.ui.artwork.ArtworkListCache
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.recyclerview.viewholder.ChallengesListViewHolder
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout
import app.dispatch2.TaggedDelegate
import java.util.Date
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse
import app.comment.list.GridRecyclerFragment
import spacing.FirstItemPaddingDecoration
import app.util.AppUtils

class ChallengeListFragment : GridRecyclerFragment<ChallengesListViewHolder>() {
    /**
     * Nulled in onDestroyView and rebuilt in onViewCreated; updateItemDecoration writes its
     * headerMarginStart.
     */
    var challengeAdapter: ChallengeListAdapter? = null

    override fun usesFloatingBottomBar(): Boolean {
        return false
    }

    // Multi-column grid on wide or landscape layouts, single column otherwise
    fun updateSpanCount() {
        val spanCount: Int
        // With no activity or layout manager the current span setup is left untouched.
        val activity = getActivity() ?: return
        if (gridLayoutManager == null) {
            return
        }
        val orientation =
            activity.resources.configuration.orientation
        val isPhoneLandscape = UiUtils.isPhoneLandscape(activity)
        // Wide layouts go multi-column
        // only in landscape, while phone landscape always does.
        if ((UiUtils.isWideLayout(activity) && orientation == Configuration.ORIENTATION_LANDSCAPE) || isPhoneLandscape) {
            // Phone landscape gets 2 columns; a wide layout in landscape that is not phone
            // landscape gets 3.
            spanCount = if (isPhoneLandscape) {
                2
            } else {
                3
            }
            gridLayoutManager?.setSpanCount(spanCount)
            // Only the first item is read, and the cast requires it to be a ChallengeItem. With no
            // items the previous lookup stays in place.
            val items = adapter?.items
            if (items != null && items.isNotEmpty()) {
                val challengeItem = items[0] as ChallengeItem
                val today = Date()
                val challengeDate = Date(challengeItem.date)
                // The lookup captures the current time and the first challenge's date, so it is
                // rebuilt on every call rather than reused.
                gridLayoutManager?.spanSizeLookup = ChallengeSpanSizeLookup(this, spanCount, today, challengeDate)
            }
        } else {
            gridLayoutManager?.setSpanCount(1)
            // The default lookup gives every item one span, undoing any custom lookup set above.
            gridLayoutManager?.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
        }
    }

    fun updateItemDecoration() {
        if (isDetachedOrNoContext()) {
            return
        }
        val recyclerView = recyclerView ?: return
        // Index 0 is dropped before the new decoration is inserted at 0, so repeated calls replace
        // it instead of stacking decorations.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        val gridSpacing: Int = AppUtils.getGridSpacing(getContext())
        val context: Context? = getContext()
        // Two-pane portrait gives 16dp, two-pane landscape 20dp, single pane 14dp, and no context
        // gives 0.
        var extraSpacing = if (context != null) {
            if (UiUtils.shouldUseTwoPane(context)) {
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    UiUtils.dpToPx(context, 16.0)
                } else {
                    UiUtils.dpToPx(context, 20.0)
                }
            } else {
                UiUtils.dpToPx(context, 14.0)
            }
        } else {
            0
        }
        recyclerView.addItemDecoration(
            FirstItemPaddingDecoration(
                gridSpacing,
                extraSpacing,
                gridLayoutManager?.spanCount ?: 1
            ), 0
        )

        val paddingPx: Int = AppUtils.getSidePadding(getContext(), false, true)
        val bottomPadding: Int
        // Single pane adds the navigation bar height to the bottom padding; two-pane uses none.
        if (!UiUtils.shouldUseTwoPane(getContext())) {
            bottomPadding = getResources().getDimensionPixelSize(
                R.dimen.home_recycler_view_padding_bottom
            ) + UiUtils.getNavigationBarHeight(getContext())
        } else {
            bottomPadding = 0
        }
        recyclerView.setPadding(paddingPx, 0, paddingPx, bottomPadding)
        // With clipping off, items still draw through the padded area while scrolling.
        recyclerView.setClipToPadding(false)

        // Adapter start margin follows the outer padding
        val tableViewPadding: Int = UiUtils.dpToPx(getContext(), 10.0)
        val mobileViewPadding: Int = UiUtils.dpToPx(getContext(), 14.0)
        // The header start margin is 10dp only when the side padding equals 10dp or 14dp in
        // pixels; any other padding gives 0.
        if (paddingPx == tableViewPadding || paddingPx == mobileViewPadding) {
            challengeAdapter?.headerMarginStart = tableViewPadding
        } else {
            challengeAdapter?.headerMarginStart = 0
        }
    }

    override fun onRequestError(requestId: Int, data: Any?, error: Error?, data2: String?) {
        // Without an attached activity there is nowhere to show the dialog, so the error is
        // dropped.
        if (isDetached() || getActivity() == null) {
            return
        }
        ScreenHelpers.showDialog(
            getActivity(),
            CountryAgreement.newErrorDialog(
                ErrorType.DATA_LOAD_FAIL,
                requestId,
                TaggedDelegate(
                    this,
                    20
                ),
                null
            )
        )
    }

    override fun onRequestSuccess(requestId: Int, event: Any?, url: Url?, data: ApiResponse?) {
        super.onRequestSuccess(requestId, event, url, data)
        // Runs after the base class handles the response, so the new items are available to the
        // span lookup.
        updateSpanCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (3003 != requestCode) {
            return
        }
        if (data != null) {
            val requestCache = data.getStringExtra("artwork_list_key")
            // A non-empty key from the result removes that entry from both the page cache and the
            // list cache.
            if (!TextUtils.isEmpty(requestCache)) {
                ArtworkListCache.pageCache.remove(requestCache)
                ArtworkListCache.listCache.remove(requestCache)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Span count comes before the decoration because the decoration reads the span count; the
        // adapter is then fully rebound.
        updateSpanCount()
        updateItemDecoration()
        challengeAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are cleared before the controller reference is dropped.
        controller?.clearRequestTask()
        controller = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the adapter goes with the view; the controller stays until onDestroy.
        challengeAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity = getActivity() ?: return
        val manager = gridLayoutManager ?: return
        manager.scrollAccumulator.customSpanIndexer = this
        // The controller outlives the view and is released only in onDestroy, so data is requested
        // once per fragment instance (setController, which `controller =` calls, asks the first
        // page). The page size matches the 12 passed to the controller.
        if (controller == null) {
            controller =
                ControllerFactory.createChallengeList(activity, 12, "Y", 3)
            pageSize = 12
        }
        if (challengeAdapter == null) {
            challengeAdapter = ChallengeListAdapter(activity, this)
        }
        // The base class's adapter field is set as well because updateSpanCount reads its items.
        recyclerView?.setAdapter(challengeAdapter)
        adapter = challengeAdapter
        challengeAdapter?.notifyDataSetChanged()
        updateSpanCount()
        updateItemDecoration()
        if (UiUtils.isOneUi8Plus()) {
            // A missing refresh layout returns from onViewCreated, which also skips the background
            // color below.
            val swipeRefreshLayout: CustomSwipeRefreshLayout = view.findViewById(R.id.refresh_layout) ?: return
            UiUtils.setupSwipeRefresh(getActivity(), swipeRefreshLayout)
        }
        recyclerView?.setBackgroundColor(resources.getColor(R.color.main_bg_color_oneui_9, null))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
