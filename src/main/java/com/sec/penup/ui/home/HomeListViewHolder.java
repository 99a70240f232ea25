/*
 * Card holder carrying a BelteVanPlayerBinding; the constructor passes the view and the list
 * fragment to HomeCardViewHolder and leaves the binding unset.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.BelteVanPlayerBinding;
import app.comment.list.ControllerListFragment;

public final class HomeListViewHolder extends HomeCardViewHolder {
    public BelteVanPlayerBinding binding;

    public HomeListViewHolder(View itemView, ControllerListFragment fragment) {
        super(itemView, fragment);
    }
}
