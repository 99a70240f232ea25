/*
 * Keeps the detail activity in step with coloring page change events, using its current
 * coloringPageItem to tell whether an event concerns the page on screen. Draft events refresh the
 * shown fragment, favorite events refresh the social tab and floating counters, and page events
 * rebuild the adapter list.
 */
package com.sec.penup.ui.coloring

import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.model.ColoringPageItem

internal class DetailPageDataObserver(private val activity: ColoringPageDetailActivity) : ColoringPageDataObserver() {

    override fun onColoringPageDraftUpdate(coloringPageId: String) {
        // The app bar is expanded whenever a fragment is found, even when the draft belongs to
        // another page.
        activity.getItemPosition(activity.coloringPageItem).let {
            activity.getPageFragment(it)?.run {
                binding?.appbarLayout?.setExpanded(true, true)
                activity.coloringPageItem?.id?.let { id ->
                    if (id == coloringPageId) {
                        scheduleSizeUpdate()
                    }
                }
            }
        }
    }

    override fun onColoringPageFavoriteUpdate(coloringPageItem: ColoringPageItem) {
        activity.coloringPageItem?.id.let {
            // True when no page is current or the ids differ; only false, meaning the same page,
            // refreshes the counts.
            val shouldChangeFavorite = it == null || it != coloringPageItem.id
            activity.socialFragment?.bindPageItem(coloringPageItem, shouldChangeFavorite)
            if (!shouldChangeFavorite) activity.barManager?.let { manager ->
                manager.floatingBottomLayout.updateCommentCount(coloringPageItem.commentCount)
                manager.floatingBottomLayout.updateFavoriteCount(coloringPageItem.favoriteCount)
            }
        }
    }

    override fun onColoringPageUpdate(coloringPageItem: ColoringPageItem) {
        activity.itemAdapter?.run {
            // initializes the shared resolver
            ColoringPageResolver.idComparatorLazy.value
            val itemList = ArrayList<ColoringPageItem>()
            // replace every adapter entry that refers to the updated page
            synchronized(ColoringPageResolver.lock) {
                // Null entries are skipped, so the rebuilt list can be shorter than count.
                for (i in 0 until count) {
                    val item = getItem(i) as ColoringPageItem?
                    if (item != null) {
                        itemList.add(if (ColoringPageResolver.isSameItem(coloringPageItem, item)) coloringPageItem else item)
                    }
                }
            }
            activity.itemAdapter?.run {
                // Turning notifications off stops clear and addAll from each refreshing, so one
                // notifyDataSetChanged redraws once.
                setNotifyOnChange(false)
                clear()
                addAll(itemList)
                notifyDataSetChanged()
            }
        }
    }
}
