/*
 * A home-feed grid cell that shows an artwork thumbnail, its title, and the artist's round avatar
 * and name, and handles tap, double-tap and long-press gestures on the artwork. bind stores the
 * item and wires the listeners: a single tap opens the detail screen after a 250 ms delay, a
 * second tap inside that window favorites the artwork, and a long press shows a quick panel whose
 * favorite button calls requestFavorite. requestFavorite sends an add or delete request through
 * FavoriteController, guarded by isRequesting, and its callback updates the item's favorite state
 * and notifies the artwork and artist observers. The clickCount field is shared by the click
 * listener, its delayed runnable and the long-press listener.
 */
package com.sec.penup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.CircleTransform;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.FavoriteController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.artwork.ArtworkRefreshListener;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class ArtworkHomeItemView extends RelativeLayout {
    private static final String TAG = ArtworkHomeItemView.class.getCanonicalName();

    private RoundedCornerImageLayout artworkLayout;
    private ImageView avatarView;
    private TextView titleView;
    private TextView artistNameView;
    private View profileNameView;
    private FrameLayout quickPanelLongClick;
    private ImageView quickFavoriteView;
    private FrameLayout quickPanelPostFavorite;
    private ImageView quickPanelFavoriteIcon;
    /**
     * Number of taps on the artwork in the current 250 ms window; the delayed runnable and a
     * second tap both reset it to 0.
     */
    private int clickCount = 0;
    private ArtworkItem artworkItem;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation favoriteShowAnimation;
    private Animation favoriteHideAnimation;
    private int dismissFavoriteTimeout;
    /**
     * True from the moment a favorite request is sent until onError or onComplete clears it; while
     * set, requestFavorite returns at once, so rapid taps send one request.
     */
    private final AtomicBoolean isRequesting = new AtomicBoolean(false);

    public ArtworkHomeItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ArtworkHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ArtworkHomeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        View itemView = li.inflate(R.layout.artwork_grid_item_home, this, true);
        artworkLayout = (RoundedCornerImageLayout) itemView.findViewById(R.id.artwork);
        avatarView = (ImageView) itemView.findViewById(R.id.feed_avatar);
        titleView = (TextView) itemView.findViewById(R.id.title);
        artistNameView = (TextView) itemView.findViewById(R.id.artist);
        profileNameView = itemView.findViewById(R.id.profilename);
        quickPanelLongClick = (FrameLayout) itemView.findViewById(R.id.quick_panel_long_click);
        quickFavoriteView = (ImageView) itemView.findViewById(R.id.quick_favorite);
        quickPanelPostFavorite = (FrameLayout) itemView.findViewById(R.id.quick_panel_post_favorite);
        quickPanelFavoriteIcon = (ImageView) itemView.findViewById(R.id.quick_panel_favorite_ic);

        // This resource duration is applied only to the two fade animations; the favorite show and
        // hide animations keep their own timing.
        int duration = getContext().getResources().getInteger(R.integer.fav_animation_duration);

        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(duration);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(duration);
        favoriteShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_animation_show);
        favoriteHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_animation_hide);
        // Delay in milliseconds before the quick panel and the post-favorite overlay are hidden
        // again.
        dismissFavoriteTimeout = getContext().getResources().getInteger(R.integer.dealy_dismiss_favorite_timeout);
    }

    public void showContent() {
        artworkLayout.setVisibility(VISIBLE);
        avatarView.setVisibility(VISIBLE);
    }

    /**
     * Changes the existing layout params in place, so requestLayout is needed for the new height
     * to take effect.
     */
    public void setArtworkHeight(int height) {
        ViewGroup.LayoutParams lp = artworkLayout.getLayoutParams();
        lp.height = height;
        artworkLayout.requestLayout();
    }

    /**
     * A null item returns early and leaves the previous item and listeners bound.
     */
    public void bind(final ArtworkItem item) {
        if (item == null) {
            return;
        }

        artworkItem = item;
        Context context = getContext();
        // The context is cast to Activity, so this view must live in an Activity. Large displays
        // load the full thumbnail and others the small one; multi-posting items get "_part"
        // appended to the URL.
        if (Utility.isLargeDisplay((Activity) getContext())) {
            artworkLayout.loadImage(context, item.getThumbnailUrl() + (item.isMultiPosting() ? "_part" : ""), null, ImageView.ScaleType.CENTER_CROP);
        } else {
            artworkLayout.loadImage(context, item.getSmallThumbnailUrl() + (item.isMultiPosting() ? "_part" : ""), null,
                    ImageView.ScaleType.CENTER_CROP);
        }
        // The avatar is cropped to a circle, shows a placeholder while loading, and is cached in
        // memory and on disk.
        Glide.with(context)
                .load(item.getArtist().getAvatarThumbnailUrl())
                .asBitmap()
                .transform(new CircleTransform(context))
                .placeholder(R.drawable.bg_profile_image)
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarView);
        titleView.setText(item.getTitle(getContext()));
        artistNameView.setText(item.getArtist().getName());
        artworkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap posts its own runnable. One tap: count 1, and after 250 ms the runnable
                // sees 1 and opens the detail screen. Two taps within 250 ms: the second sees 2,
                // resets to 0 and favorites, so both runnables then see 0 and only reset.
                clickCount++;

                // A single tap opens the artwork after a short delay; a second tap within it toggles favorite.
                Handler clickHandler = new Handler();
                Runnable clickRunnable = new Runnable() {
                    @Override
                    public void run() {

                        if (clickCount == 1) {
                            // The item travels as a Parcelable inside a bundle under "artwork",
                            // with its title and the popular-artwork referrer.
                            Intent intent = new Intent(getContext(), ArtworkDetailActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("artworkItemInfo", item);
                            intent.putExtra("artwork", bundle);
                            intent.putExtra(Intent.EXTRA_TITLE, item.getTitle(getContext()));
                            intent.putExtra("extra_referrer", ClickCountController.Referrer.POPULAR_ARTWORK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getContext().startActivity(intent);
                            com.sec.penup.internal.analytics.AnalyticsLogger.logEvent("Home", "CLICK_POPULAR_ARTWORK");
                        }
                        clickCount = 0;
                    }
                };
                clickHandler.postDelayed(clickRunnable, 250);

                if (clickCount == 2) {
                    clickCount = 0;
                    // Double-tap never removes a favorite; on an artwork already favorited it only
                    // replays the animation.
                    if (artworkItem.isFavorite()) {
                        showFavoriteAnimation();
                    } else {
                        requestFavorite();
                    }
                }
            }
        });

        profileNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                // NEW_TASK lets the profile screen start from the view's context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("artist_id", item.getArtist().getId());
                if (getContext() != null) {
                    getContext().startActivity(intent);
                    com.sec.penup.internal.analytics.AnalyticsLogger.logEvent("Home", "CLICK_POPULAR_ARTWORK");
                }
            }
        });

        artworkLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Setting 3 keeps the count off 1 and 2, so the tap that ends the long press
                // neither opens the detail screen nor favorites; a later runnable resets it to 0.
                clickCount = 3;
                showQuickPanel(item.isFavorite());
                // Returning false leaves the event unconsumed, which is why clickCount is pushed
                // past 2 above.
                return false;
            }

        });
    }

    /**
     * Tints the favorite icon with the on or off color, resets its margins to zero, fades the
     * panel in, and fades it out after dismissFavoriteTimeout. Each call schedules another hide,
     * and a hide already scheduled still runs. The favorite button toggles through
     * requestFavorite.
     */
    public void showQuickPanel(boolean isFavorite) {
        quickFavoriteView.setImageResource(R.drawable.icon_favorite);
        if (isFavorite) {
            quickFavoriteView.setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on),
                    PorterDuff.Mode.MULTIPLY);
        } else {
            quickFavoriteView.setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off),
                    PorterDuff.Mode.MULTIPLY);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) quickFavoriteView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        quickFavoriteView.setLayoutParams(params);

        quickPanelLongClick.startAnimation(fadeInAnimation);
        quickPanelLongClick.setVisibility(VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quickPanelLongClick.startAnimation(fadeOutAnimation);
                quickPanelLongClick.setVisibility(GONE);
            }
        }, dismissFavoriteTimeout);

        quickFavoriteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFavorite();
            }
        });

    }

    /**
     * The context must be a MainActivity because of the cast. The request goes out first; then the
     * flag is set and a progress dialog shown, and both callbacks hide the dialog and clear the
     * flag.
     */
    public void requestFavorite() {
        if (artworkItem == null || isRequesting.get()) {
            return;
        }
        final Activity activity = (MainActivity) getContext();
        // Captured so the callback updates the item that was requested, even if bind swaps
        // artworkItem meanwhile.
        final ArtworkItem item = artworkItem;
        FavoriteController controller = new FavoriteController(getContext(), artworkItem.getId());
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int requestType, Object data, BaseController.Error result, String url) {
                // After a failure the artwork is refreshed by id through the observer so its shown
                // state can resync; the listener only hides the dialog or logs.
                com.sec.penup.ui.common.ProgressDialogHelper.showProgressDialog(activity, false);
                isRequesting.set(false);

                ArtworkRefreshListener updateListener = new ArtworkRefreshListener() {
                    @Override
                    public void onSuccess() {
                        com.sec.penup.ui.common.ProgressDialogHelper.showProgressDialog(activity, false);
                    }

                    @Override
                    public void onFailure() {
                        com.sec.penup.ui.common.ProgressDialogHelper.showProgressDialog(activity, false);
                        PLog.e(TAG, PLog.LogCategory.OBSERVER, "Refreshing artworkItem is failed.");
                    }
                };

                PenUpApp.getInstance().getObserverManager().getArtworkObserver().refreshArtwork(artworkItem.getId(), updateListener);
            }

            @Override
            public void onComplete(int resultId, Object data, Url url, Response netInfo) {
                com.sec.penup.ui.common.ProgressDialogHelper.showProgressDialog(activity, false);
                isRequesting.set(false);
                // Stays empty when no item is bound, so the equals check below cannot hit null.
                String originArtistId = "";
                if (artworkItem != null) {
                    originArtistId = artworkItem.getOriginArtist().getId();
                }
                // Refreshes the current user's artist data, and the origin artist's too when that
                // is someone else.
                String userId = AuthManager.getInstance(getContext()).getAccount().getId();
                if (userId != null) {
                    if (!originArtistId.equals(userId)) {
                        PenUpApp.getInstance().getObserverManager().getArtistObserver().refreshArtist(originArtistId);
                    }
                    PenUpApp.getInstance().getObserverManager().getArtistObserver().refreshArtist(userId);
                }
                // resultId is the code passed to addFavorite or deleteFavorite below: 1 for add, 2
                // for delete. Only an add plays the animation.
                switch (resultId) {
                    case 1:
                        showFavoriteAnimation();
                        break;
                }
                if (resultId == 1 || resultId == 2) {
                    // The count changes only when the local state disagrees with the result, so a
                    // repeated result does not count twice: count 5, not favorite, result 1 gives
                    // 6 and favorite; result 1 again leaves it at 6.
                    if (resultId == 1 && !item.isFavorite()) {
                        item.setFavoriteCount(item.getFavoriteCount() + 1);
                        item.setIsFavorite(true);
                    } else if (resultId == 2 && item.isFavorite()) {
                        item.setFavoriteCount(item.getFavoriteCount() - 1);
                        item.setIsFavorite(false);
                    }
                    PenUpApp.getInstance().getObserverManager().getArtworkObserver().updateArtwork(item);
                }
            }
        });

        // The current local state picks the action, so one call toggles the favorite.
        if (artworkItem.isFavorite()) {
            controller.deleteFavorite(2);
        } else {
            controller.addFavorite(1);
        }

        isRequesting.set(true);
        com.sec.penup.ui.common.ProgressDialogHelper.showProgressDialog(activity, true);
    }

    /**
     * Hides the quick panel, tints the card favorite icon with the on color, then fades the
     * overlay in while the icon plays its show animation. After dismissFavoriteTimeout the icon
     * plays its hide animation and the overlay fades out.
     */
    public void showFavoriteAnimation() {
        quickPanelLongClick.setVisibility(GONE);
        quickPanelFavoriteIcon.setImageResource(R.color.transparent);
        quickPanelFavoriteIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on),
                PorterDuff.Mode.MULTIPLY);
        quickPanelFavoriteIcon.setImageResource(R.drawable.icn_card_favorite);

        quickPanelPostFavorite.startAnimation(fadeInAnimation);
        quickPanelFavoriteIcon.startAnimation(favoriteShowAnimation);
        quickPanelPostFavorite.setVisibility(VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quickPanelFavoriteIcon.startAnimation(favoriteHideAnimation);
                quickPanelPostFavorite.startAnimation(fadeOutAnimation);
                quickPanelPostFavorite.setVisibility(GONE);
            }
        }, dismissFavoriteTimeout);
    }

    public TextView getArtistName() {
        return artistNameView;
    }

    public RoundedCornerImageLayout getArtwork() {
        return artworkLayout;
    }

    public TextView getTitlerArtwork() {
        return titleView;
    }

}
