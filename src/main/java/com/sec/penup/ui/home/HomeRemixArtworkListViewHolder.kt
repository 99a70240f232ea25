/*
 * Binds one home card to a titled horizontal list. The init block runs once per holder and sets a
 * linear layout manager, fixed size and edge spacing. bind then sets the title, the view-all click
 * and a new HomeCardAdapter over the item's elements.
 */
package com.sec.penup.ui.home

import app.comment.list.BaseListFragment
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeRemixArtworkListLayoutViewBinding
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager

class HomeRemixArtworkListViewHolder(
    val binding: HomeRemixArtworkListLayoutViewBinding,
    fragment: BaseListFragment
) : HomeSectionViewHolder(binding.root, fragment) {

    init {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = CustomLinearLayoutManager(itemView.context)
        recyclerView.setHasFixedSize(true)
        // The spacing helper adds its decoration only when none exists, so this holder gets
        // exactly one.
        addHorizontalSpacing(recyclerView)

    }

    /**
     * Each bind installs a new adapter, so a recycled holder shows only the current item's
     * elements.
     */
    override fun bind(item: HomeItem) {
        Logger.i(
            TAG,
            PLog.LogCategory.UI,
            item.title + ", elements type: " + item.elementType + ", elements size: " + item.elementList.size
        )
        binding.titleText.text = item.title

        binding.frameContainer.setOnClickListener { openViewAll(item) }
        binding.recyclerView.adapter =
            HomeCardAdapter(itemView.context, item.elementList, item.cardType)
    }

    companion object {
        val TAG: String = HomeRemixArtworkListViewHolder::class.java.canonicalName
    }
}
