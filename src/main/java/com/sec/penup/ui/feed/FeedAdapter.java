/*
 * Feed list adapter that reuses the artwork list binding and then rewires the three action buttons
 * of each artwork card. The detail and comment buttons both open ArtworkDetailActivity with the
 * artwork id and a panel number, 1 for detail and 3 for comments. The action button runs the
 * holder's action only for a logged-in user and shows the login dialog otherwise.
 */
package com.sec.penup.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListAdapter;

import login.LoginChecker;

import holders.ArtworkViewHolder;

public class FeedAdapter extends ArtworkListAdapter {

    public FeedAdapter(Context context, FeedRecyclerFragment listener) {
        super(context, listener);
    }

    /**
     * Does nothing when no artwork exists at the position; otherwise the panel value picks which
     * part of the detail screen the intent asks for.
     */
    public final void openArtworkDetail(int position, int panel) {
        if (getArtwork(position) == null) {
            return;
        }
        Intent artworkIntent = new Intent(context, ArtworkDetailActivity.class);
        artworkIntent.putExtra("artworkId", getArtwork(position).getId());
        artworkIntent.putExtra("panel", panel);
        context.startActivity(artworkIntent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ArtworkViewHolder) {
            ArtworkViewHolder artworkholder = (ArtworkViewHolder) holder;
            // Listeners are set again on every bind, so a recycled holder always captures the
            // position it was last bound to.
            artworkholder.actionLayout.detailButton.setOnClickListener(view -> openArtworkDetail(position, 1));
            artworkholder.actionLayout.actionButton.setOnClickListener(view -> onLoginRequiredClick(artworkholder, view));
            artworkholder.actionLayout.commentButton.setOnClickListener(view -> openCommentPanel(position, view));
        }
    }

    private void openCommentPanel(int position, View view) {
        openArtworkDetail(position, 3);
    }

    /**
     * Checks login at click time rather than bind time, so logging in after the card is shown
     * takes effect at once.
     */
    public static void onLoginRequiredClick(ArtworkViewHolder artworkHolder, View view) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
        } else {
            artworkHolder.actionHandler.performAction();
        }
    }
}
