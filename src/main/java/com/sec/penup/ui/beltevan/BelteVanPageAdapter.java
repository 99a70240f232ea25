/*
 * Binds BelteVan page items into a staggered grid and opens a detail screen when one is tapped.
 * Adapter positions are shifted by the inherited offset to index into the item list, both when
 * binding and when a click looks up its item. On a tap, the intent carries the page, its position,
 * the referrer and the search keyword. When a list controller exists, the controller and a
 * filtered copy of the pages are also stored in BelteVanCache under this adapter's key, and that
 * key is put in the intent.
 */
package com.sec.penup.ui.beltevan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.holder.BelteVanPageHolder;
import app.listing.StaggeredGridAdapter;
import app.listing.StaggeredGridFragment;

public class BelteVanPageAdapter extends StaggeredGridAdapter {
    /**
     * The key comes from this adapter's hash code, so entries in BelteVanCache are tied to one
     * adapter instance.
     */
    private final String listKey = Integer.toString(this.hashCode());

    /**
     * Both are copied into every detail intent; they stay null until their setters are called.
     */
    private String referrer;
    private String searchKeyword;

    public BelteVanPageAdapter(Context context, StaggeredGridFragment fragment) {
        super(context, fragment);
    }

    private void openDetailActivity(BelteVanPageHolder pageHolder, BelteVanPageItem pageItem, View v) {
        // The holder's live position is read at click time, minus the offset of leading rows; a
        // holder that is no longer bound gives a negative value, and nothing opens.
        int position = pageHolder.getAdapterPosition() - this.offset;
        if(position >= 0) {
            List<BaseItem> items = this.items;
            if (items != null && position < items.size()) {
                // The context must be a BaseActivity, because the intent is started through it
                // with startActivityForResult.
                Intent intent = new Intent(this.context, BelteVanPageDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putParcelable("belteVanPageItemInfo", pageItem);
                intent.putExtra("belteVanPage", extras);
                intent.putExtra("belteVanPageId", pageItem.getId());
                intent.putExtra("live_drawing_page_position", position);
                intent.putExtra("extra_referrer", this.referrer);
                intent.putExtra("extra_search_keyword", this.searchKeyword);
                // Without a controller, neither the key nor the cached page list goes into the
                // intent.
                if(this.controller != null) {
                    intent.putExtra("live_drawing_page_list_key", this.listKey);
                    BelteVanCache.putController(this.listKey, (BelteVanPageListController)this.controller);
                    BelteVanCache.putPages(this.listKey, this.getPageItems());
                }

                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(603979776);
                ((BaseActivity)this.context).startActivityForResult(intent, 3005);
            }
        }

    }

    /**
     * Builds a new list each call with only the BelteVanPageItem entries; an empty or null list
     * gives an empty result.
     */
    public ArrayList<BelteVanPageItem> getPageItems() {
        ArrayList<BelteVanPageItem> list = new ArrayList<>();
        if (this.items != null) {
            for(int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i) instanceof BelteVanPageItem) {
                    list.add((BelteVanPageItem)this.items.get(i));
                }
            }
        }

        return list;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BelteVanPageHolder) {
            BelteVanPageHolder pageHolder = (BelteVanPageHolder)viewHolder;
            // Assumes the item at this shifted position is a BelteVanPageItem.
            BelteVanPageItem pageItem = (BelteVanPageItem)this.items.get(position - this.offset);
            // New pages show the badge and a different spoken label. Both branches set the badge
            // visibility because a recycled holder keeps the previous item's state.
            if (pageItem.isNew()) {
                pageHolder.newBadge.setVisibility(View.VISIBLE);
                UiUtils.setMultiLineContentDescription(pageHolder.pageImage, pageItem.getDescription() + ", " +  this.context.getString(R.string.new_live_drawing_page), this.context.getString(R.string.double_tap_to_view_details));
            } else {
                pageHolder.newBadge.setVisibility(View.GONE);
                UiUtils.setMultiLineContentDescription(pageHolder.pageImage, pageItem.getDescription() + ", " +  this.context.getString(R.string.live_drawing_page), this.context.getString(R.string.double_tap_to_view_details));
            }

            // The listener captures the item from this bind, while the position is recomputed from
            // the holder when the click happens.
            pageHolder.itemView.setOnClickListener( (view) -> {
                BelteVanPageAdapter.this.openDetailActivity(pageHolder,  pageItem, view);
            });

            // With no leading rows, items in the first row are kept from being recycled; with
            // three columns, that is positions 0 to 2.
            if (this.offset == 0 && position < this.layoutManager.getColumnCount()) {
                pageHolder.setIsRecyclable(false);
            }

            // Thumbnails load centre-cropped at a fixed ratio of 1.5.
            pageHolder.pageImage.getImageView().loadImageWithRatio(this.context, pageItem.getThumbnailUrl(), null, 1.5, ImageView.ScaleType.CENTER_CROP, true);
        }
        // Called for every holder type, including those created by the superclass.
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the page cell; every other type comes from the superclass.
        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.live_drawing_page_item_layout, viewGroup, false);
            return new BelteVanPageHolder(view);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }
}
