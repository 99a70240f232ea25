/*
 * Binds a home section that shows a titled, horizontal list of artworks. The list's layout manager
 * and spacing are set up once per holder in init, while bind runs on every rebind. bind sets the
 * title, makes the header open the full list, works out fixedRatio from the elements, and then
 * either updates the adapter already on the inner RecyclerView or creates a new
 * HomeArtworkAdapter.
 */
package com.sec.penup.ui.home

import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeArtworkListLayoutViewBinding
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager
import app.comment.list.BaseListFragment

internal class ArtworkListViewHolder(
    val binding: HomeArtworkListLayoutViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.root, fragment) {
    companion object {
        private val TAG: String = ArtworkListViewHolder::class.java.canonicalName
    }

    init {
        binding.recyclerView.apply {
            // Keeps any layout manager the view already has, and sets fixed size only when it
            // supplies its own.
            if (layoutManager == null) {
                layoutManager = CustomLinearLayoutManager(itemView.context)
                setHasFixedSize(true)
            }
            // Runs once per holder, not at each bind.
            addHorizontalSpacing(this)
        }
    }

    override fun bind(item: HomeItem) {
        PLog.logInfo(TAG, PLog.LogCategory.UI, item.title + ", elements type: " + item.elementType + ", elements size: " + item.elementList.size)

        with(binding) {
            val recyclerView = this.recyclerView
            titleText.text = item.title
            frameContainer.setOnClickListener {
                openViewAll(item)
            }
            // True when every element is an artwork with a square thumbnail
            var fixedRatio = false
            // A null list leaves fixedRatio false, and an empty list makes it true. For example,
            // ratios [1.0, 1.0] give true and [1.0, 0.75] give false. Any element that is not an
            // ArtworkItem yields null, which also gives false.
            item.elementList?.let {
                fixedRatio =
                    it.isEmpty() || it.all { baseItem -> (baseItem as? ArtworkItem)?.ratioThumbnail == 1.0 }
            }
            val adapter =
                if (recyclerView.adapter is HomeArtworkAdapter) {
                    (recyclerView.adapter as HomeArtworkAdapter).apply {
                        artworkList = item.elementList
                        cardType = item.cardType
                        cardNo = item.id.orEmpty()
                        this.fixedRatio = fixedRatio
                        idString = hashCode().toString()
                        notifyDataSetChanged()
                    }
                } else {
                    HomeArtworkAdapter(
                        context = itemView.context,
                        fragment = fragment,
                        artworkList = item.elementList,
                        cardType = item.cardType,
                        cardNo = item.id.orEmpty(),
                        fixedRatio = fixedRatio,
                    )
                }
            recyclerView.adapter = adapter
        }
    }
}
