/*
 * Hosts the challenge feed in a grid and keeps its span count, span sizes, spacing and padding in
 * step with the device and its orientation. onViewCreated builds the controller once, which
 * requests pages of 12. It creates a ChallengeFeedAdapter when none exists, hides the list, and
 * then calls updateSpanCount before updateItemDecoration. That order matters because the spacing
 * decoration reads the span count that updateSpanCount has just set. Each successful page load and
 * each configuration change repeats this layout work. The controller outlives view recreation, but
 * the adapter is dropped with the view.
 */
package com.sec.penup.ui.challenge

import com.sec.penup.ui.common.agreement.CountryAgreement
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.util.AppUtils
import callback.FlagListener
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ChallengeListFactory
import com.sec.penup.model.ChallengeItem
import com.sec.penup.ui.artwork.ArtworkListCache
import app.util2.CommonUtils
import app.dialog.CallbackDispatcher
import app.util3.DisplayUtils
import app.comment.list.GridFragment
import app.cache.ApiResponse
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import spacing.SpacingDecoration

class ChallengeFragment : GridFragment<RecyclerView.ViewHolder>(), FlagListener {

    /**
     * Chooses between 2 and 3 spans on landscape tablets, and feeds the margin lookup in
     * updateItemDecoration.
     */
    private var isGridLayout = false
    private var feedAdapter: ChallengeFeedAdapter? = null

    /**
     * On a landscape tablet with items loaded, installs ChallengeSpanSizeLookup built from the
     * span count, now, and the first item's date. With no items yet, only the span count changes
     * and the old lookup stays until a later call. Every other device or orientation gets one span
     * with the default lookup.
     */
    fun updateSpanCount() {
        val activity = getActivity() ?: return
        val layoutMainFeed = layoutManager ?: return
        val orientation = activity.resources.configuration.orientation
        if (DisplayUtils.isTabletDevice(activity) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val spanCount = if (!isGridLayout) 3 else 2
            layoutMainFeed.setSpanCount(spanCount)
            val adapter = this.adapter
            if (adapter != null && adapter.items != null && adapter.items.size > 0) {
                val challengeEndDate = (adapter.items[0] as ChallengeItem).date
                val now = Date()
                val endDate = Date(challengeEndDate)
                val spanSizeLookup = ChallengeSpanSizeLookup(this, spanCount, now, endDate)
                layoutMainFeed.setSpanSizeLookup(spanSizeLookup)
                return
            }
            return
        }
        layoutMainFeed.setSpanCount(1)
        layoutMainFeed.setSpanSizeLookup(GridLayoutManager.DefaultSpanSizeLookup())
    }

    fun updateItemDecoration() {
        if (isDetachedOrNoContext()) {
            return
        }
        val recyclerView = this.recyclerView
        if (recyclerView == null) {
            return
        }
        // Removes only the decoration at index 0, which is where the one added below goes, so
        // repeated calls do not stack spacing.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0))
        }
        val gridTopMargin = CommonUtils.getLayoutMarginPx(requireContext())
        // Stays 0 when the fragment has no context. Large-width screens use 16dp in portrait and
        // 20dp in landscape, and other screens use 14dp.
        var gridSpacing = 0
        val c = getContext()
        if (c != null) {
            gridSpacing = if (DisplayUtils.isLargeWidth(c)) {
                if (c.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) DisplayUtils.dpToPixels(c, 16.0) else DisplayUtils.dpToPixels(c, 20.0)
            } else {
                DisplayUtils.dpToPixels(c, 14.0)
            }
        }
        // Reads the span count, so updateSpanCount has to run first.
        val decoration = SpacingDecoration(gridSpacing, gridTopMargin, layoutManager!!.spanCount)
        recyclerView.addItemDecoration(decoration, 0)
        val margin = CommonUtils.getMarginForOrientation(getContext(), isGridLayout)
        recyclerView.setPadding(margin, 0, margin, 0)
        val listItemPaddingSize = DisplayUtils.dpToPixels(getContext(), 10.0)
        // The text row lines up with the list's side padding only when that padding is exactly
        // 10dp.
        if (margin == listItemPaddingSize) {
            feedAdapter?.footerMargin = listItemPaddingSize
        } else {
            feedAdapter?.footerMargin = 0
        }
    }

    override fun onRequestSuccess(requestId: Int, containerType: Any?, url: Url, response: ApiResponse) {
        super.onRequestSuccess(requestId, containerType, url, response)
        // The span lookup needs the first item's date, so it is rebuilt once a page has arrived.
        updateSpanCount()
    }

    override fun onToggled(on: Boolean) {
        // The list stays GONE from onViewCreated until this is called with true.
        recyclerView?.setVisibility(if (on) View.VISIBLE else View.GONE)
    }

    override fun onRequestError(requestId: Int, containerType: Any?, error: BaseController.Error, errorMessage: String?) {
        if (!isDetached() && getActivity() != null) {
            // Shows a data-load error dialog only while the fragment is attached and has an
            // activity.
            AppUtils.showWinsetFragment(getActivity(), CountryAgreement.newErrorDialog(Enums.ErrorType.DATA_LOAD_FAIL, requestId, CallbackDispatcher(this, 15), null))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 3003, both artwork list caches drop their entries for the returned key.
        // Missing data or an empty key leaves them as they are.
        if (requestCode == 3003) {
            if (data == null) {
                return
            }
            val key: String? = data.getStringExtra("artwork_list_key")
            if (TextUtils.isEmpty(key)) {
                return
            }
            // Both caches are keyed by the same string, so removing it from only one would leave
            // the other with a stale entry.
            ArtworkListCache.pageCache.remove(key)
            ArtworkListCache.listCache.remove(key)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
        updateItemDecoration()
        // Rebinding everything lets onBindViewHolder recompute banner sizes for the new
        // orientation.
        feedAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener before clearing tasks, so no callback reaches this fragment after
        // destruction. The field is then nulled.
        controller?.apply {
            setRequestListener(null)
            clearRequestTask()
            this@ChallengeFragment.controller = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.apply {
            // Detaching the adapter and dropping feedAdapter makes the next onViewCreated build a
            // fresh adapter for the new view.
            setAdapter(null)
            feedAdapter = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity()
        val layoutManager = this.layoutManager
        // Without an activity or layout manager, nothing is set up. The list keeps whatever
        // adapter and visibility it had.
        if (activity == null || layoutManager == null) {
            return
        }
        val topMargin = getResources().getDimensionPixelSize(R.dimen.challenge_feed_top_margin)
        (recyclerView!!.getLayoutParams() as RelativeLayout.LayoutParams).topMargin = topMargin
        // The controller survives view recreation and is only built when missing, so loaded pages
        // are not requested again.
        if (controller == null) {
            val challengeController = ChallengeListFactory.createChallengeList(activity, 12, "Y", 3)
            controller = challengeController
            setController(challengeController)
            pageSize = 12
        }
        if (feedAdapter == null) {
            feedAdapter = ChallengeFeedAdapter(activity, this)
        }
        recyclerView!!.setAdapter(feedAdapter)
        recyclerView!!.setVisibility(View.GONE)
        // Sets the base's adapter reference, which updateSpanCount reads for the first item.
        adapter = feedAdapter
        feedAdapter?.notifyDataSetChanged()
        // Span count first, then the decoration that depends on it.
        updateSpanCount()
        updateItemDecoration()
    }
}
