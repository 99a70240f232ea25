package com.sec.penup.ui.common.recyclerview.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.databinding.DiscoveryHallOfFameItemViewBinding

/** A hall of fame card of the discovery lists: its views are read through the binding. */
class HallOfFameViewHolder(val binding: DiscoveryHallOfFameItemViewBinding) : RecyclerView.ViewHolder(binding.root)
