package com.sec.penup.ui.search.relatedkeyword

import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.databinding.SearchRelatedKeywordViewholderBinding

/**
 * One related keyword chip of the search results; the adapter binds the keyword into binding.subText.
 * The row is the top view of the inflated layout (the binding names no root).
 */
class RelatedKeywordViewHolder(val binding: SearchRelatedKeywordViewholderBinding) : RecyclerView.ViewHolder(binding.subText.rootView)
