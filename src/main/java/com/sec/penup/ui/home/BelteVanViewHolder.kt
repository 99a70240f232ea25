/*
 * Binds a home section that shows a titled, horizontal player list. The holder is marked not
 * recyclable, and its layout manager and spacing are set once in init. Every bind sets the title,
 * makes the header open the full list, installs a fresh BelteVanAdapter and hands the same element
 * list to the recycler view.
 */
package com.sec.penup.ui.home

import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.HomeBelteVanListLayoutViewBinding
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager
import app.comment.list.BaseListFragment

internal class BelteVanViewHolder(
    val binding: HomeBelteVanListLayoutViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.root, fragment), HomeCallback {
    companion object {
        private val TAG: String = BelteVanViewHolder::class.java.canonicalName
    }

    init {
        setIsRecyclable(false)
        binding.playerRecyclerView.apply {
            layoutManager = CustomLinearLayoutManager(itemView.context)
            setHasFixedSize(true)
            addHorizontalSpacing(this)
        }
    }

    override fun bind(item: HomeItem) {
        PLog.logInfo(TAG, PLog.LogCategory.UI, item.title + ", elements type: " + item.elementType + ", elements size: " + item.elementList.size)

        with(binding) {
            titleText.text = item.title
            frameContainer.setOnClickListener {
                openViewAll(item)
            }
            // A new adapter is built on every bind. If item.id is null, !! throws, and if the id
            // is not a decimal integer, toInt throws NumberFormatException.
            playerRecyclerView.adapter =
                BelteVanAdapter(
                    itemView.context,
                    item.elementList,
                    item.cardType,
                    item.id!!.toInt(),
                )
            playerRecyclerView.setBelteVanItemList(item.elementList)
        }
    }
}
