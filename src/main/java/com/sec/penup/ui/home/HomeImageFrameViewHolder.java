/*
 * Card view holder for an image frame in the home list; it passes the view and list fragment to
 * HomeCardViewHolder, and its binding field is not set by the constructor.
 */
package com.sec.penup.ui.home;

import android.view.View;

import app.databinding.ImageFrameBinding;
import app.comment.list.ControllerListFragment;

public final class HomeImageFrameViewHolder extends HomeCardViewHolder {

    public ImageFrameBinding binding;

    public HomeImageFrameViewHolder(View itemView, ControllerListFragment controllerListFragment) {
        super(itemView, controllerListFragment);
    }
}
