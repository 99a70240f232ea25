/*
 * Shows artwork cards in a RecyclerView and lets the user favorite an artwork by tapping its image
 * twice. onBindViewHolder sizes each card by screen width, loads the thumbnail and avatar, and
 * attaches the click listeners. A FavoriteClickListener counts taps in clickCount and, on the
 * second tap, calls toggleFavorite. toggleFavorite sends an add or delete request through an
 * ArtworkDataController and updates the icon before the server answers. The requesting flag blocks
 * further toggles once a request has been sent; it is cleared in onDetachedFromRecyclerView.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.artist.ItemClickListener;
import com.sec.penup.ui.common.MessageListener;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

import account2.SsoAccountManager;
import app.dialogs.ViewClickListener;
import app.comment.list.ControllerListFragment;
import app.network.TaskDispatcher;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.viewholder.ArtworkItemHolder;

/**
 * Adapter to show artworks in recyclerview.
 */
public final class ArtworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Fragment fragment;
    /**
     * Kept as the caller's list reference; a null list counts as empty in getItemCount.
     */
    public ArrayList items;
    public String tag;
    public String cardType;
    public boolean squareThumbnail;
    /**
     * Set once a favorite request has been sent; while it is true, toggleFavorite returns without
     * doing anything.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Tap counter shared with FavoriteClickListener, which reads and resets it.
     */
    public int clickCount = 0;

    public ArtworkListAdapter(Context context, ControllerListFragment fragment, ArrayList artworkItems, String cardType, boolean squareThumbnail) {
        this.context = context;
        this.fragment = fragment;
        this.items = artworkItems;
        // The identity hash of this adapter, as decimal text.
        this.tag = Integer.toString(this.hashCode());
        this.cardType = cardType;
        this.squareThumbnail = squareThumbnail;
    }

    /**
     * Checks the network, then the signed-in account, then the requesting flag, in that order.
     * Only after all three checks pass does it send a request and change the icon.
     */
    public final void toggleFavorite(ArtworkItem item, final ArtworkItemHolder holder) {
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        } else if (!SsoAccountManager.getInstance(this.context).hasAccount()) {
            ((MessageListener) this.context).onMessage(Enums.MessageType.FAVORITES);
            return;
        }

        // The target state is the opposite of the item's current flag, so a favorited item is
        // unfavorited.
        final boolean isFavorite = !item.isFavorite();
        if (this.requesting.get()) {
            return;
        }
        ArtworkDataController controller = new ArtworkDataController(this.context, item.getId(), true);
        controller.setRequestListener(new TaskDispatcher(this, 11, item, holder));
        int requestType;
        Url url;
        if (isFavorite) {
            controller.addFavorite();
            // The icon shows the new state right away, before the server has replied.
            updateFavoriteIcon(holder, true);
            if (holder != null) {
                if (holder.favoriteAnimationView == null) {
                    // A ViewStub can be inflated only once and is removed from the layout after
                    // that, so the inflated view is stored in the holder and reused on later
                    // favorites.
                    View view = ((ViewStub)holder.itemView.findViewById(R.id.lottie_container_view)).inflate();
                    holder.favoriteAnimationView = view.findViewById(R.id.lottie);
                }
                View container = holder.imageContainer;
                // The animation is made square, using the smaller side of the image; a 300 by 450
                // pixel image gives a 300 by 300 animation.
                int size = Math.min(container.getWidth(), container.getHeight());
                final ViewGroup.LayoutParams params = holder.favoriteAnimationView.getLayoutParams();
                params.width = size;
                params.height = size;
                holder.favoriteAnimationView.setLayoutParams(params);

                holder.favoriteAnimationView.setVisibility(View.VISIBLE);
                holder.favoriteAnimationView.b();
            }
        } else {
            requestType = 2;
            // The delete targets the favorite URL with this artwork's id appended.
            url = Url.withAppendedId(Artwork.FAVORITE_URL, controller.getId());
            controller.startDelete(requestType, url);
            updateFavoriteIcon(holder, false);
        }
        // Set after the request is started, so any later call is ignored until the flag is
        // cleared.
        this.requesting.set(true);
    }

    /**
     * Does nothing when holder is null. Otherwise it swaps the drawable and sets the tooltip and
     * accessibility label to match isFavorite. It also announces the change through accessibility.
     */
    public final void updateFavoriteIcon(ArtworkItemHolder holder, boolean isFavorite) {
        if (holder == null) {
            return;
        }

        Context context = this.context;
        ImageView iconView = holder.favoriteIcon;
        View iconContainer = holder.favoriteButton;

        if (isFavorite) {
            iconView.setImageDrawable(context.getDrawable(R.drawable.btn_artwork_favorite_icon_on));
            iconContainer.setTooltipText(context.getString(R.string.favorites));
            iconContainer.announceForAccessibility(context.getString(R.string.tts_favorite));
            DisplayUtils.setAccessibilityButtonLabel(iconContainer, context.getResources().getString(R.string.favorites));
        } else {
            iconView.setImageDrawable(context.getDrawable(R.drawable.btn_artwork_favorite_icon_off));
            iconContainer.setTooltipText(context.getString(R.string.favorite));
            iconContainer.announceForAccessibility(context.getString(R.string.tts_unfavorite));
            DisplayUtils.setAccessibilityButtonLabel(iconContainer, context.getResources().getString(R.string.favorite));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtworkItemHolder(LayoutInflater.from(this.context).inflate(R.layout.card_artwork_item2, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderArtworks, int position) {
        ArtworkItemHolder holder = (ArtworkItemHolder) holderArtworks;
        ArtworkItem item = (ArtworkItem) items.get(position);
        Context context = this.context;
        int screenWidthDp = DisplayUtils.getScreenWidthDp(context);
        final int size;
        String nullString = "";
        // Width is picked by the screen width in dp: above 900 uses the 2x2 tablet size, 524 to
        // 900 the phone size, and 523 or less the 1x1 tablet size. For example, 600 dp gets the
        // phone size.
        if (screenWidthDp > 900) {
            size = context.getResources().getDimensionPixelSize(R.dimen.artwork_list_card_max_width_for_2x2_tablet);
        } else if (screenWidthDp > 523) {
            size = context.getResources().getDimensionPixelSize(R.dimen.artwork_list_card_max_width_for_phone);
        } else {
            size = context.getResources().getDimensionPixelSize(R.dimen.artwork_list_card_max_width_for_1x1_tablet);
        }

        holder.itemView.getLayoutParams().width = size;

        // Height-to-width ratio passed to the image loader: 1.0 for square thumbnails, 1.5
        // otherwise.
        final double ratio = this.squareThumbnail ? 1.0 : 1.5;
        RoundedCornerImageLayout holderContainer = holder.imageContainer;
        // Multi-posting artworks load the thumbnail URL with "_part" appended.
        holderContainer.getImageView().loadImageWithRatio(this.context, item.getThumbnailUrl() + (item.isMultiPosting() ? "_part" : nullString), null, ratio, ImageView.ScaleType.CENTER_CROP, true);
        // A recycled holder may still show the animation from an earlier favorite, so it is hidden
        // on every bind.
        if (holder.favoriteAnimationView != null) {
            holder.favoriteAnimationView.setVisibility(View.GONE);
        }

        ArtistSimpleItem artist = item.getArtist();
        TextView nameView = holder.artistNameView;
        RoundedAvatarImageView avatarView = holder.avatarView;

        // With no artist, the avatar is hidden, the name cleared and the avatar click listener
        // removed.
        if (artist != null){
            avatarView.setVisibility(View.VISIBLE);
            avatarView.loadAvatar(context, item.getArtist().getAvatarThumbnailUrl());
            nameView.setText(item.getArtist().getName());

            ViewClickListener artistClickListener = new ViewClickListener(18, this, item);
            holder.avatarContainer.setOnClickListener(artistClickListener);
        } else {
            avatarView.setVisibility(View.GONE);
            nameView.setText(nullString);
            holder.avatarContainer.setOnClickListener(null);
        }

        updateFavoriteIcon(holder, item.isFavorite());

        // Taps on the image go to FavoriteClickListener, where a second tap toggles the favorite.
        holderContainer.setOnClickListener(new FavoriteClickListener(this, item, position, holder));

        View.OnClickListener itemClickListener = new ItemClickListener(this,8, item, holder);
        // The favorite button itself gets an ItemClickListener with code 8, not the favorite
        // toggle.
        holder.favoriteButton.setOnClickListener(itemClickListener);

        if (item.getArtist() != null) {
            String artistName = item.getArtist().getName();
            String accessibilityHintDoubleTap = context.getResources().getString(R.string.tts_view_artwork);
            String accessibilityContentDesc = context.getResources().getString(R.string.tts_artist_by_s, artistName);

            DisplayUtils.setAccessibilityTitleAndDescription(holderContainer, accessibilityContentDesc, accessibilityHintDoubleTap);
            DisplayUtils.setAccessibilityTitleAndDescription(avatarView, artistName , context.getResources().getString(R.string.tts_view_profile));
            DisplayUtils.setAccessibilityTitleAndDescription(nameView, artistName , context.getResources().getString(R.string.tts_view_profile));

            // artwork name
            DisplayUtils.setAccessibilityTitleAndDescription(holder.titleView, item.getTitle(context), context.getResources().getString(R.string.tts_view_artwork));
        }
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the request flag so the next attach accepts favorite toggles again.
        this.requesting.set(false);
    }

}
