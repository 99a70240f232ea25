/*
 * Renders one artwork card in a coloring grid: loadInfo binds an ArtworkItem to the thumbnail,
 * circular avatar, title, artist name and favorite count, and wires the touch handlers. A single
 * tap opens the artwork detail screen after a short wait. A double tap favorites the artwork, or
 * only replays the favorite animation if it already is one. A long press shows a quick panel whose
 * button toggles the favorite. doFavorite sends the request through ArtworkController, and its
 * callback updates the shared item, the count display and the app-wide observables; mClickCount is
 * the state shared between the tap handlers and their delayed checks.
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
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.common.UiCommon;

import java.util.concurrent.atomic.AtomicBoolean;

public class ArtworkColoringItemView extends RelativeLayout {
    private static final String TAG = ArtworkColoringItemView.class.getSimpleName();
    private ArtworkItem mArtworkItem;
    private RoundedCornerImageLayout mArtwork;
    private TextView mTitlerArtwork;
    private TextView mArtistName;
    public TextView mFavorite;
    private FrameLayout mLongClickPanel;
    private FrameLayout mPostFaviritePanel;
    private ImageView mLongClickPanelFavButton;
    private ImageView mPostFavoriteImage;
    private Animation mInAnim;
    private Animation mOutAnim;
    private Animation mShow;
    private Animation mHide;
    /**
     * How long, in milliseconds passed to postDelayed, the long-press panel and the post-favorite
     * panel stay up before fading out; read from resources in init.
     */
    private int mShowTimeout;
    private ImageView mFeedAvatar;
    private View mProfileField;
    /**
     * Window in milliseconds after a tap during which a second tap counts as a double tap rather
     * than a single one.
     */
    private final static int DOUBLE_CLICK_DELAY_TIME = 250;
    /**
     * States of mClickCount: taps count upward from NONE, and LONG_CLICK marks a long press so
     * that a pending delayed check doesn't open the detail screen.
     */
    private final static int NONE = 0;
    private final static int CLICK = 1;
    private final static int DOUBLE_CLICK = 2;
    private final static int LONG_CLICK = 3;
    private int mClickCount = 0;
    /**
     * True while a favorite or unfavorite request is outstanding; doFavorite returns early while
     * it is set, and both request callbacks clear it.
     */
    private final AtomicBoolean mFavoriteProcessing = new AtomicBoolean(false);

    public ArtworkColoringItemView(Context context) {
        super(context);
        init(context);
    }

    public ArtworkColoringItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArtworkColoringItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the card layout into this view and looks up its children; the two fade animations
     * share the fav_animation_duration resource so the panels fade in and out at the same rate.
     */
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.artwork_grid_item_coloring, this, true);

        mArtwork = (RoundedCornerImageLayout) view.findViewById(R.id.artwork);
        mFeedAvatar = (ImageView) view.findViewById(R.id.feed_avatar);
        mTitlerArtwork = (TextView) view.findViewById(R.id.title);
        mArtistName = (TextView) view.findViewById(R.id.artist);
        mFavorite = (TextView) view.findViewById(R.id.favorite_count);
        mProfileField = view.findViewById(R.id.profilename);

        mLongClickPanel = (FrameLayout) view.findViewById(R.id.quick_panel_long_click);
        mLongClickPanelFavButton = (ImageView) view.findViewById(R.id.quick_favorite);

        mPostFaviritePanel = (FrameLayout) view.findViewById(R.id.quick_panel_post_favorite);
        mPostFavoriteImage = (ImageView) view.findViewById(R.id.quick_panel_favorite_ic);

        int favDuration = getContext().getResources().getInteger(R.integer.fav_animation_duration);
        mInAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        mInAnim.setDuration(favDuration);
        mOutAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        mOutAnim.setDuration(favDuration);

        mShow = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_animation_show);
        mHide = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_animation_hide);

        mShowTimeout = getContext().getResources().getInteger(R.integer.dealy_dismiss_favorite_timeout);
    }

    /**
     * Clears images and text before the card is reused; INVISIBLE rather than GONE keeps the
     * card's space so the grid doesn't reflow, and reload makes the two images visible again.
     */
    public void reset() {
        mArtwork.getImageView().setImageDrawable(null);
        mArtwork.setBackground(null);
        mArtwork.setVisibility(View.INVISIBLE);
        mFeedAvatar.setImageDrawable(null);
        mFeedAvatar.setBackground(null);
        mFeedAvatar.setVisibility(View.INVISIBLE);
        mTitlerArtwork.setText("");
        mArtistName.setText("");
    }

    public void reload() {
        mArtwork.setVisibility(View.VISIBLE);
        mFeedAvatar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for null, leaving the previous bindings. Stores the item in mArtworkItem, which
     * doFavorite and the double-tap path read later, and replaces all three listeners so they
     * capture the new item.
     */
    public void loadInfo(final ArtworkItem artworkItem) {
        if (artworkItem != null) {
            mArtworkItem = artworkItem;
            Context context = getContext();

            // Multi-posting items load the thumbnail URL with "_part" appended.
            mArtwork.load(context, artworkItem.getThumbnailUrl() + (artworkItem.isMultiPosting() ? "_part" : ""), null,
                    ImageView.ScaleType.CENTER_CROP);

            // The avatar is cropped to a circle, shows bg_profile_image until it loads, and is
            // cached on disk in both its source and transformed forms.
            Glide.with(context)
                    .load(artworkItem.getArtist().getAvatarThumbnailUrl())
                    .asBitmap()
                    .transform(new CircleTransform(context))
                    .placeholder(R.drawable.bg_profile_image)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mFeedAvatar);

            mTitlerArtwork.setText(artworkItem.getTitle(getContext()));
            mArtistName.setText(artworkItem.getArtist().getName());

            setFavoriteToItem(artworkItem);
            mArtwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (artworkItem != null) {
                        // Each tap bumps the count and schedules its own check; the count at check
                        // time decides the outcome.
                        mClickCount++;
                        // A single click opens the artwork once no second click arrived within the delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: one tap gives count 1, so after 250 ms the check sees 1
                                // and opens the detail screen. Two taps within 250 ms reach 2
                                // below and are reset to NONE at once, so both pending checks see
                                // 0 and open nothing.
                                if (mClickCount == 1) {
                                    Intent intent = new Intent(getContext(), ArtworkDetailActivity.class);
                                    Bundle artworkItemInfo = new Bundle();
                                    artworkItemInfo.putParcelable("artworkItemInfo", artworkItem);
                                    intent.putExtra("artwork", artworkItemInfo);
                                    intent.putExtra(Intent.EXTRA_TITLE, artworkItem.getTitle(getContext()));
                                    // SINGLE_TOP reuses the detail activity if it is already on
                                    // top instead of stacking a second copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                    getContext().startActivity(intent);
                                }
                                // Resetting here closes the window, so a later tap starts counting
                                // from zero again.
                                mClickCount = NONE;
                            }
                        }, DOUBLE_CLICK_DELAY_TIME);

                        // An already favorited artwork only replays the confirmation animation; a
                        // double tap never unfavorites.
                        if (mClickCount == DOUBLE_CLICK) {
                            mClickCount = NONE;
                            if (mArtworkItem.isFavorite()) {
                                postFavoriteExecuted();
                            } else {
                                doFavorite();
                            }
                        }
                    }
                }
            });
            mProfileField.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                    // NEW_TASK lets the intent be started from a context that isn't an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("artist_id", artworkItem.getArtist().getId());
                    if (ArtworkColoringItemView.this.getContext() != null) {
                        ArtworkColoringItemView.this.getContext().startActivity(intent);
                    }
                }
            });
            mArtwork.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Setting 3 makes pending delayed checks, and the click still delivered after
                    // this press because false doesn't consume it, see a value other than 1, so a
                    // long press never opens the detail screen.
                    mClickCount = LONG_CLICK;
                    doTransform(artworkItem.isFavorite());
                    return false;
                }
            });
        }
    }

    /**
     * Fixes the thumbnail to the given pixel height and asks for a new layout pass so the change
     * shows.
     */
    public void resetArtworkHeight(int height) {
        mArtwork.getLayoutParams().height = height;
        mArtwork.requestLayout();
    }

    /**
     * Negative counts are shown as 0. Nothing changes unless the count view has a left compound
     * drawable; mutate() gives that drawable its own state so the tint doesn't spread to other
     * views sharing the same resource.
     */
    public void setFavoriteToItem(final ArtworkItem artwork) {
        int count = 0;

        if (artwork.getFavoriteCount() <= 0) {
            count = 0;
        } else {
            count = artwork.getFavoriteCount();
        }

        if (mFavorite != null && mFavorite.getCompoundDrawables()[0] != null) {
            mFavorite.setText(TextUtils.countFilter(getContext(), count));
            if (artwork.isFavorite()) {
                mFavorite.getCompoundDrawables()[0].mutate().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                mFavorite.getCompoundDrawables()[0].mutate().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off),
                        PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Shows the long-press quick panel with its favorite button tinted for the current state, then
     * fades the panel out after mShowTimeout. The button's margins are zeroed each time and its
     * click goes to doFavorite.
     */
    public void doTransform(boolean isFavorite) {
        mLongClickPanelFavButton.setImageResource(R.drawable.icon_favorite);
        if (isFavorite) {
            mLongClickPanelFavButton.setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on),
                    PorterDuff.Mode.MULTIPLY);
        } else {
            mLongClickPanelFavButton.setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off),
                    PorterDuff.Mode.MULTIPLY);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLongClickPanelFavButton.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        mLongClickPanelFavButton.setLayoutParams(lp);

        mLongClickPanel.startAnimation(mInAnim);
        mLongClickPanel.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLongClickPanel.startAnimation(mOutAnim);
                mLongClickPanel.setVisibility(View.GONE);
            }
        }, mShowTimeout);
        mLongClickPanelFavButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doFavorite();
            }
        });
    }

    /**
     * Toggles the favorite state of mArtworkItem on the server. Returns at once with no item or
     * while a request is in flight. The context must be a ColoringPageDetailActivity, since it is
     * cast to one for the progress dialog.
     */
    public void doFavorite() {
        if(mArtworkItem == null || mFavoriteProcessing.get()) {
            return;
        }
        final Activity activity = (ColoringPageDetailActivity)getContext();
        final ArtworkController controller = new ArtworkController(getContext(), mArtworkItem.getId());
        // Captured now so the callback updates the item this request was for, even if the view has
        // been rebound to another item meanwhile.
        final ArtworkItem item = mArtworkItem;
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorMessage) {

                // On failure the dialog and busy flag are cleared, then the artwork observable
                // reloads the item so the shown state can match the server again.
                UiCommon.showProgressDialog(activity, false);
                mFavoriteProcessing.set(false);

                DataObservable.OnRefreshListener onRefreshListener = new DataObservable.OnRefreshListener() {
                    @Override
                    public void onRefreshComplete() {
                        UiCommon.showProgressDialog(activity, false);
                    }

                    @Override
                    public void onRefreshError() {
                        UiCommon.showProgressDialog(activity, false);
                        PLog.e(TAG, PLog.LogCategory.OBSERVER, "Refreshing artworkItem is failed.");
                    }
                };
                PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().refreshItem(mArtworkItem.getId(), onRefreshListener);
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response responseData) {

                UiCommon.showProgressDialog(activity, false);
                mFavoriteProcessing.set(false);

                String ownerArtwork = "";
                if (mArtworkItem != null) {
                    ownerArtwork = mArtworkItem.getOriginArtist().getId();
                }

                // Refreshes the signed-in account's artist data when its id is non-null, and also
                // the artwork owner's when that is a different artist.
                String artistID = AuthManager.getInstance(getContext()).getAccount().getId();
                if(artistID != null) {
                    if(!ownerArtwork.equals(artistID)) {
                        PenUpApp.getApplication().getObserverAdapter().getAritstObservable().refreshItem(ownerArtwork);
                    }

                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable().refreshItem(artistID);
                }

                // token 1: favorite request, token 2: unfavorite request
                switch (token) {
                    // Only a successful favorite (token 1) plays the confirmation animation;
                    // unfavorite shows none.
                    case 1: {
                        postFavoriteExecuted();
                    }
                    break;
                }

                if (token == 1 || token == 2) {
                    // The count changes only if the item's flag still disagrees with the result,
                    // so a repeated callback can't count twice. Example: count 5 and not favorite
                    // with token 1 gives 6 and favorite true; the same token again leaves 6.
                    if (token == 1 && !item.isFavorite()) {

                        item.setFavoriteCount(item.getFavoriteCount() + 1);
                        item.setIsFavorite(true);

                    } else if (token == 2 && item.isFavorite()) {

                        item.setFavoriteCount(item.getFavoriteCount() - 1);
                        item.setIsFavorite(false);
                    }
                    // Only redraw when the view still shows this item; a view rebound in the
                    // meantime keeps its new item's count.
                    if (item == mArtworkItem) {
                        setFavoriteToItem(item);
                    }

                    // Broadcasts the edited item so other screens observing artworks can update.
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable()
                            .notifyArtworkEdit(item);
                }
            }
        });
        // The token passed here comes back in the callback and selects its branch: 2 for
        // unfavorite, 1 for favorite.
        if (mArtworkItem.isFavorite()) {
            controller.unfavorite(2);
        } else {
            controller.favorite(1);
        }
        mFavoriteProcessing.set(true);
        UiCommon.showProgressDialog(activity, true);
    }

    /**
     * Hides the long-press panel and plays the favorite confirmation: the panel fades in while the
     * icon runs favorite_animation_show, then both animate out and the panel is hidden after
     * mShowTimeout.
     */
    public void postFavoriteExecuted() {
        mLongClickPanel.setVisibility(View.GONE);
        mPostFavoriteImage.setImageResource(R.color.transparent);
        mPostFavoriteImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
        mPostFavoriteImage.setImageResource(R.drawable.icn_card_favorite);
        mPostFaviritePanel.startAnimation(mInAnim);
        mPostFavoriteImage.startAnimation(mShow);
        mPostFaviritePanel.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPostFavoriteImage.startAnimation(mHide);
                mPostFaviritePanel.startAnimation(mOutAnim);
                mPostFaviritePanel.setVisibility(View.GONE);
            }
        }, mShowTimeout);
    }
}
