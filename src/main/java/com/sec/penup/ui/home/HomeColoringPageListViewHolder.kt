/*
 * Binds a home section with a title, a horizontal list of coloring-page elements and a clickable
 * frame that opens the full list. Each bind builds a new HomeColoringPageAdapter, passing `false`
 * as its last argument, with a new CustomLinearLayoutManager and horizontal spacing taken from
 * HomeSectionViewHolder.
 */
package com.sec.penup.ui.home

import app.comment.list.BaseListFragment
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeColoringPageListLayoutViewBinding
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager

class HomeColoringPageListViewHolder(
    val binding: HomeColoringPageListLayoutViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.root, fragment) {
    override fun bind(item: HomeItem) {
        LogUtils.d(
            TAG,
            PLog.LogCategory.UI,
            item.title + ", elements type: " + item.elementType
                    + ", elements size: " + item.elementList.size,
        )
        binding.titleText.text = item.title
        val moreButton = binding.frameContainer
        // The whole frame container acts as the view-all button for this section and opens it for
        // the item bound here.
        moreButton.setOnClickListener { openViewAll(item) }
        val recyclerView = binding.recyclerView
        // Built again on every bind; a null item id becomes an empty string before it reaches the
        // adapter.
        val adapter =
            HomeColoringPageAdapter(
                itemView.context,
                item.elementList,
                item.cardType,
                item.id.orEmpty(),
                false,
            )
        recyclerView.adapter = adapter
        itemView.context
        recyclerView.layoutManager = CustomLinearLayoutManager()
        recyclerView.setHasFixedSize(true)
        addHorizontalSpacing(recyclerView)
    }

    companion object {
        val TAG: String = HomeColoringPageListViewHolder::class.java.canonicalName!!
    }
}
