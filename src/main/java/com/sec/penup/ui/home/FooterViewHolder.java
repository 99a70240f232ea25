/*
 * Holds the binding of the home list footer row.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.ExRecyclerLayoutBaseBinding;
import app.comment.list.ControllerListFragment;

/**
 * Holds a view inside the footer view.
 */
public final class FooterViewHolder extends HomeCardViewHolder {
    public ExRecyclerLayoutBaseBinding binding;

    public FooterViewHolder(View itemView, ControllerListFragment fragment) {
        super(itemView, fragment);
    }
}
