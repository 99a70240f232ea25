/*
 * Extends ArtworkListAdapter so the social tabs of feed artwork cards get their own click
 * handling. After the base class binds a row, artwork rows get fresh listeners. The comment and
 * repost tabs use FeedItemClickListener with the row position and panel 0 or 1. The favourite tab
 * gets a listener built from the holder. openArtworkDetail starts ArtworkDetailActivity with the
 * item's id and a panel number.
 */
package com.sec.penup.ui.feed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sdk.pen.setting.common.g_2;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListAdapter;

import app.comment.list.BaseDraftFragment;
import ui.viewholder.ArtworkItemHolder;

public final class FeedArtworkAdapter extends ArtworkListAdapter {

    public FeedArtworkAdapter(FragmentActivity activity, BaseDraftFragment artworkFragment) {
        super(activity, artworkFragment);
    }

    public final void openArtworkDetail(int position, int panel) {
        // A position with no artwork item returns without starting anything.
        if (getArtworkItem(position) == null) {
            return;
        }
        Intent intent = new Intent(context, ArtworkDetailActivity.class);
        intent.putExtra("artworkId", getArtworkItem(position).getId());
        intent.putExtra("panel", panel);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Holders of any other type keep only what the base class bound.
        if (viewHolder instanceof ArtworkItemHolder) {
            ArtworkItemHolder artwork = (ArtworkItemHolder) viewHolder;
            // Listeners are recreated on every bind, so the position they capture matches the row
            // now shown.
            artwork.socialView.commentTab.setOnClickListener(new FeedItemClickListener(this, position, 0));
            artwork.socialView.favoriteTab.setOnClickListener(new g_2(artwork, 22));
            artwork.socialView.repostTab.setOnClickListener(new FeedItemClickListener(this, position, 1));
        }
    }
}
