/*
 * Card holder carrying a RecyclerListBinding3; the constructor passes the view and the owning list
 * fragment to HomeCardViewHolder and leaves the binding unset.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.RecyclerListBinding3;
import app.comment.list.ControllerListFragment;

public final class HomeGridViewHolder extends HomeCardViewHolder {
    public RecyclerListBinding3 binding;

    public HomeGridViewHolder(View itemView, ControllerListFragment fragment) {
        super(itemView, fragment);
    }
}
