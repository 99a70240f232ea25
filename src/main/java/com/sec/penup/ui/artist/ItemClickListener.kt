/*
 * Opens a detail screen for a tapped card, with the behaviour picked by an integer type that one
 * of three constructors sets. For favorite coloring and live drawing pages and for live drawing
 * list pages, it checks the holder's list position and packs the page and its position into an
 * Intent. When the list has a controller, it also stores the controller and a page list in a
 * static cache, under a string key passed along as an extra. A BaseActivity then starts the detail
 * activity for a result. For collections it starts CollectionActivity with the collection and the
 * artist id.
 */
package com.sec.penup.ui.artist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseGridAdapter
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.BasePageItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.social.ArtworkSocialAdapter
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.coloring.ColoringCache
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.recyclerview.viewholder.ColoringPageViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.BelteVanPageViewHolder
import com.sec.penup.ui.beltevan.BelteVanCache
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import com.sec.penup.ui.beltevan.BelteVanPageListAdapter

/**
 * The type value decides how the untyped fields are read. For 0 and 1 they hold a coloring or live
 * drawing page from a FavoriteRecyclerAdapter. For 2, viewHolder holds the ArtworkSocialAdapter
 * and adapter holds the CollectionItem. Any other value means a live drawing page from a
 * BelteVanPageListAdapter. The casts in onClick throw ClassCastException if type does not match
 * the objects passed in.
 */
class ItemClickListener : View.OnClickListener {

    val type: Int

    val viewHolder: Any

    val adapter: Any

    val context: Context

    /**
     * The tapped item, cast in onClick to ColoringPageItem, BelteVanPageItem or ArtworkSocialItem
     * according to type.
     */
    val item: BaseItem

    /**
     * General page-card constructor. context builds each Intent, and in the list-adapter case it
     * must also be a BaseActivity for anything to launch.
     */
    constructor(
        viewHolder: RecyclerView.ViewHolder,
        adapter: BaseGridAdapter,
        context: Context,
        item: BasePageItem,
        type: Int
    ) {
        this.type = type
        this.viewHolder = viewHolder
        this.adapter = adapter
        this.context = context
        this.item = item
    }

    /**
     * Collection case: the social adapter and the collection item go into the viewHolder and
     * adapter slots, which onClick casts back for type 2.
     */
    constructor(
        socialAdapter: ArtworkSocialAdapter,
        context: Context,
        collectionItem: CollectionItem,
        socialItem: ArtworkSocialItem
    ) {
        type = 2
        viewHolder = socialAdapter
        this.context = context
        adapter = collectionItem
        item = socialItem
    }

