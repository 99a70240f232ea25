/*
 * Renders artist search results in a list where each row shows an artist's name, profile image,
 * combined post count and an artwork strip, optionally preceded by one full-width header row while
 * hasHeader is true. The items come from the superclass, which is built with diffCallback.
 * getItemCount and getItemViewType add the header slot on top of those items, and onBindViewHolder
 * subtracts getHeaderCount so that row positions map back to item indices. Clicking a row starts
 * ProfileActivity with that artist's user id.
 */
package com.sec.penup.ui.search.artist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.g_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.ui.artist.ProfileActivity;

import io.reactivex.disposables.a_2;

import java.util.List;

import image.ImageUrlBuilder;

import viewholder.NoMatchViewHolder;

import app.databinding.ArtistArtworkBinding;

import t0.i_2;

public class SearchArtistAdapter extends i_2<SearchArtistItem, RecyclerView.ViewHolder> {
    /**
     * Both methods return true exactly when the user ids are equal, so getUserId must not return
     * null for oldItem.
     */
    public static g_2.f_2<SearchArtistItem> diffCallback = new g_2.f_2<SearchArtistItem>() {
        @Override
        public boolean a(@NonNull SearchArtistItem oldItem, @NonNull SearchArtistItem newItem) {
            return oldItem.getUserId().equals(newItem.getUserId());
        }

        @Override
        public boolean b(@NonNull SearchArtistItem oldItem, @NonNull SearchArtistItem newItem) {
            return oldItem.getUserId().equals(newItem.getUserId());
        }
    };
    /**
     * Released by dispose(), which the fragment calls from onDestroyView.
     */
    public a_2 disposables = new a_2();

    /**
     * Set by the fragment to true when the server reports that the result is not an exact match.
     */
    public boolean hasHeader;

    public SearchArtistAdapter() {
        super(diffCallback);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header view type gets a plainly inflated view, and every other type gets a
        // data-bound artist row.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 61 is the view type of the "no exact match" header
        if (viewType == 61) {
            View headerView = inflater.inflate(R.layout.search_no_exact_match_header, parent, false);

            return new NoMatchViewHolder(headerView);
        }

        ArtistArtworkBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.search_artist_item,
                parent,
                false);

        return new SearchArtistViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The header gets staggered-grid params with full span on every bind, so it stretches
        // across all columns instead of filling one cell.
        if (viewHolder instanceof NoMatchViewHolder) {
            View headerView = viewHolder.itemView;
            StaggeredGridLayoutManager.LayoutParams slp =
                    new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            slp.setFullSpan(true);
            headerView.setLayoutParams(slp);
            return;
        }

        if (!(viewHolder instanceof SearchArtistViewHolder)) {
            return;
        }
        SearchArtistViewHolder holder = (SearchArtistViewHolder) viewHolder;

        Context context = holder.itemView.getContext();

        // The header holds position 0, so position 1 maps to index 0 when hasHeader is true and to
        // index 1 otherwise.
        SearchArtistItem artistItem = h(position - getHeaderCount());

        // A null entry is left unbound.
        if (artistItem == null) {
            return;
        }

        holder.binding.mArtistName.setText(artistItem.getUserName());
        holder.binding.mArtistProfileImage.loadImage(context, artistItem.getUserImageUrl());

        // Reposts count toward the shown total, so 3 posts and 2 reposts display as 5.
        int postCount = artistItem.getPostCount() + artistItem.getRepostCount();

        holder.binding.mArtistPostCount.setText(
                context.getResources().getString(R.string.num_post_extra,
                        postCount));

        // Clearing first keeps artworks from a previously bound artist out of a reused row; the
        // strip is hidden when the combined count is zero.
        holder.binding.mArtworkList.clearArtworks();
        if (postCount > 0) {
            bindArtworks(holder, artistItem.getArtworkList());
        } else {
            holder.binding.mArtworkList.setVisibility(View.GONE);
        }

        // The lambda captures this row's artistItem and context, so each rebind replaces the
        // listener with one for the current artist.
        holder.itemView.setOnClickListener(v -> {
            openProfile(context, artistItem, v);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the header only while hasHeader is true; every other position uses
        // the superclass's type.
        if (hasHeader && position == 0) {
            return 61;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty result reports zero rows even when hasHeader is true, so the header never shows
        // on its own; otherwise one extra row is added, so 10 items with a header give 11.
        if (super.getItemCount() == 0) {
            return 0;
        }
        return super.getItemCount() + getHeaderCount();
    }

    public void dispose() {
        disposables.dispose();
    }

    public final int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    public void setHeaderVisible(boolean visible) {
        hasHeader = visible;
    }

    /**
     * Artwork i fills slot i of the strip with a URL built from its file URL and its image ratio.
     * The strip is then made visible and arranged for size items, with 12 dp converted to pixels
     * for the current display.
     */
    public final void bindArtworks(SearchArtistViewHolder holder, @NonNull List<SearchArtistItem.ArtworkItem> artworksList) {
        int size = artworksList.size();
        for (int i = 0; i < size; i++) {
            holder.binding.mArtworkList.setArtwork(i,
                    ImageUrlBuilder.buildUrl(artworksList.get(i).getFileUrl()),
                    artworksList.get(i).getImageRatio(),
                    ImageView.ScaleType.CENTER_CROP);
        }

        holder.binding.mArtworkList.setVisibility(View.VISIBLE);
        holder.binding.mArtworkList.arrangeArtworks(size, DisplayUtils.dpToPx(holder.itemView.getContext(), 12.0));
    }

    /**
     * Only the user id travels to ProfileActivity, under the extra key artist_id.
     */
    public static void openProfile(Context context, SearchArtistItem item, View view) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("artist_id", item.getUserId());
        context.startActivity(intent);
    }
}
