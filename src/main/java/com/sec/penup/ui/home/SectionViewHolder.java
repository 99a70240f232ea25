/*
 * Holds the binding of a home list section row.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.ExRecyclerBaseBinding;
import app.comment.list.ControllerListFragment;

/**
 * Holds a view inside the section view.
 */
public final class SectionViewHolder extends HomeCardViewHolder {
    public ExRecyclerBaseBinding binding;

    public SectionViewHolder(View itemView, ControllerListFragment fragment) {
        super(itemView, fragment);
    }
}
