/*
 * Shows a selectable list of either categories or collections, chosen by the feed_type argument.
 * onViewCreated styles the list with padding, margins and dividers, and builds the
 * PostSelectAdapter. It fills the adapter from CategoryCache or from collection JSON stored in
 * preferences, and hands over the preselected item from the arguments. onResume re-requests the
 * category list through a MultiTypeListController whenever the default locale differs from the one
 * CategoryCache recorded. Results arrive through a ResultCallback tagged 13.
 */
package com.sec.penup.ui.post

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.ControllerListFragment
import app.category.CategoryCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artwork.Category
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import java.util.Locale

/**
 * Fragment to display the category list and collection list.
 */
class PostSelectFragment : ControllerListFragment<RecyclerView.ViewHolder>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    var postSelectAdapter: PostSelectAdapter? = null
    var feedType: String? = null

    /**
     * Picks the round background colour for the current night mode. requireContext throws if the
     * fragment is detached.
     */
    fun getFadingEdgeColor(): Int {
        val color = if (UiUtils.isNightMode()) R.color.sesl_round_and_bgcolor_dark
        else R.color.sesl_round_and_bgcolor_light

        return ContextCompat.getColor(requireContext(), color)
    }

    fun supportsGoToTop(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated list is stored in the base class's recyclerView so that onViewCreated can
        // configure it.
        return inflater.inflate(R.layout.post_select_category_layout, container, false).also { recyclerView = it.findViewById(R.id.list) }
    }

    override fun onResume() {
        super.onResume()

        // Reload the categories when the locale has changed since they were cached
        val newLocale = Locale.getDefault().toString()
        if (newLocale != CategoryCache.currentLocale) {
            // Only the category feed is reloaded. Collection lists come from preferences and are
            // left untouched.
            if ("post_select_category" == feedType) {
                postSelectAdapter?.clearItems()
                items?.clear()
                val activity: FragmentActivity? = activity
                // The listener is attached before request() so the result reaches this fragment
                // under callback id 13.
                controller = MultiTypeListController(activity, Category.ALL_URL, "categoryList", false, 4).apply {
                    setRequestListener(ResultCallback(this@PostSelectFragment, 13))
                }
                controller?.request()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return

        val recyclerViewContainer = recyclerView
        if (recyclerViewContainer != null) {
            context?.let {
                // The bottom padding grows by the navigation bar height, and clipping is turned
                // off, so the last items can scroll clear of the bar.
                recyclerViewContainer.setPadding(
                    recyclerViewContainer.paddingLeft, recyclerViewContainer.paddingTop, recyclerViewContainer.paddingRight,
                    UiUtils.getNavigationBarHeight(it) + resources.getDimensionPixelSize(R.dimen.list_recycler_view_margin_bottom)
                )
                recyclerViewContainer.clipToPadding = false
            }
        }

        context?.let {
            // Windows wider than 860dp get 220dp side margins and others get 10dp. For example, a
            // 900dp window leaves 460dp for the list.
            recyclerView?.let { recyclerViewContainer ->
                UiUtils.setHorizontalMargins(
                    UiUtils.dpToPx(it, if (UiUtils.getScreenWidthDp(it) <= 860) 10.0 else 220.0),
                    recyclerViewContainer
                )
            }
        }

        val dividerItemDecoration = context?.let {
            val drawable = ContextCompat.getDrawable(it, R.drawable.list_item_divider)
            // Each divider is inset 75dp on the left and 20dp on the right.
            val insetDrawable = InsetDrawable(drawable, UiUtils.dpToPx(it, 75.0), 0, UiUtils.dpToPx(it, 20.0), 0)
            DividerItemDecoration(it, RecyclerView.VERTICAL).apply { setDrawable(insetDrawable) }
        }

        dividerItemDecoration?.let { recyclerView?.addItemDecoration(it) }

        val arguments: Bundle? = arguments
        // Without arguments the feed type is unknown. Setup stops after styling, so no adapter is
        // created and onResume's reload has none to clear.
        if (arguments == null) {
            PLog.logError("com.sec.penup.ui.post.s0", LogCategory.COMMON, "getArguments() must not return null")
            return
        }

        disableSwipeRefresh()

        val layoutManager = recyclerView?.layoutManager
        // The fragment registers as scroll listener only when the list uses ExListLayoutManager.
        val scrollLayoutManager = if (layoutManager is ExListLayoutManager) layoutManager else null
        if (scrollLayoutManager != null) {
            scrollLayoutManager.scrollTracker.listener = this
        }
        // The adapter is also assigned to the base class's adapter property.
        postSelectAdapter = PostSelectAdapter(activity, this, 1).also { adapter = it }

        feedType = arguments.getString("feed_type")
        feedType?.let { type ->
            if (type == "post_select_category") {
                postSelectAdapter?.apply {
                    selectedCategory = arguments.getParcelable("category_item")
                    selectType = "post_select_category"
                    // When no category is preselected, the adapter gets one header row.
                    if (selectedCategory == null) headerCount = 1
                }
                // The cache is copied so that onResume's items?.clear() cannot empty CategoryCache
                // itself.
                items = ArrayList(CategoryCache.items)
            } else if (type == "post_select_collection") {
                postSelectAdapter?.apply {
                    selectedCollection = arguments.getParcelable("collection_item")
                    selectType = "post_select_collection"
                }

                val type = object : TypeToken<ArrayList<CollectionItem>>() {}.type
                // A parse failure is only printed, and items keeps its previous value.
                try {
                    items = Gson().fromJson(
                        PreferenceRegistry.bundleArrayListPreferences.getStringWithDefault("collection_list", ""), type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        postSelectAdapter?.activity = activity
        recyclerView?.adapter = postSelectAdapter
        // items may still be null here. That case is logged just below before the full refresh.
        postSelectAdapter?.addItems(items)

        if (items == null) {
            androidx.navigation.FileBundleLogHelpers.logWithValue("mList is null. And Feed type is ", feedType, "com.sec.penup.ui.post.s0", LogCategory.COMMON)
        }

        postSelectAdapter?.notifyDataSetChanged()
    }
}
