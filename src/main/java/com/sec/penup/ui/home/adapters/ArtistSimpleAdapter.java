/*
 * Feeds a RecyclerView with artist cards, each showing an avatar and a name taken from one entry
 * of the list. Tapping a card opens ProfileActivity for that artist's id, then sends a click-count
 * request tagged with the source string given at construction. The list is kept as the caller
 * passed it, not copied.
 */
package com.sec.penup.ui.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artist.ProfileActivity;

import java.util.ArrayList;

import app.databinding.ArtistLayoutBindingBase;
import app.home.holder.SpaceViewHolder;

public class ArtistSimpleAdapter extends RecyclerView.Adapter<SpaceViewHolder> {
    private ArrayList<BaseItem> items;
    private Context context;
    /**
     * Passed unchanged into every click-count request this adapter sends.
     */
    private String source;

    public ArtistSimpleAdapter(Context context, ArrayList<BaseItem> items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @NonNull
    @Override
    public SpaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArtistLayoutBindingBase artistBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_artist_item_layout, parent, false);
        return new SpaceViewHolder(artistBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SpaceViewHolder spaceViewHolder, int i) {
        // Every entry must be an ArtistSimpleItem, since any other BaseItem subtype makes this
        // cast throw.
        ArtistSimpleItem artistSimpleItem = (ArtistSimpleItem) items.get(i);
        spaceViewHolder.binding.artistProfileImage.loadImage(context, artistSimpleItem.getAvatarThumbnailUrl());
        spaceViewHolder.binding.artistName.setText(artistSimpleItem.getName());
        // The listener captures this position's item, so binding a recycled holder again replaces
        // it with the new artist.
        spaceViewHolder.binding.rootLayout.setOnClickListener(view -> openArtistProfile(artistSimpleItem, view));
        // Gives accessibility services the artist name plus a double-tap hint for the profile.
        UiUtils.setMultiLineContentDescription(spaceViewHolder.binding.rootLayout, artistSimpleItem.getName(),
                context.getResources().getString(R.string.double_tap_to_view_profile)
        );
    }

    private void openArtistProfile(ArtistSimpleItem artistItem, View v) {
        Intent intent = new Intent(v.getContext(), ProfileActivity.class);
        intent.putExtra("artist_id", artistItem.getId());
        context.startActivity(intent);
        // The click is counted after the profile activity is started, using the artist id and the
        // source tag.
        new ClickCountController(context, ClickCountController.ClickItemType.ARTIST.toString(), artistItem.getId(), source).request();
    }

}