    /**
     * Type 2 again, for the repost list adapter of app.adapter, which builds it as kind 4; the
     * context is the adapter's.
     */
    constructor(
        socialAdapter: app.adapter.ArtworkSocialAdapter,
        kind: Int,
        collectionItem: CollectionItem,
        socialItem: ArtworkSocialItem
    ) {
        type = 2
        viewHolder = socialAdapter
        this.context = socialAdapter.context
        adapter = collectionItem
        item = socialItem
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val vh = viewHolder as ColoringPageViewHolder
                val favoriteAdapter = adapter as FavoriteRecyclerAdapter
                val item = item as ColoringPageItem
                // adapterPosition counts header rows, so headerCount is subtracted:
                // adapterPosition 3 with one header gives position 2, which is valid only if items
                // holds at least three entries. A holder not bound to a position gives a negative
                // value, and the click is dropped.
                val position = vh.adapterPosition - favoriteAdapter.headerCount
                if (position >= 0 && favoriteAdapter.items != null && position < favoriteAdapter.items!!.size) {
                    val key = favoriteAdapter.listKey
                    val intent = Intent(context, ColoringPageDetailActivity::class.java)
                    // If a coloring detail activity is already in the task, the activities above
                    // it are cleared instead of a new one being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val bundle = Bundle()
                    bundle.putParcelable("coloringPageItemInfo", item)
                    intent.putExtra("coloringPage", bundle)
                    intent.putExtra("coloringPageId", item.id)
                    intent.putExtra("coloring_page_position", position)

                    // The cache is filled only for a ColoringPageListController; otherwise the
                    // detail screen gets the item and position but no list key.
                    if (favoriteAdapter.controller is ColoringPageListController) {
                        intent.putExtra("coloring_page_list_key", key)
                        ColoringCache.putController(key, favoriteAdapter.controller as? ColoringPageListController)

                        // Only ColoringPageItem entries are copied into the cached list, and other
                        // item types are skipped.
                        val list = ArrayList<ColoringPageItem>()
                        if (favoriteAdapter.items != null) {
                            val n = favoriteAdapter.items!!.size
                            for (i in 0 until n) {
                                if (favoriteAdapter.items!![i] is ColoringPageItem) {
                                    list.add(favoriteAdapter.items!![i] as ColoringPageItem)
                                }
                            }
                        }
                        ColoringCache.putItemList(key, list)
                    }

                    // The launch goes through the adapter's context, not the stored one; if that
                    // context is not a BaseActivity, the click does nothing.
                    val currentActivity = favoriteAdapter.context as? BaseActivity
                    currentActivity?.apply {
                        // Online, the detail screen starts with request code 3004; offline, the
                        // Intent goes to startOfflineIntentForResult with 6209 instead.
                        if (NetworkUtil.isNetworkAvailable()) {
                            currentActivity.startActivityForResult(intent, 3004)
                        } else {
                            currentActivity.startOfflineIntentForResult(
                                6209,
                                intent
                            )
                        }
                    }
                }
            }
            1 -> {
                val vh = viewHolder as BelteVanPageViewHolder
                val favoriteAdapter = adapter as FavoriteRecyclerAdapter
                val item = item as BelteVanPageItem
                val position = vh.adapterPosition - favoriteAdapter.headerCount
                if (position >= 0 && favoriteAdapter.items != null && position < favoriteAdapter.items!!.size) {
                    // This branch keys the cache by headerKey, while the coloring branch uses
                    // listKey.
                    val key = favoriteAdapter.headerKey
                    val intent = Intent(context, BelteVanPageDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val bundle = Bundle()
                    bundle.putParcelable("belteVanPageItemInfo", item)
                    intent.putExtra("belteVanPage", bundle)
                    intent.putExtra(
                        "belteVanPageId",
                        item.id
                    )
                    intent.putExtra(
                        "live_drawing_page_position",
                        position
                    )

                    if (favoriteAdapter.controller is BelteVanPageListController) {
                        intent.putExtra("live_drawing_page_list_key", key)
                        BelteVanCache.extrasByKey.put(
                            key,
                            favoriteAdapter.controller as? BelteVanPageListController
                        )

                        // Only BelteVanPageItem entries are copied, and other item types are
                        // skipped.
                        val list = ArrayList<BelteVanPageItem>()
                        if (favoriteAdapter.items != null) {
                            val N = favoriteAdapter.items!!.size
                            for (i in 0 until N) {
                                if (favoriteAdapter.items!![i] is BelteVanPageItem) {
                                    list.add(favoriteAdapter.items!![i] as BelteVanPageItem)
                                }
                            }
                        }
                        BelteVanCache.putPages(key, list)
                    }

                    val currentActivity = favoriteAdapter.context as? BaseActivity
                    currentActivity?.apply {
                        if (NetworkUtil.isNetworkAvailable()) {
                            // Same launch rule as the coloring branch, with request code 3005
                            // online and 6210 offline.
                            currentActivity.startActivityForResult(intent, 3005)
                        } else {
                            currentActivity.startOfflineIntentForResult(
                                6210,
                                intent
                            )
                        }
                    }
                }
            }
            2 -> {
                val collectionItem = adapter as CollectionItem
                val socialItem = item as ArtworkSocialItem
                // Needs a non-null view: the activity starts from the clicked view's context,
                // while the stored context only builds the Intent.
                val viewContext = v!!.context
                val intent = Intent(context, CollectionActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("collectionItemInfo", collectionItem)
                intent.putExtra("collection", bundle)
                // The artist id extra is null when the social item has no artist.
                intent.putExtra("collection_artist", socialItem.artist?.id)
                viewContext.startActivity(intent)
            }
            else -> {
                val vh = viewHolder as BelteVanPageViewHolder
                val listAdapter = adapter as BelteVanPageListAdapter
                val item = item as BelteVanPageItem
                // Same header offset and bounds check as the favorite branches, except that items
                // is checked for null first.
                val position = vh.adapterPosition - listAdapter.headerCount
                if (listAdapter.items != null && position >= 0 && position < listAdapter.items!!.size) {
                    val key = listAdapter.instanceKey
                    val context = context
                    val intent = Intent(context, BelteVanPageDetailActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            putParcelable(
                                "belteVanPageItemInfo",
                                item
                            )
                        }
                        putExtra("belteVanPage", bundle)
                        putExtra(
                            "belteVanPageId",
                            item.id
                        )
                        putExtra(
                            "live_drawing_page_position",
                            position
                        )
                        // The list's sort order and filter tag travel with the page as the
                        // referrer and search keyword extras.
                        putExtra("extra_referrer", listAdapter.sortOrder)
                        putExtra("extra_search_keyword", listAdapter.filterTag)

                        // Any non-null controller triggers caching. If it is not a
                        // BelteVanPageListController, the safe cast stores null as the
                        // controller.
                        if (listAdapter.controller != null) {
                            putExtra("live_drawing_page_list_key", key)
                            BelteVanCache.extrasByKey.put(
                                key,
                                listAdapter.controller as? BelteVanPageListController
                            )
                            // The adapter's whole belteVanPageItems list is cached unfiltered.
                            BelteVanCache.putPages(key, listAdapter.belteVanPageItems)
                        }

                        // CLEAR_TOP with SINGLE_TOP reuses an existing detail instance, delivering
                        // the Intent to it instead of creating a new one.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    // Unlike the favorite branches, this one launches from the stored context,
                    // always uses request code 3005 and has no offline path.
                    val currentActivity = if (context is BaseActivity) context else null
                    currentActivity?.startActivityForResult(intent, 3005)
                }
            }
        }
    }
}
