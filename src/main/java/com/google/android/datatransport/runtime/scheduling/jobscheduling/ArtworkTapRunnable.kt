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
 * detail opens on item d, with the grid's list and controller shared under the adapter tag; a
 * count of 3 then keeps later taps out until the fragment resumes. Otherwise the count is reset.
 */
class ArtworkTapRunnable(
    @JvmField val a: Any,
    @JvmField val b: View,
    @JvmField val c: ArtworkItem,
    @JvmField val d: Int,
    @JvmField val e: Int,
) : Runnable {
    override fun run() {
        when (e) {
            1 -> {
                val adapter = a as ArtworkGridAdapter
                if (adapter.columnSpan != 1) {
                    adapter.columnSpan = 0
                    return
                }
                val intent = Intent(b.context, ArtworkDetailActivity::class.java)
                val artworkItemInfo = Bundle()
                artworkItemInfo.putParcelable("artworkItemInfo", c)
                intent.putExtra("artwork", artworkItemInfo)
                intent.putExtra(Intent.EXTRA_TITLE, c.getTitle(b.context))
                intent.putExtra("artwork_position", d)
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
                    b.context.startActivity(intent)
                }
                adapter.columnSpan = 3
            }
        }
    }
}
