package com.sec.penup.ui.challenge

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoundedImageBinding2

/** A challenge banner row of the challenge feed: its rounded image binding. */
class ChallengeItemViewHolder(val binding: RoundedImageBinding2) : RecyclerView.ViewHolder(binding.root)
