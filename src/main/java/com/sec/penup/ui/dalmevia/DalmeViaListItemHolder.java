/*
 * Keeps the binding for one DalmeVia list row so the adapter can reach its views.
 */
package com.sec.penup.ui.dalmevia;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.DalmeViaListItemBinding;

public final class DalmeViaListItemHolder extends RecyclerView.ViewHolder {
    public final DalmeViaListItemBinding binding;

    public DalmeViaListItemHolder(DalmeViaListItemBinding dalmeViaListItemBinding) {
        // The row's root layout becomes the view that RecyclerView manages.
        super(dalmeViaListItemBinding.rootLayout);
        this.binding = dalmeViaListItemBinding;
    }
}
