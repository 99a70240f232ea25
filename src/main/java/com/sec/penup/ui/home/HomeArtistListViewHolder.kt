/*
 * Binds one home section of artists. It sets the section title, opens the section's full list when
 * the frame is clicked, and fills a horizontal three-row staggered grid with artist cards from a
 * new HomeCardAdapter on each bind.
 */
package com.sec.penup.ui.home

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeArtistListLayoutViewBinding
import com.sec.penup.model.HomeItem
import app.comment.list.BaseListFragment

class HomeArtistListViewHolder(
    val binding: HomeArtistListLayoutViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.rootLayout, fragment) {
    override fun bind(item: HomeItem) {
        PLog.i(TAG, PLog.LogCategory.UI, item.title + ", elements type: " + item.elementType + ", elements size: " + item.elementList.size)
        binding.titleText.text = item.title
        binding.frameContainer.setOnClickListener { openViewAll(item) }
        binding.recyclerView.run {
            adapter =
                HomeCardAdapter(itemView.context, item.elementList, item.cardType, item.id.orEmpty(), HomeCardAdapter.TYPE_ARTIST)
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL)
            // A holder is bound many times, so the offset decoration is added only on the first
            // bind; adding it on every bind would stack the margins.
            if (itemDecorationCount == 0) {
                addItemDecoration(HomeItemDecoration(this@HomeArtistListViewHolder, 0))
            }
        }
    }

    companion object {
        val TAG: String = HomeArtistListViewHolder::class.java.canonicalName
    }
}
