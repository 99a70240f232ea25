/*
 * Binds a home section that shows a title and a horizontal list of coloring-page elements. Each
 * bind builds a new HomeColoringPageAdapter, passing `true` as its last argument, and gives the
 * list a new CustomLinearLayoutManager; unlike the list section, it wires no view-all click.
 */
package com.sec.penup.ui.home

import app.comment.list.BaseListFragment
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeColoringPageAndArtworksViewBinding
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager

class HomeColoringPageAndArtworksViewHolder(
    val binding: HomeColoringPageAndArtworksViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.root, fragment) {
    /**
     * Each bind replaces the adapter and layout manager, so a recycled holder shows only the new
     * item's elements; the item's id falls back to an empty string when it is null.
     */
    override fun bind(item: HomeItem) {
        LogUtils.d(
            TAG,
            PLog.LogCategory.UI,
            item.title + ", elements type: " + item.elementType
                    + ", elements size: " + item.elementList.size,
        )
        binding.titleText.text = item.title
        val recyclerView = binding.recyclerView
        val adapter =
            HomeColoringPageAdapter(
                itemView.context,
                item.elementList,
                item.cardType,
                item.id.orEmpty(),
                true,
            )
        recyclerView.adapter = adapter
        itemView.context
        recyclerView.layoutManager = CustomLinearLayoutManager()
        recyclerView.setHasFixedSize(true)
        addHorizontalSpacing(recyclerView)
    }

    companion object {
        val TAG: String = HomeColoringPageAndArtworksViewHolder::class.java.canonicalName!!
    }
}
