/*
 * Base holder for home cards, keeping the item view's context and the list fragment used to start
 * activities. openViewAll opens the full list of a card and records the click.
 * replaceItemDecoration swaps a recycler view's decoration.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.controller.ClickCountController;
import com.sec.penup.model.HomeItem;

import app.analytics.AnalyticsTracker;
import app.comment.list.ControllerListFragment;

public abstract class HomeCardViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ControllerListFragment listHost;

    public HomeCardViewHolder(View view, ControllerListFragment fragment) {
        super(view);
        context = view.getContext();
        listHost = fragment;
    }

    public static void replaceItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        // Only the decoration at index 0 is removed. With two decorations, one old one stays next
        // to the new one; with none, the new one is simply added.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }
        recyclerView.addItemDecoration(decoration);
    }

    public final void openViewAll(HomeItem homeItem) {
        Intent intent = new Intent(context, HomeCardListAllActivity.class);
        intent.putExtra("home_card_title", homeItem.getTitle());
        intent.putExtra("home_card_type", homeItem.getCardType());
        intent.putExtra("home_element_type", homeItem.getElementType());
        intent.putExtra("home_card_link_url", homeItem.getLinkUrl());
        // The intent is started from the list fragment. A click count request is then sent with
        // the element type and card type, followed by an analytics event carrying the card title.
        listHost.startActivity(intent);

        String elementType = homeItem.getElementType();
        String cardType = homeItem.getCardType();
        new ClickCountController(context, elementType, null, cardType, null).request();

        AnalyticsTracker.sendEvent("Home", "HOME_MODULE_VIEW_ALL - %s", homeItem.getTitle());
    }
}
