/*
 * Binds artwork rows in a staggered grid, for both the feed grid and the general artwork lists.
 * getItemViewType picks a row type from the class of the first item or from the grid's column
 * count. onCreateViewHolder inflates one of two artwork layouts for column types 1 to 5 and hands
 * every other type to the superclass. onBindViewHolder fills that holder from an ArtworkItem,
 * using the fragment's tag to choose between the feed-grid branch and the general branch.
 * spanHelper's first, second and third members are used as the hosting fragment, the inflater and
 * the context, and lastAnimatedPosition carries slide-in state from one bind to the next.
 */
package com.sec.penup.ui.artwork;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.ImageUtils;
import compat.ColorResolver;
import app.comment.list.BaseDraftFragment;
import app.comment.list.StaggeredCommentAdapter;
import com.sec.penup.common.tools.DisplayUtils;
import ui.viewholder.ArtworkItemHolder;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artist.ItemClickListener;
import com.sec.penup.ui.collection.CollectionEditorActivity;
import com.sec.penup.ui.collection.CollectionEditorFragment;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class ArtworkListAdapter extends StaggeredCommentAdapter {
    /**
     * Highest adapter position that has already played the slide-in animation. Starting at -1 lets
     * position 0 animate on its first bind, and because the value only grows, scrolling back never
     * replays the animation.
     */
    public int lastAnimatedPosition = -1;
    /**
     * One listener instance is shared by every row and is set on each row's itemView at the end of
     * onBindViewHolder.
     */
    public final com.samsung.android.sdk.pen.setting.common.g_2 itemClickListener = new com.samsung.android.sdk.pen.setting.common.g_2(this, 11);
    public int pageCount;
    public String sectionTitle;
    public String sectionSubtitle;
    /**
     * Overwritten in onCreateViewHolder with this adapter's hashCode as a decimal string.
     */
    public String hashKey;
    /** The click-count referrer and the search keyword that the list's screen sets for this feed. */
    public String referrer;
    public String keyword;

    public ArtworkListAdapter(FragmentActivity activity, BaseDraftFragment fragment) {
        super(activity, fragment);
        // Kept so that getItemViewType can read the grid's spanCount and onBindViewHolder can read
        // the scroll direction from scrollTracker.
        layoutManager = fragment.layoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass type wins unless it is 0; only in that case does this adapter choose the
        // type itself.
        int defaultValue = super.getItemViewType(position);
        // The view mode is the grid's column count.
        int type = layoutManager.spanCount;
        if (defaultValue == 0) {
            // The type comes from the class of the first item in the list, not the item at
            // position, so every row of a list shares one type.
            if (items.get(0) instanceof ArtistItem) {
                return 0;
            }
            if (items.get(0) instanceof ColoringPageItem) {
                return 31;
            }
            if (items.get(0) instanceof BelteVanPageItem) {
                return 30;
            }
            // artwork list view modes
            if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
                return type;
            }
        }
        return defaultValue;
    }

    public final ArrayList<ArtworkItem> getArtworkItems() {
        // Builds a new list holding only the ArtworkItem entries, in their order; other item kinds
        // are skipped and a null items list gives an empty result. The entries are the same
        // objects the adapter holds, so changing one changes the adapter's row.
        ArrayList<ArtworkItem> artworkItems = new ArrayList<ArtworkItem>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ArtworkItem) {
                    artworkItems.add((ArtworkItem) items.get(i));
                }
            }
        }
        return artworkItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        hashKey = Integer.toString(hashCode());
        // Only column types 1 to 5 are inflated here; types 0, 30, 31 and any other value go to
        // the superclass.
        if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4 || viewType == 5) {
            ViewGroup root = null;
            BaseDraftFragment fragment = (BaseDraftFragment) spanHelper.getFirst();
            if (fragment.getActivity() != null) {
                // The content root serves only as the parent for layout params. With attachToRoot
                // false the new view is not added to it, and a null root (no activity) inflates
                // without parent params.
                root = DisplayUtils.getContentRoot(fragment.getActivity());
            }
            View view;
            // The fragment's tag picks the layout: the feed grid gets its own image layout, and
            // every other host gets the general artwork item layout. Both are wrapped in
            // ArtworkItemHolder.
            boolean isFeedGrid = "ArtworkFeedGridFragment".equals(fragment.getTag());
            LayoutInflater inflater = (LayoutInflater) spanHelper.getSecond();
            if (isFeedGrid) {
                view = inflater.inflate(R.layout.feed_artwork_item_grid_image_layout, root, false);
                return new ArtworkItemHolder(view);
            } else {
                view = inflater.inflate(R.layout.artwork_item_layout, root, false);
            }
            return new ArtworkItemHolder(view);
        }

        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArtworkItemHolder) {
            // Filling is skipped while the context, layout manager or fragment is missing;
            // super.onBindViewHolder still runs at the end.
            if (this.context == null || this.layoutManager == null) {
                return;
            }

            if (fragment == null) {
                return;
            }

            BaseArtworkFragment fragment = (BaseArtworkFragment) this.fragment;
            // Rows before the data are headers, so the item index is the adapter position minus
            // headerCount; with one header, position 3 shows items[2].
            ArtworkItem artworkItem = (ArtworkItem) items.get(position - headerCount);
            ArtworkItemHolder viewHolder = (ArtworkItemHolder) holder;

            // Feed-grid rows are filled only when all eight of their views exist. The general
            // branch reads the general layout's views and null-checks only some of them.
            if ("ArtworkFeedGridFragment".equals(this.fragment.getTag())) {
                Context context = (Context) spanHelper.getThird();
                TextView userNameView = viewHolder.userNameView;
                TextView textView = viewHolder.artistNameView;
                RoundedAvatarImageView roundedAvatarImageView = viewHolder.avatarView;
                View repostInfoContainer = viewHolder.repostBadge;
                View infoContainer = viewHolder.infoContainer;
                TextView titleView = viewHolder.titleView;
                LoadingImageLayout loadingImageLayoutView = viewHolder.imageLayout;
                ArtworkMyFeedSocialView socialView = viewHolder.socialView;
                if (userNameView != null && repostInfoContainer != null && roundedAvatarImageView != null && textView != null && infoContainer != null && titleView != null && loadingImageLayoutView != null && socialView != null) {

                    // The avatar is reset before loading so that a recycled holder doesn't keep
                    // the previous row's picture.
                    roundedAvatarImageView.resetAvatar();
                    String userName = artworkItem.getArtist().getName();
                    DisplayUtils.setClickableDescriptionWithRole(roundedAvatarImageView, userName, context.getString(R.string.sound_description_artworks_artist));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // The date lives inside infoContainer and may be absent; when present it is
                    // formatted with the device's date format for this context.
                    TextView dateView = (TextView) infoContainer.findViewById(R.id.date);
                    if (dateView != null) {
                        dateView.setText(android.text.format.DateFormat.getDateFormat(context).format(new Date(artworkItem.getDate())));
                    }

                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(artworkItem.getTitle(context));
                    // myUserId holds isReposted and canRemix holds isCopied. Both true gives
                    // REPOST_REMIXED_ARTWORK, only reposted gives REPOST_ARTWORK, only copied
                    // gives REMIX_ARTWORK, and neither gives ORIGINAL_ARTWORK.
                    boolean myUserId = artworkItem.isReposted();
                    boolean canRemix = artworkItem.isCopied();
                    Utility.ArtworkUploadType uploadType = Utility.ArtworkUploadType.ORIGINAL_ARTWORK;
                    if (myUserId && canRemix) {
                        uploadType = Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK;
                    } else if (myUserId) {
                        uploadType = Utility.ArtworkUploadType.REPOST_ARTWORK;
                    } else if (canRemix) {
                        uploadType = Utility.ArtworkUploadType.REMIX_ARTWORK;
                    }

                    // A repost shows the origin artist's avatar and name, and a reposted remix
                    // shows the remix artist's; both also pass the item and holder to
                    // spanHelper.bindArtist. Remixes and originals hide the repost container and
                    // show the item's own artist.
                    if (uploadType == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                        spanHelper.bindArtist(artworkItem, viewHolder);
                        roundedAvatarImageView.loadAvatar(context, artworkItem.getOriginArtist().getAvatarThumbnailUrl());
                        textView.setText(artworkItem.getOriginArtist().getName());
                    } else if (uploadType == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK) {
                        spanHelper.bindArtist(artworkItem, viewHolder);
                        roundedAvatarImageView.loadAvatar(context, artworkItem.getRemixArtist().getAvatarThumbnailUrl());
                        textView.setText(artworkItem.getRemixArtist().getName());
                    } else {
                        repostInfoContainer.setVisibility(View.GONE);
                        roundedAvatarImageView.loadAvatar(context, artworkItem.getArtist().getAvatarThumbnailUrl());
                        textView.setText(artworkItem.getArtist().getName());
                    }

                    LoadingImageView imageView = loadingImageLayoutView.getImageView();
                    // Multi-posting items load the thumbnail URL with "_part" appended.
                    String url = artworkItem.getThumbnailUrl() + (artworkItem.isMultiPosting() ? "_part" : "");
                    // Clamps the thumbnail ratio between ImageUtils.wideScreenLRatio and
                    // ImageUtils.wideScreenRatio. A ratio above the upper value is cut down to it,
                    // one below the lower value is raised to it, and one in between passes
                    // unchanged.
                    double highScale = Math.max(Math.min(artworkItem.getRatioThumbnail(), ImageUtils.wideScreenRatio), ImageUtils.wideScreenLRatio);
                    imageView.loadImageWithRatio((Context) spanHelper.getThird(), url, null, highScale, ImageView.ScaleType.FIT_CENTER, true);
                    socialView.setText(artworkItem);
                    socialView.setIcon(artworkItem);
                    // The comment part of the social view is shown only for commentable items.
                    socialView.setCommentViewVisibility(artworkItem.isCommentable());
                }

                // These listeners are set whenever the three views exist, even when the block
                // above skipped filling the row. Each view passes a different third argument: 0, 1
                // and 2.
                if (roundedAvatarImageView != null && textView != null && repostInfoContainer != null) {
                    roundedAvatarImageView.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 0));
                    textView.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 1));
                    repostInfoContainer.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 2));
                }

            } else {
                LoadingImageView imageView = viewHolder.imageLayout.getImageView();
                // Uses the same "_part" suffix and the same clamped ratio as the feed-grid branch.
                String multiPosPostfix = artworkItem.getThumbnailUrl() + (artworkItem.isMultiPosting() ? "_part" : "");
                double highScale = Math.max(Math.min(artworkItem.getRatioThumbnail(), ImageUtils.wideScreenRatio), ImageUtils.wideScreenLRatio);
                imageView.loadImageWithRatio((Context) spanHelper.getThird(), multiPosPostfix, null, highScale, ImageView.ScaleType.FIT_CENTER, true);
                // 0 and 8 are the values of View.VISIBLE and View.GONE.
                int visibility = artworkItem.isMultiPosting() ? 0 : 8;
                viewHolder.multiPostingIcon.setVisibility(visibility);
                visibility = artworkItem.isWinner() ? 0 : 8;
                viewHolder.winnerIcon.setVisibility(visibility);

                ImageView favoriteIcon = viewHolder.favoriteIcon;
                Context context = (Context) spanHelper.getThird();
                if(favoriteIcon != null) {
                    if(artworkItem.isFavorite()){

                        favoriteIcon.setVisibility(View.VISIBLE);
                        // mutate gives this icon its own drawable state, so the tint does not
                        // spread to other views that loaded the same resource.
                        favoriteIcon.getDrawable().mutate().setColorFilter(ColorResolver.getColor(context, R.color.penup_white_70_opacity), PorterDuff.Mode.MULTIPLY);

                    }else{
                        favoriteIcon.setVisibility(View.GONE);
                    }
                }

                // Makes the same upload-type choice as the feed branch, but here REMIX_ARTWORK
                // gets its own case below.
                boolean myUserId = artworkItem.isReposted();
                boolean canRemix = artworkItem.isCopied();
                Utility.ArtworkUploadType uploadType = Utility.ArtworkUploadType.ORIGINAL_ARTWORK;
                if(myUserId && canRemix){
                    uploadType = Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK;
                }else if(myUserId){
                    uploadType = Utility.ArtworkUploadType.REPOST_ARTWORK;
                }else if(canRemix){
                    uploadType = Utility.ArtworkUploadType.REMIX_ARTWORK;
                }

                RoundedAvatarImageView avatarView = viewHolder.avatarView;
                if(avatarView != null) {
                    // The avatar follows the same artist choice as the name below, while its
                    // accessibility description always uses the item's own artist.
                    avatarView.resetAvatar();
                    if(uploadType == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                        avatarView.loadAvatar(context, artworkItem.getOriginArtist().getAvatarThumbnailUrl());
                    }else if(uploadType == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK){
                        avatarView.loadAvatar(context, artworkItem.getRemixArtist().getAvatarThumbnailUrl());
                    }else{
                        avatarView.loadAvatar(context, artworkItem.getArtist().getAvatarThumbnailUrl());
                    }
                    DisplayUtils.setClickableDescriptionWithRole(avatarView, artworkItem.getArtist().getName(), context.getString(R.string.sound_description_artworks_artist));
                }
                TextView titleView = viewHolder.titleView;
                if(titleView != null) {
                    // An empty title hides the view instead of leaving a blank line.
                    if(artworkItem.getTitle(context).equals("")){
                        titleView.setVisibility(View.GONE);
                    }else{
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(artworkItem.getTitle(context));
                    }
                }

                TextView layout = viewHolder.artistNameView;
                // The badge drawable is cleared and the repost container hidden first, because a
                // recycled holder may still show the previous row's remix badge or repost line.
                // Only the matching case below sets them again.
                layout.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                View repostInfoContainer = viewHolder.repostInfoContainer;
                repostInfoContainer.setVisibility(View.GONE);
                // Repost: the name shows the origin artist and the repost line shows the item's
                // artist. Remix: the item's artist with the remix badge. Reposted remix: the remix
                // artist with the badge, plus the repost line. The repost line is tinted only when
                // its text has a start drawable.
                if(uploadType == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                    layout.setText(artworkItem.getOriginArtist().getName());
                    repostInfoContainer.setVisibility(View.VISIBLE);
                    TextView repostNameView = (TextView)repostInfoContainer.findViewById(R.id.reposts);
                    repostNameView.setText(artworkItem.getArtist().getName());
                    if(repostNameView.getCompoundDrawablesRelative()[0] != null)
                        repostNameView.getCompoundDrawablesRelative()[0].mutate().setColorFilter(
                                ColorResolver.getColor(context, R.color.penup_white_87_opacity), PorterDuff.Mode.MULTIPLY);
                }else if(uploadType == Utility.ArtworkUploadType.REMIX_ARTWORK) {
                    layout.setText(artworkItem.getArtist().getName());
                    layout.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.penup_profile_remix_badge_padding));
                    layout.setCompoundDrawablesWithIntrinsicBounds(ColorResolver.getDrawable(context, R.drawable.ic_list_feed_remix_o), null, null, null);
                    layout.getCompoundDrawables()[0].mutate().setColorFilter(
                            ColorResolver.getColor(context, R.color.penup_white_87_opacity), PorterDuff.Mode.MULTIPLY);
                }else if(uploadType == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK){
                    layout.setText(artworkItem.getRemixArtist().getName());
                    repostInfoContainer.setVisibility(View.VISIBLE);
                    TextView repostNameView = (TextView)repostInfoContainer.findViewById(R.id.reposts);
                    repostNameView.setText(artworkItem.getArtist().getName());
                    if(repostNameView.getCompoundDrawablesRelative()[0] != null)
                        repostNameView.getCompoundDrawablesRelative()[0].mutate().setColorFilter(
                                ColorResolver.getColor(context, R.color.penup_white_87_opacity), PorterDuff.Mode.MULTIPLY);
                    layout.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.penup_profile_remixed_badge_padding));
                    layout.setCompoundDrawablesWithIntrinsicBounds(ColorResolver.getDrawable(context, R.drawable.ic_list_feed_remix_o), null, null, null);
                    layout.getCompoundDrawables()[0].mutate().setColorFilter(
                            ColorResolver.getColor(context, R.color.penup_white_87_opacity), PorterDuff.Mode.MULTIPLY);
                }else{
                    layout.setText(artworkItem.getArtist().getName());
                    repostInfoContainer.setVisibility(View.GONE);
                }

                // The content description, built from getUserName, is the same in both states;
                // only the icon and the tooltip change.
                String priorContentDesc = context.getString(R.string.artist_number_favorites, artworkItem.getUserName());
                boolean isFavorite = artworkItem.isFavorite();
                View favoriteButton = viewHolder.favoriteButton;
                ImageView favoriteImage = viewHolder.favoriteImage;
                if (isFavorite) {
                    DisplayUtils.setContentDescription(favoriteButton, priorContentDesc);
                    favoriteImage.setImageDrawable(context.getDrawable(R.drawable.ic_menu_favorite));
                    favoriteButton.setTooltipText(context.getString(R.string.favorited));
                } else {
                    DisplayUtils.setContentDescription(favoriteButton, priorContentDesc);
                    favoriteImage.setImageDrawable(context.getDrawable(R.drawable.ic_menu_unfavorite));
                    favoriteButton.setTooltipText(context.getString(R.string.favorite));
                }

                // The fragment's canRefresh flag gates interaction. When it is false, the avatar,
                // name and action button are disabled and every listener this branch sets is
                // removed, so a recycled holder cannot keep the click handlers of an earlier bind.
                AtomicBoolean isEnableClicked = fragment.canRefresh;
                boolean isEnable = isEnableClicked.get();
                if(avatarView != null) {
                    avatarView.setEnabled(isEnable);
                }
                layout.setEnabled(isEnable);
                if (viewHolder.actionButton != null) {
                    viewHolder.actionButton.setEnabled(isEnable);
                }
                if (isEnableClicked.get()) {
                    if(favoriteImage != null) {
                        // The favorite listener receives the spanHelper, the code 3, the holder
                        // and the item.
                        favoriteButton.setOnClickListener(new ItemClickListener(this.spanHelper, 3, viewHolder, artworkItem));
                    }

                    // When the layout has an overlay, it takes the artist click instead of the
                    // avatar and the name.
                    if (viewHolder.overlayView != null) {
                        viewHolder.overlayView.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 3));
                    }else {
                        avatarView.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 4));
                        layout.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 5));
                    }

                    repostInfoContainer.setOnClickListener(new ArtistClickListener(spanHelper, artworkItem, 6));

                    // Inside the collection editor, the avatar and the name play no click sound.
                    if (((BaseDraftFragment) spanHelper.getFirst()).getActivity() instanceof CollectionEditorActivity) {
                        avatarView.setSoundEffectsEnabled(false);
                        layout.setSoundEffectsEnabled(false);
                    }
                } else {
                    favoriteButton.setOnClickListener(null);
                    if (viewHolder.overlayView != null) {
                        viewHolder.overlayView.setOnClickListener(null);
                    }
                    if (avatarView != null) {
                        avatarView.setOnClickListener(null);
                    }
                    layout.setOnClickListener(null);
                    repostInfoContainer.setOnClickListener(null);
                }

            }

            // The item layout gets the fragment, the item, the holder and the adapter's own items
            // list; this is the same list object, not a copy.
            ArtworkItemLayout itemLayout = viewHolder.itemLayout;
            itemLayout.fragment = (BaseArtworkFragment) this.fragment;
            itemLayout.artworkItem = artworkItem;
            itemLayout.viewHolder = viewHolder;
            itemLayout.artworkItems = items;
            // Accessibility text: the image is described as a winner artwork or with the artist
            // favorites string, the avatar and name by the artist's name, and the title by its
            // text.
            if(artworkItem != null && artworkItem.getArtist()!= null) {
                String userName = artworkItem.getArtist().getName();
                String label = artworkItem.isWinner() ? context.getResources().getString(R.string.winner_artwork_description) :
                        context.getResources().getString(R.string.artist_number_favorites ,userName);
                String hintString = context.getResources().getString(R.string.sound_description_artworks_artwork);
                DisplayUtils.setDescriptionWithRole(viewHolder.imageLayout, label, hintString);
                hintString = context.getResources().getString(R.string.sound_description_artworks_artist);
                DisplayUtils.setDescriptionWithRole(viewHolder.avatarView, userName, hintString);
                hintString = context.getResources().getString(R.string.sound_description_artworks_artist);
                DisplayUtils.setDescriptionWithRole(viewHolder.artistNameView, userName, hintString);
                String artworkTitle = artworkItem.getTitle(context);
                hintString = context.getResources().getString(R.string.sound_description_artworks_artwork);
                DisplayUtils.setDescriptionWithRole(viewHolder.titleView, artworkTitle, hintString);
            }

            // The row's item, position and holder are stored on its view under resource-id keys
            // before the shared itemClickListener is attached.
            viewHolder.itemView.setTag(R.id.view_artwork_item, artworkItem);
            viewHolder.itemView.setTag(R.id.view_artwork_item_position, position);
            viewHolder.itemView.setTag(R.id.view_artwork_viewholder, viewHolder);
            viewHolder.itemView.setOnClickListener(itemClickListener);

            // slide in items bound for the first time
            if (!(fragment instanceof CollectionEditorFragment) && !(fragment instanceof ArtworkRecyclerFragment)) {
                View view = holder.itemView;
                int direction = (layoutManager.scrollTracker.requested < 0) ? -1 : 1;
                if (position > lastAnimatedPosition) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, direction * 0.3f * view.getHeight(), 0.0f);
                    animator.setDuration(600);
                    animator.start();
                    lastAnimatedPosition = position;
                }
            }
            // The hidden badge is always hidden, while the pin icon follows isPinned.
            View badge = viewHolder.hiddenBadge;
            if(badge != null) {
                badge.setVisibility(View.GONE);
            }

            badge = viewHolder.pinIcon;
            if(badge != null) {
                badge.setVisibility(artworkItem.isPinned() ? View.VISIBLE : View.GONE);
            }
        }

        // The superclass bind runs for every holder, including artwork rows after they are filled
        // here.
        super.onBindViewHolder(holder, position);
    }
}
