/*
 * Holds a notice section whose bind leaves the views unchanged and only passes the root and
 * fragment to HomeSectionViewHolder.
 */
package com.sec.penup.ui.home

import com.sec.penup.databinding.HomeNoticeLayoutViewBinding
import com.sec.penup.model.HomeItem
import app.comment.list.BaseListFragment

internal class NoticeViewHolder(
    val binding: HomeNoticeLayoutViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.root, fragment) {
    override fun bind(item: HomeItem) {
    }
}
