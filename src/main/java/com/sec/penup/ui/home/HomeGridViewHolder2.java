/*
 * Home card holder that adds an ExRecyclerBaseBinding2 field on top of the shared context and list
 * host.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.ExRecyclerBaseBinding2;
import app.comment.list.ControllerListFragment;

public final class HomeGridViewHolder2 extends HomeCardViewHolder {
    public ExRecyclerBaseBinding2 itemBinding;

    public HomeGridViewHolder2(View view, ControllerListFragment fragment) {
        super(view, fragment);
    }
}
