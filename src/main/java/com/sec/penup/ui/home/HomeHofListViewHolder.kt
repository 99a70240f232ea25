/*
 * Binds one hall-of-fame home section. It shows the section title, opens the full list when the
 * header frame is tapped, and fills a nested RecyclerView with the section's elements.
 */
package com.sec.penup.ui.home

import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeHofListLayoutViewBinding
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager
import app.comment.list.BaseListFragment

class HomeHofListViewHolder(
    val binding: HomeHofListLayoutViewBinding,
    fragment: BaseListFragment
) : HomeSectionViewHolder(binding.rootLayout, fragment) {

    /**
     * Each bind creates a new adapter and layout manager for the nested list, so nothing from a
     * previously bound section stays in it.
     */
    override fun bind(item: HomeItem) {
        PLog.logInfo(
            TAG,
            PLog.LogCategory.UI,
            "${item.title}, elements type: ${item.elementType}, elements size: ${item.elementList.size}"
        )

        binding.titleText.text = item.title

        binding.frameContainer.setOnClickListener { openViewAll(item) }

        val recyclerView = binding.recyclerView

        // The hall of fame cards are HomeCardAdapter's TYPE_HOF rows.
        val hofItemAdapter = HomeCardAdapter(
            itemView.context, item.elementList, item.cardType, item.id.orEmpty(), HomeCardAdapter.TYPE_HOF
        )
        recyclerView.adapter = hofItemAdapter
        recyclerView.layoutManager = CustomLinearLayoutManager()
        recyclerView.setHasFixedSize(true)
        addHorizontalSpacing(recyclerView)
    }


    companion object {
        /**
         * Log tag for the bind summary, which records the title, element type and element count.
         */
        val TAG: String = HomeHofListViewHolder::class.java.canonicalName
    }
}
