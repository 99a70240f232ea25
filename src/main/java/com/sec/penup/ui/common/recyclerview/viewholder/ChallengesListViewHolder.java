/*
 * Holds a ChallengesListItemBinding and uses its rootLayout as the item view, so binders reach
 * children through binding.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.ChallengesListItemBinding;

public final class ChallengesListViewHolder extends RecyclerView.ViewHolder {
    public final ChallengesListItemBinding binding;

    public ChallengesListViewHolder(ChallengesListItemBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
