package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.artwork.ArtworkListCache

/**
 * The delayed half of the artwork grid's tap handling (quicktool.f_2 kind 6), posted 250 ms after
 * a first tap. Kind 1: when no second tap came (the adapter's tap count is still 1), the artwork
 * detail opens on item position, with the grid's list and controller shared under the adapter tag; a
 * count of 3 then keeps later taps out until the fragment resumes. Otherwise the count is reset.
 */
class ArtworkTapRunnable(
    @JvmField val target: Any,
    @JvmField val view: View,
    @JvmField val item: ArtworkItem,
    @JvmField val position: Int,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val adapter = target as ArtworkGridAdapter
                if (adapter.columnSpan != 1) {
                    adapter.columnSpan = 0
                    return
                }
                val intent = Intent(view.context, ArtworkDetailActivity::class.java)
                val artworkItemInfo = Bundle()
                artworkItemInfo.putParcelable("artworkItemInfo", item)
                intent.putExtra("artwork", artworkItemInfo)
                intent.putExtra(Intent.EXTRA_TITLE, item.getTitle(view.context))
                intent.putExtra("artwork_position", position)
                val controller = adapter.controller
                if (controller is ArtworkListController) {
                    intent.putExtra("artwork_list_key", adapter.adapterTag)
                    ArtworkListCache.pageCache[adapter.adapterTag] = controller
                    ArtworkListCache.put(adapter.adapterTag, adapter.artworkItems)
                }
                val fragment = adapter.fragment
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 3003)
                } else {
                    view.context.startActivity(intent)
                }
                adapter.columnSpan = 3
            }
        }
    }
}
