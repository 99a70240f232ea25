/*
 * Home card holder that adds a RecyclerHeaderBinding field on top of the shared context and list
 * host.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.RecyclerHeaderBinding;
import app.comment.list.ControllerListFragment;

public final class HomeBannerViewHolder2 extends HomeCardViewHolder {
    public RecyclerHeaderBinding itemBinding;

    public HomeBannerViewHolder2(View view, ControllerListFragment fragment) {
        super(view, fragment);
    }
}
