/*
 * Shows the category grid and keeps CategoryCache in step with each list response. onViewCreated
 * builds the MainCategoryAdapter and a MultiTypeListController for Category.ALL_URL once and binds
 * them to the recycler view. Each successful response then goes through onSuccess2, which copies
 * the CategoryItem entries into the cache, refreshes the adapter and finally runs
 * pendingStateHandler. updateSpanAndMargins sets the column count and side margins from the screen
 * width; it runs on view creation and on every configuration change. onResume asks for the list
 * again after a locale change, and onPause reports failure through welnetixApi.
 */
package app.gartetix

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import app.cache.ApiResponse
import app.category.CategoryCache
import app.comment.list.GridRecyclerFragment
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.BixbyApi.ResponseResults
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory.COMMON
import com.sec.penup.common.tools.PLog.LogCategory.NETWORK
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.content.artwork.Category
import com.sec.penup.ui.common.recyclerview.viewholder.CategoryViewHolder
import com.sec.penup.ui.main.MainCategoryAdapter
import java.util.Locale

class CategoryFragment : GridRecyclerFragment<CategoryViewHolder>() {
    /**
     * Shared with WelnetixPendingStateHandler, which sends its responses through this same
     * instance.
     */
    val welnetixApi: BixbyApi = BixbyApi.getInstance()
    var categoryAdapter: MainCategoryAdapter? = null
    /**
     * Stays 0 until the first onResume stores the real density, which onConfigurationChanged then
     * compares against.
     */
    var lastDensityDpi = 0
    /**
     * Null unless assigned from outside; when set, it runs after every successful response has
     * been applied.
     */
    var pendingStateHandler: WelnetixPendingStateHandler? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity or a grid layout manager, nothing is bound and the span is never
        // set.
        val activity = activity ?: return
        val layoutManager = gridLayoutManager ?: return
        layoutManager.scrollAccumulator.fragment = this
        // The adapter and the controller are created only when missing, so a recreated view reuses
        // the existing ones.
        if (categoryAdapter == null) {
            categoryAdapter = MainCategoryAdapter(activity, this, 2)
        }
        if (controller == null) {
            val categoryController = MultiTypeListController(activity, Category.ALL_URL, "categoryList", false, 4)
            controller = categoryController
            setController(categoryController)
        }
        // The recycler view and the base class's adapter field must point at the same adapter,
        // because the base class updates the list through its own field.
        recyclerView?.adapter = categoryAdapter
        recyclerView?.isNestedScrollingEnabled = false
        adapter = categoryAdapter
        adapter?.notifyDataSetChanged()
        updateSpanAndMargins()
    }

    override fun onSuccess2(requestCode: Int, data: Any?, url: Url?, response: ApiResponse?) {
        // The refresh spinner is hidden one second later, not at once.
        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
            Handler().postDelayed({ swipeRefreshLayout?.isRefreshing = false }, 1000)
        }
        val activity = activity
        ProgressAndAccountHelpers.showProgressDialog(activity, false)
        // On a null activity, response or result, the cache, the list and the Welnetix handler are
        // all left untouched.
        if (activity == null || response == null || response.result == null) {
            PLog.w(LOG_TAG, NETWORK, (CategoryFragment::class.java.canonicalName ?: "") + "response is null")
            return
        }
        items = controller?.getList(url, response)
        refreshItems = controller?.getRefreshList(url, response)
        // Only CategoryItem objects are kept, so items [A, x, B] with x of another type give [A,
        // B]. When items is null, the cache is updated with null.
        var categories: ArrayList<CategoryItem>? = null
        if (items != null) {
            categories = ArrayList()
            for (obj in items!!) {
                if (obj is CategoryItem) {
                    categories.add(obj)
                }
            }
        }
        CategoryCache.updateCategories(categories)
        // A response that is not a further page replaces the adapter's items. A paging response
        // keeps them.
        if (controller == null || !controller!!.isPaging(url)) {
            categoryAdapter?.clearItems()
        }
        applyListUpdate()
        // This runs after applyListUpdate, so the handler sees the adapter and the cache already
        // updated.
        pendingStateHandler?.handlePendingState()
    }

    fun updateSpanAndMargins() {
        // Gives 4 columns by default, and 8 (portrait) or 10 (landscape) on a wide layout.
        var spanCount = 4
        if (UiUtils.isWideLayout(activity)) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                spanCount = 8
            } else {
                spanCount = 10
            }
        }
        val context = context
        if (context != null) {
            val screenWidth = UiUtils.getScreenWidth(context)
            val margin = UiUtils.getHorizontalMargin(context)
            val layoutWidth = context.resources.getDimension(R.dimen.search_category_icon_layout_size).toInt()
            val categoryMargin = context.resources.getDimension(R.dimen.search_category_list_margin_horizontal).toInt()
            val marginBottom = context.resources.getDimension(R.dimen.list_recycler_view_margin_bottom).toInt()
            // Side margins are used only when the grid fits with room to spare: for example, 1080
            // − 2·40 = 1000 > 120·4 + 2·24 = 528 passes categoryMargin, but a narrower screen gets
            // 0.
            if (screenWidth - margin * 2 <= layoutWidth * spanCount + categoryMargin * 2) {
                setMargins(0, 0, marginBottom)
            } else {
                setMargins(categoryMargin, categoryMargin, marginBottom)
            }
        }
        // The span is applied even when there is no context and the margins were skipped.
        gridLayoutManager?.setSpanCount(spanCount)
    }

    override fun onConfigurationChanged(overrideConfiguration: Configuration) {
        super.onConfigurationChanged(overrideConfiguration)
        // Only a density change rebinds the adapter so the cells are rebuilt. The span and the
        // margins are recomputed on every change.
        if (lastDensityDpi != overrideConfiguration.densityDpi) {
            PLog.i(LOG_TAG, COMMON, "CONFIG_DENSITY or CONFIG_FONT_SCALE has been changed.")
            categoryAdapter?.let { categoryAdapter ->
                recyclerView?.adapter = categoryAdapter
                categoryAdapter.notifyDataSetChanged()
            }
            lastDensityDpi = overrideConfiguration.densityDpi
        }
        updateSpanAndMargins()
    }

    /**
     * Does nothing, so scrolling never asks for another page.
     */
    override fun loadNextPage() {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be set before the layout is inflated.
        isRootScrollView = false
        return inflater.inflate(R.layout.category_list_fragment, container, false)
    }

    fun supportsGoToTop(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        // Leaving while Welnetix is partially landed cancels the rule by reporting failure.
        if (welnetixApi.isPartiallyLanded ) {
            PLog.i(LOG_TAG, COMMON, "isPartiallyLanded : Rule is canceled")
            welnetixApi.sendResponse(ResponseResults.STATE_FAILURE);
        }
    }

    override fun onResume() {
        super.onResume()
        // If the list was cached under a different default locale, it is emptied and requested
        // again. (None cached yet: the first page asked in onViewCreated is still on its way.)
        if (CategoryCache.currentLocale != null && Locale.getDefault().toString() != CategoryCache.currentLocale) {
            categoryAdapter?.let {
                it.clearItems()
                it.notifyDataSetChanged();
            }
            items?.clear()
            // Asks for the list again after clearing it, so the reply in onSuccess2 fills the
            // cache in the new locale.
            controller?.request()
        }
        // Recorded on each resume, so a density change made while paused is compared against the
        // value current at resume.
        lastDensityDpi = resources.configuration.densityDpi
    }

    companion object {
        internal const val LOG_TAG = "hb.d"
    }
}
