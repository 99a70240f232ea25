/*
 * Binds artwork cards in a staggered grid and runs the favorite toggle behind each card.
 * ArtworkItemLayout is the per-card view. bind stores the fragment, item, view holder and list for
 * the card. toggleFavorite checks preconditions and sends an add or remove request through
 * ArtworkController; its success callback updates the item's count and flag, redraws the holder
 * and notifies artist, artwork and favorite observers through ObserverHub. The nested
 * ArtworkItemBinder works at the list level: it picks a card layout from the grid's span count,
 * fills the thumbnail, artist, stats and description views, and installs click listeners that open
 * artist profiles or call the card's toggleFavorite. Both halves cast their context to Activity or
 * BaseActivity, so they expect to be hosted inside such an activity.
 */
package com.sec.penup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.common.tools.DateUtils;
import com.sec.penup.common.tools.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtworkObservers;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkUtils;
import com.sec.penup.ui.artist.FavoriteRecyclerFragment;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.collection.CollectionEditorActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.ErrorAlertListener;
import com.sec.penup.ui.common.recyclerview.ArtworkViewHolder;
import com.sec.penup.ui.common.recyclerview.RecyclerFragment2;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;
import com.sec.penup.winset.CustomDialogFragment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ArtworkItemLayout extends ItemLayoutBase {

    /**
     * Log tag passed to PLog for the warnings and errors below.
     */
    private static final String TAG = ArtworkItemLayout.class.getCanonicalName();

    /**
     * Tells checkPreconditions which action to retry from the network-error dialog. handleFunction
     * only acts on REFRESH, so confirming that dialog during a FAVORITE attempt starts nothing.
     */
    private enum FunctionType {
        FAVORITE, REFRESH
    }

    /**
     * Hosting fragment set by bind. While it is null, checkPreconditions passes and both
     * toggleFavorite and dismissProgress return at once.
     */
    private BaseArtworkFragment mFragment;
    /**
     * Item shown by this card; refreshArtwork and the favorite success handler read its id and
     * artist.
     */
    private ArtworkItem mArtworkItem;
    /**
     * Holder whose views setFavoriteToViewHolder redraws; it must be non-null before that method
     * runs.
     */
    private ArtworkViewHolder mViewHolder;

    /**
     * List the card belongs to. The favorite success handler scans it for other entries with the
     * same origin artwork and casts every element to ArtworkItem, so the list must hold only
     * ArtworkItem instances.
     */
    private List<BaseItem> mItems;

    /**
     * Read by isFavoriteInProgress; the binder's favorite click listener skips toggleFavorite
     * while this is true.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    /** Prevents multiple favorite requests at once */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    public ArtworkItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds "text label" with the label wrapped in the link color. The whole markup string is
     * uppercased before Html.fromHtml, so the visible text comes out in capitals; for example,
     * text "Favorites" and label "12" show as FAVORITES 12, with 12 in the link color.
     */
    private CharSequence formatLabel(final String text, final String label) {
        return Html.fromHtml((text + " " + "<font color='" + getResources().getString(R.string.web_link_color) + "'>" + label.toUpperCase() + "</font>").toUpperCase());
    }

    /**
     * Gate for favorite and refresh actions, checked in a fixed order: network, the fragment's
     * mCanExecute flag, a signed-in account, then fragment validity. The first failing check
     * returns false, and only the network and account checks give the user any feedback.
     */
    private boolean checkPreconditions(final FunctionType type) {
        if (mFragment != null) {
            // With no network, an error dialog is shown. Its confirm button re-enters
            // handleFunction with the same type, so a refresh is retried once the user confirms.
            if (!NetworkUtils.isConnected(getContext())) {
                CustomDialogFragment.show(mFragment.getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new ErrorAlertListener() {
                    @Override
                    public void onCancel(int requestCode, Intent data) {

                    }

                    @Override
                    public void onConfirm(int requestCode, Intent data) {
                        handleFunction(type);
                    }
                }));
                return false;
            }

            // The fragment can block actions through mCanExecute; this check fails silently, with
            // no dialog and no log.
            if (!mFragment.mCanExecute.get()) {
                return false;
            }

            // With no account, the sign-in dialog is offered, but only when the host activity is a
            // BaseActivity.
            if (!AuthManager.getInstance(getContext()).hasAccount()) {
                FragmentActivity activity = mFragment.getActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showSignInDialog();
                }
                return false;
            }

            // An invalid fragment is logged as a warning and the action is dropped.
            if (!mFragment.isValid()) {
                PLog.warn(TAG, PLog.LogCategory.UI, "GridFragment not valid, This function is not going to be executed");
                return false;
            }
        }
        return true;
    }

    /**
     * Puts the label first in the link color, then the text in the social text color, with no
     * uppercasing. For example, text "Favorites" and label "12" give "12 Favorites".
     */
    private CharSequence formatSocialText(final String text, final String label) {
        return Html.fromHtml("<font color='" + getResources().getString(R.string.web_link_color) + "'>" + label + "</font>" + " " +
                "<font color='" + getResources().getString(R.string.feed_social_text_color) + "'>" + text + "</font>");
    }

    /**
     * Retry target for the network dialog; FAVORITE falls through and does nothing.
     */
    private void handleFunction(FunctionType type) {
        if (type == FunctionType.REFRESH) {
            refreshArtwork();
        }
    }

    private int getFavoriteDrawableId() {
        return R.drawable.penup_home_artworks_img_ic_favorite_on;
    }

    /**
     * Asks the artwork observer to reload this card's item by id. mArtworkItem must be non-null
     * here because its id is read without a check.
     */
    private void refreshArtwork() {
        if (!checkPreconditions(FunctionType.REFRESH)) {
            return;
        }

        // Both outcomes dismiss the progress dialog, so the dialog closes whether the refresh
        // succeeds or fails.
        final ArtworkObservers.RefreshCallback callback = new ArtworkObservers.RefreshCallback() {
            @Override
            public void onRefreshSucceeded() {
                dismissProgress();
            }

            @Override
            public void onRefreshFailed() {
                dismissProgress();
                PLog.error(TAG, PLog.LogCategory.OBSERVER, "Refreshing artworkItem is failed.");
            }
        };

        ObserverHub.getInstance().getObservers().getArtworkObserver().requestRefresh(mArtworkItem.getId(), callback);
    }

    /**
     * Hides the host activity's progress dialog. This only happens when a fragment is bound, the
     * fragment is still valid, and its activity is a BaseActivity; in any other case it does
     * nothing.
     */
    private void dismissProgress() {
        if (mFragment == null) {
            return;
        }

        if (!mFragment.isValid()) {
            return;
        }
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(false);
        }
    }

    /**
     * Must run before toggleFavorite or setFavoriteToViewHolder, since both read these fields.
     * Each call replaces all four fields, so a recycled card takes on the new item completely
     * before initView runs.
     */
    public final void bind(BaseArtworkFragment fragment, ArtworkItem artworkItem, ArtworkViewHolder viewHolder, final List<BaseItem> items) {
        this.mFragment = fragment;
        this.mArtworkItem = artworkItem;
        this.mViewHolder = viewHolder;
        this.mItems = items;

        initView();
    }

    @Override
    protected void onUpdateFinished(boolean started) {
        requesting.set(false);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Flips this card's favorite state on the server. It bails out if no fragment is bound, if
     * preconditions fail, or if a request is already in flight. Otherwise it sends add (request id
     * 1) or remove (request id 2), depending on the item's current flag.
     */
    public void toggleFavorite() {
        if (mFragment == null) {
            return;
        }

        if (!checkPreconditions(FunctionType.FAVORITE)) {
            return;
        }

        // Guard against stacking requests: a second tap while one is in flight is ignored.
        if (requesting.get()) {
            return;
        }

        final ArtworkItem artwork = mArtworkItem;
        // The fragment's mFavoriteChanged flag is set before the null-item check, so it becomes
        // true even when no request is sent.
        mFragment.mFavoriteChanged.set(true);

        if (artwork == null) {
            return;
        }
        // Set before the request goes out. onFailure clears it; the success path leaves it set, so
        // onUpdateFinished is what clears it after a success.
        requesting.set(true);

        // The controller targets this artwork's id. The listener must be attached before
        // addFavorite or removeFavorite is called.
        ArtworkController controller = new ArtworkController(getContext(), artwork.getId());
        controller.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onFailure(int requestId, Object userData, BaseController.Error error, String url) {
                // On failure the flag is cleared, the progress dialog is dismissed, and the item
                // is reloaded so the card matches the server again.
                requesting.set(false);
                dismissProgress();
                refreshArtwork();
            }

            @Override
            public void onSuccess(int requestId, Object userData, Url url, Response result) {
                // artistId stays empty if the card has no item. The origin artist and the current
                // user are both told their data changed.
                String artistId = "";
                if (mArtworkItem != null) {
                    artistId = mArtworkItem.getOriginArtist().getId();
                }
                String myId = AuthManager.getInstance(getContext()).getAccount().getId();
                // When the origin artist is the current user, only one notification is sent. When
                // myId is null, neither is sent.
                if (myId != null) {
                    if(!artistId.equals(myId))
                        ObserverHub.getInstance().getObservers().getArtistObserver().notifyArtistUpdated(artistId);
                    ObserverHub.getInstance().getObservers().getArtistObserver().notifyArtistUpdated(myId);
                }

                // These ids match the ones passed to addFavorite and removeFavorite at the end of
                // toggleFavorite. Showing the icon after an add also requires a valid fragment.
                if (requestId == 1) {
                    if (mFragment.isValid()) {
                        showFavoriteIcon(getFavoriteDrawableId(), true);
                    }
                } else if (requestId == 2) {
                    hideFavoriteIcon();
                    // In the user's own favorites list, a removal drops the item from the
                    // fragment. A FavoriteRecyclerFragment also broadcasts its updated list data.
                    if ("my_favorite".equals(mFragment.getListType())) {
                        mFragment.onFavoriteRemoved(artwork);
                        if (mFragment instanceof FavoriteRecyclerFragment) {
                            ObserverHub.getInstance().getObservers().getFavoriteObserver().notifyFavoriteListChanged(mFragment.getListData());
                        }
                    }
                }

                if (requestId == 1 || requestId == 2) {
                    // Lists of type "favorites" are told about both adds and removes.
                    if ("favorites".equals(mFragment.getListType())) {
                        mFragment.onFavoriteChanged(artwork);
                    }

                    // The count only moves when the local flag disagrees with the request, so a
                    // repeated success cannot count twice. For example, count 5 with isFavorite
                    // false, after an add, becomes 6 with isFavorite true; another add success
                    // leaves it at 6.
                    if (requestId == 1 && !artwork.isFavorite()) {
                        artwork.setFavoriteCount(artwork.getFavoriteCount() + 1);
                        artwork.setIsFavorite(true);
                    } else if (requestId == 2 && artwork.isFavorite()) {
                        artwork.setFavoriteCount(artwork.getFavoriteCount() - 1);
                        artwork.setIsFavorite(false);
                    }

                    // The card is redrawn from the updated item before other observers are told,
                    // and the fragment's observer id goes along with the update.
                    setFavoriteToViewHolder(artwork);
                    ObserverHub.getInstance().getObservers().getArtworkObserver().notifyArtworkUpdated(artwork, mFragment.getObserverId());
                }

                // If any other entry in the list shares this origin artwork but has a different
                // id, one same-origin notification is sent and the scan stops.
                for (ArtworkItem artworkItem : (List<ArtworkItem>) (Object) mItems) {
                    if (artwork.getOriginArtworkId().equals(artworkItem.getOriginArtworkId()) && !artwork.getId().equals(artworkItem.getId())) {
                        ObserverHub.getInstance().getObservers().getArtworkObserver().notifySameOriginArtworkUpdated(artwork);
                        break;
                    }
                }
            }
        });

        // The request's direction follows the item's flag at tap time; the success handler uses
        // the returned request id, not the flag.
        if (!artwork.isFavorite()) {

            controller.addFavorite(1);

        } else {

            controller.removeFavorite(2);

        }
    }

    /**
     * Reports the pending flag, which the binder checks before calling toggleFavorite.
     */
    public boolean isFavoriteInProgress() {
        return pending.get();
    }

    /**
     * Shows the favorite-on drawable through the base class with its second argument false,
     * whereas the add-success path passes true.
     */
    public void applyFavoriteState() {
        super.showFavoriteIcon(getFavoriteDrawableId(), false);
    }

    /**
     * Redraws favorite state on whichever favorite views the holder has. Large items only show or
     * hide their overlay and return early. Other layouts try the list icon first, then the social
     * tab, then the feed social tab, and update only the first one present.
     */
    public void setFavoriteToViewHolder(ArtworkItem artwork) {
        int favoriteCount = 0;
        // The large overlay is tinted with the favorite-on color by multiplying. mutate() keeps
        // the tint from reaching other views that share the same drawable.
        if (mViewHolder.largeFavoriteIcon != null) { /* Large item */
            if (artwork.isFavorite()) {
                mViewHolder.largeFavoriteIcon.setVisibility(View.VISIBLE);
                mViewHolder.largeFavoriteIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
            } else {
                mViewHolder.largeFavoriteIcon.setVisibility(View.GONE);
            }
            return;
        } else {
            // Counts of zero or below are shown as 0; for example, a count of -1 after repeated
            // removes displays 0.
            if (artwork.getFavoriteCount() > 0)
                favoriteCount = artwork.getFavoriteCount();
        }
        if (mViewHolder.favoriteIcon != null) {
            if (artwork.isFavorite()) {
                // The content description and icon change together, so accessibility text matches
                // the icon state.
                ToastUtils.setContentDescription(mViewHolder.favoriteIcon, getResources().getString(R.string.artwork_viewholder_favorite_on), getResources().getString(R.string.hover_remove_from_favorite));
                mViewHolder.favoriteIcon.setImageDrawable(getContext().getDrawable(R.drawable.penup_home_artworks_list_ic_favorite_on_tint));
            } else {
                ToastUtils.setContentDescription(mViewHolder.favoriteIcon, getResources().getString(R.string.artwork_viewholder_favorite_off), getResources().getString(R.string.artwork_detail_option_favorite));
                mViewHolder.favoriteIcon.setImageDrawable(getContext().getDrawable(R.drawable.penup_home_artworks_list_ic_favorite_off));
            }
        } else if (mViewHolder.socialView != null && mViewHolder.socialView.favoriteTab != null) {
            // The social tab shows the people label with the formatted count in the link color,
            // uppercased by formatLabel.
            mViewHolder.socialView.favoriteTab.setText(formatLabel(getResources().getString(R.string.favorites_people), CountFormatter.format(getContext(), favoriteCount)));

            // getContext() is cast to Activity here, so the card must be inflated with an Activity
            // context.
            ToastUtils.applyButtonShape((Activity) getContext(), mViewHolder.socialView.favoriteTab);
            if (artwork.isFavorite()) {
                mViewHolder.socialView.favoriteTab.setIconColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
            } else {
                mViewHolder.socialView.favoriteTab.setIconColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
            }
        } else if (mViewHolder.myFeedSocialView != null && mViewHolder.myFeedSocialView.favoriteTab != null) {
            // The feed variant checks favoriteTab but writes the count into favoriteTextTab using
            // formatSocialText, so the count comes first.
            mViewHolder.myFeedSocialView.favoriteTextTab.setText(formatSocialText(getResources().getString(R.string.favorites_people),
                    CountFormatter.format(getContext(), favoriteCount)));
            ToastUtils.applyButtonShape((Activity) getContext(), mViewHolder.myFeedSocialView.favoriteTab);
            if (artwork.isFavorite()) {
                mViewHolder.myFeedSocialView.favoriteTab.setIcon(getContext().getDrawable(R.drawable.penup_artwork_ic_favorite_on));
            } else {
                mViewHolder.myFeedSocialView.favoriteTab.setIcon(getContext().getDrawable(R.drawable.penup_artwork_ic_favorite_off));
            }
        }
    }

    /**
     * Stateless helper for a list fragment's adapter. It creates holders and binds an ArtworkItem
     * onto an ArtworkViewHolder. Its listeners cast context to BaseActivity, so context must be
     * that activity.
     */
    public static class ArtworkItemBinder {
        private final Context context;
        private final LayoutInflater inflater;
        private final Resources resources;
        private final RecyclerFragment2 listFragment;

        /**
         * Inflater and resources are taken once from context, so every method inflates and
         * resolves resources against that same context.
         */
        public ArtworkItemBinder(Context context, RecyclerFragment2 artworkFragment) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.resources = context.getResources();
            this.listFragment = artworkFragment;
        }

        /**
         * Wraps text in the link color taken from the application's resources, with a space inside
         * the tag. For example, "Ann" becomes "<font color='…'>Ann </font>" for use in
         * Html.fromHtml.
         */
        private String wrapFontColor(String orgString) {
            String wrappedString;

            wrappedString = "<font color='" +
                    PenUpApp.getInstance().getResources().getString(R.string.web_link_color) + "'>" +
                    orgString + " </font>";

            return wrappedString;
        }

        /**
         * Chooses the card layout by comparing the grid's span count with three integer resources.
         * The checks run in order simple, normal, detail, and the first match wins.
         */
        public RecyclerView.ViewHolder createViewHolder(ExStaggeredGridLayoutManager gridLayoutManager) {
            int spanCount = gridLayoutManager.getSpanCount();
            if (spanCount == resources.getInteger(R.integer.artwork_grid_simple_item)) {
                // Inflating against the activity's root view without attaching gives the card the
                // root's layout parameters; the RecyclerView attaches the view itself.
                return new ArtworkViewHolder(inflater.inflate(R.layout.artwork_grid_item_simple, ToastUtils.getRootView((Activity) context), false));
            } else if (spanCount == resources.getInteger(R.integer.artwork_grid_normal_item)) {
                return new ArtworkViewHolder(inflater.inflate(R.layout.artwork_grid_item_normal, ToastUtils.getRootView((Activity) context), false));
            } else if (spanCount == resources.getInteger(R.integer.artwork_grid_detail_item)) {
                // In detail mode, the fragment tagged "ArtworkFeedGridFragment" gets the feed
                // layout; every other fragment gets the standard detail layout.
                if ("ArtworkFeedGridFragment".equals(listFragment.getTag())) {
                    return new ArtworkViewHolder(inflater.inflate(R.layout.myfeed_grid_item_detail, ToastUtils.getRootView((Activity) context), false));
                } else {
                    return new ArtworkViewHolder(inflater.inflate(R.layout.artwork_grid_item_detail, ToastUtils.getRootView((Activity) context), false));
                }
            }
            // A span count that matches none of the resources falls back to the normal layout.
            return new ArtworkViewHolder(inflater.inflate(R.layout.artwork_grid_item_normal, ToastUtils.getRootView((Activity) context), false));
        }

        /**
         * Opens the profile for the given artist. A null artist does nothing.
         */
        public void openArtistProfile(ArtistSimpleItem artist) {
            if (artist == null) {
                return;
            }
            FragmentActivity activity = listFragment.getActivity();
            // Inside CollectionEditorActivity, profile navigation is suppressed, so artist taps
            // there do nothing.
            if (activity instanceof CollectionEditorActivity) {
                return;
            }
            Intent intent = new Intent(activity, ProfileActivity.class);
            // NEW_TASK is added and the intent carries the artist id under "artist_id"; it starts
            // from the list fragment.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("artist_id", artist.getId());
            listFragment.startActivity(intent);
        }

        /**
         * Attaches the favorite, artist, repost and card click listeners. Each listener captures
         * this holder and item, so rebinding a recycled holder replaces them.
         */
        public void bindClickListeners(final ArtworkViewHolder viewHolder,
                                       final ArtworkItem artworkItem) {
            final Utility.ArtworkUploadType type = ArtworkUtils.getArtworkUploadType(artworkItem);

            // The listener goes on favoriteButton, but only when favoriteIcon exists; layouts
            // without the icon get no favorite click.
            if (viewHolder.favoriteIcon != null) {
                viewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Favorite taps are ignored in the collection editor, and without a
                        // network they show the activity's network error.
                        if (listFragment.getActivity() instanceof CollectionEditorActivity) {
                            return;
                        }
                        if (!NetworkUtils.isConnected(context)) {
                            ((BaseActivity) context).showNetworkError();
                            return;
                        }
                        // Skips the toggle while the card reports a favorite in progress;
                        // toggleFavorite has its own requesting guard as well.
                        if (!viewHolder.artworkItemLayout.isFavoriteInProgress()) {
                            viewHolder.artworkItemLayout.toggleFavorite();
                        }
                    }
                });
            }

            // Chooses whose profile opens by upload type: a repost opens the origin artist, a
            // remix opens the posting artist, a repost of a remix opens the remix artist, and
            // anything else opens the posting artist.
            View.OnClickListener artistClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        ((BaseActivity) context).showNetworkError();
                        return;
                    }
                    if (type == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                        openArtistProfile(artworkItem.getOriginArtist());
                    } else if (type == Utility.ArtworkUploadType.REMIX_ARTWORK) {
                        openArtistProfile(artworkItem.getArtist());
                    } else if (type == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK) {
                        openArtistProfile(artworkItem.getRemixArtist());
                    } else {
                        openArtistProfile(artworkItem.getArtist());
                    }
                }
            };

            // For the sub-artist row: a reposted item opens the posting artist, otherwise the
            // origin artist.
            View.OnClickListener repostClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        ((BaseActivity) context).showNetworkError();
                        return;
                    }
                    if (artworkItem.isReposted()) {
                        openArtistProfile(artworkItem.getArtist());
                    } else {
                        openArtistProfile(artworkItem.getOriginArtist());
                    }
                }
            };

            View.OnClickListener artistTextClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        ((BaseActivity) context).showNetworkError();
                        return;
                    }
                    openArtistProfile(artworkItem.getArtist());
                }
            };

            View.OnClickListener originArtistClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        ((BaseActivity) context).showNetworkError();
                        return;
                    }
                    openArtistProfile(artworkItem.getOriginArtist());
                }
            };

            // Layouts with a combined artist layout take one listener. Otherwise the avatar and
            // name each get it, so both must exist.
            if (viewHolder.artistLayout != null) {
                viewHolder.artistLayout.setOnClickListener(artistClickListener);
            } else {
                viewHolder.avatar.setOnClickListener(artistClickListener);
                viewHolder.artistName.setOnClickListener(artistClickListener);
            }

            // In the collection editor the avatar and name have their click sound turned off,
            // since openArtistProfile does nothing there.
            if (listFragment.getActivity() instanceof CollectionEditorActivity) {
                viewHolder.avatar.setSoundEffectsEnabled(false);
                viewHolder.artistName.setSoundEffectsEnabled(false);
            }

            // subArtistLayout is used without a null check, so every card layout must contain it.
            viewHolder.subArtistLayout.setOnClickListener(repostClickListener);

            if (viewHolder.repostArtistCard != null) {
                viewHolder.repostArtistCard.setOnClickListener(artistTextClickListener);
            }
            if (viewHolder.originArtistCard != null) {
                viewHolder.originArtistCard.setOnClickListener(originArtistClickListener);
            }
        }

        /**
         * Loads the thumbnail with a placeholder and a fade-in, and sets the multi-post, winner
         * and large-favorite badges.
         */
        public void bindThumbnail(final ArtworkViewHolder viewHolder,
                                  final ArtworkItem artwork,
                                  int position, int limit) {
            // The ratio is set before loading so the view can size itself to the artwork's aspect
            // ratio.
            viewHolder.thumbnailLayout.getImageView().setArtworkRatio(artwork.getRatioThumbnail());
            viewHolder.thumbnailLayout.getImageView().setAnimationEnable(true);
            viewHolder.thumbnailLayout.showPlaceholder();

            // Multi-posting items load the thumbnail URL with "_part" appended; other items load
            // it unchanged.
            viewHolder.thumbnailLayout.getImageView().loadImage(artwork.getThumbnailUrl() +
                            (artwork.isMultiPosting() ? "_part" : ""),
                    new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e,
                                                   String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide go on with its normal
                            // handling of errors and results.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource,
                                                       String model,
                                                       Target<Bitmap> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // The item's loaded flag records whether a bitmap actually arrived;
                            // the placeholder is hidden only on success.
                            if (resource == null) {
                                artwork.setIsLoaded(false);
                            } else {
                                artwork.setIsLoaded(true);
                                viewHolder.thumbnailLayout.hidePlaceholder();
                                // Only images not served from the memory cache fade in, over 500
                                // ms from fully transparent; cached images appear at once.
                                if (!isFromMemoryCache) {
                                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                    anim.setDuration(500);
                                    viewHolder.thumbnailLayout.startAnimation(anim);
                                }
                            }
                            return false;
                        }
                    }, ImageView.ScaleType.CENTER_CROP);
            // The ratio and image may have changed the view's size, so a new layout pass is
            // requested.
            viewHolder.thumbnailLayout.getImageView().requestLayout();

            viewHolder.multiPostingIcon.setVisibility(artwork.isMultiPosting() ? View.VISIBLE : View.GONE);
            viewHolder.winnerIcon.setVisibility(artwork.isWinner() ? View.VISIBLE : View.GONE);
            // Same large-overlay logic as setFavoriteToViewHolder, applied at bind time using the
            // binder's context.
            if (viewHolder.largeFavoriteIcon != null) { /* Large item */
                if (artwork.isFavorite()) {
                    viewHolder.largeFavoriteIcon.setVisibility(View.VISIBLE);
                    viewHolder.largeFavoriteIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
                } else {
                    viewHolder.largeFavoriteIcon.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Fills the avatar, title, artist name and either the social text or the favorite icon,
         * depending on the upload type and isShowingStats.
         */
        public void bindInfo(ArtworkViewHolder viewHolder,
                             ArtworkItem artworkItem, boolean isShowingStats) {
            Utility.ArtworkUploadType type = ArtworkUtils.getArtworkUploadType(artworkItem);

            if (viewHolder.avatar != null) {
                // The old avatar is cleared first so a recycled holder does not show the previous
                // artist while the new image loads.
                viewHolder.avatar.clearImage();
                // For reposts, the avatar shows the original artist.
                if (type == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                    viewHolder.avatar.loadImage(context, artworkItem.getOriginArtist().getAvatarThumbnailUrl());
                } else if (type == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK) {
                    viewHolder.avatar.loadImage(context, artworkItem.getRemixArtist().getAvatarThumbnailUrl());
                } else {
                    viewHolder.avatar.loadImage(context, artworkItem.getArtist().getAvatarThumbnailUrl());
                }
                // The avatar's content description always names the posting artist, even when the
                // avatar image shows the origin or remix artist.
                ToastUtils.setContentDescription(viewHolder.avatar, artworkItem.getArtist().getName(), context.getString(R.string.artwork_detail_activity_artist_layout));
            }

            if (viewHolder.title != null) {
                // An empty title hides the title view; otherwise the view is shown again, since a
                // recycled holder may have hidden it.
                if (artworkItem.getTitle(context).equals("")) {
                    viewHolder.title.setVisibility(View.GONE);
                } else {
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.title.setText(artworkItem.getTitle(context));
                }
            }

            // The remix icon and sub-artist row are reset first, because a holder recycled from a
            // remix or repost may still show them.
            viewHolder.artistName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.subArtistLayout.setVisibility(View.GONE);

            // A repost shows the origin artist's name. With stats shown, the sub-artist row names
            // the reposting artist and its leading icon is tinted.
            if (type == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                viewHolder.artistName.setText(artworkItem.getOriginArtist().getName());

                if (isShowingStats) {
                    viewHolder.subArtistLayout.setVisibility(View.VISIBLE);
                    TextView subArtistName = (TextView) viewHolder.
                            subArtistLayout.findViewById(R.id.sub_artist_name);
                    subArtistName.setText(artworkItem.getArtist().getName());
                    if (subArtistName.getCompoundDrawablesRelative()[0] != null) {
                        subArtistName.getCompoundDrawablesRelative()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.artwork_grid_item_icon), PorterDuff.Mode.MULTIPLY);
                    }
                }
            } else if (type == Utility.ArtworkUploadType.REMIX_ARTWORK) {
                // A remix shows the posting artist's user name. With stats shown, a tinted remix
                // icon is placed before it.
                viewHolder.artistName.setText(artworkItem.getArtist().getUserName());
                if (isShowingStats) {
                    viewHolder.artistName.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.artwork_grid_item_normal_info_detail_sub_artist_space));
                    viewHolder.artistName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                            R.drawable.icn_feed_remix), null, null, null);
                    viewHolder.artistName.getCompoundDrawables()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.artwork_grid_item_icon), PorterDuff.Mode.MULTIPLY);
                }
            } else if (type == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK) {
                // A repost of a remix shows the remix artist, names the reposting artist in the
                // sub-artist row, and adds the remix icon, using a different padding than a plain
                // remix.
                viewHolder.artistName.setText(artworkItem.getRemixArtist().getName());

                if (isShowingStats) {
                    viewHolder.subArtistLayout.setVisibility(View.VISIBLE);
                    TextView subArtistName = (TextView) viewHolder.subArtistLayout.findViewById(R.id.sub_artist_name);
                    subArtistName.setText(artworkItem.getArtist().getName());
                    if (subArtistName.getCompoundDrawablesRelative()[0] != null) {
                        subArtistName.getCompoundDrawablesRelative()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.artwork_grid_item_icon), PorterDuff.Mode.MULTIPLY);
                    }

                    viewHolder.artistName.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.artwork_grid_item_normal_info_detail_remix_icon_space));
                    viewHolder.artistName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icn_feed_remix), null, null, null);
                    viewHolder.artistName.getCompoundDrawables()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.artwork_grid_item_icon), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                // Other uploads show the posting artist's user name.
                viewHolder.artistName.setText(artworkItem.getArtist().getUserName());
                viewHolder.subArtistLayout.setVisibility(View.GONE);
            }

            // Without stats, the social view present renders the item's counts. With stats,
            // favoriteIcon is drawn and must exist in that layout.
            if (!isShowingStats) {
                if (viewHolder.socialView != null) {
                    viewHolder.socialView.setText(artworkItem);
                } else if (viewHolder.myFeedSocialView != null) {
                    viewHolder.myFeedSocialView.setText(artworkItem);
                }
            } else {
                if (artworkItem.isFavorite()) {
                    ToastUtils.setContentDescription(viewHolder.favoriteIcon, context.getString(R.string.artwork_viewholder_favorite_on), context.getString(R.string.hover_remove_from_favorite));
                    viewHolder.favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.penup_home_artworks_list_ic_favorite_on_tint));
                } else {
                    ToastUtils.setContentDescription(viewHolder.favoriteIcon, context.getString(R.string.artwork_viewholder_favorite_off), context.getString(R.string.artwork_detail_option_favorite));
                    viewHolder.favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.penup_home_artworks_list_ic_favorite_off));
                }
            }
        }

        /**
         * Enables or disables the avatar, name, social views and description, skipping any the
         * layout lacks.
         */
        public void setItemEnabled(ArtworkViewHolder viewHolder, boolean enabled) {
            if (viewHolder.avatar != null) {
                viewHolder.avatar.setEnabled(enabled);
            }
            if (viewHolder.artistName != null) {
                viewHolder.artistName.setEnabled(enabled);
            }
            if (viewHolder.socialView != null) {
                viewHolder.socialView.setEnabled(enabled);
            }
            if (viewHolder.myFeedSocialView != null) {
                viewHolder.myFeedSocialView.setEnabled(enabled);
            }
            if (viewHolder.descriptionView != null) {
                viewHolder.descriptionView.setEnabled(enabled);
                // The description's movement method is reset to that of a newly created TextView.
                viewHolder.descriptionView.setMovementMethod(new TextView(context).getMovementMethod());
            }
        }

        /**
         * Fills the click count, repost count and date, shows the repost and origin artist cards
         * by upload type, sets accessibility text, and lays out the description with tag spans and
         * web links.
         */
        public void bindStats(ArtworkViewHolder viewHolder, ArtworkItem artworkItem) {
            TextView clickCount = (TextView) viewHolder.statsLayout.findViewById(R.id.clickCount);
            if (clickCount != null) {
                clickCount.setText(CountFormatter.format(context, artworkItem.getClickCount()));
            }
            TextView shareCount = (TextView) viewHolder.statsLayout.findViewById(R.id.shareCount);
            if (shareCount != null) {
                shareCount.setText(CountFormatter.format(context, artworkItem.getRepostCount()));
            }
            TextView update = (TextView) viewHolder.statsLayout.findViewById(R.id.update);
            if (update != null) {
                // getDate is passed to new Date(long), so it is read as milliseconds since the
                // epoch.
                update.setText(DateUtils.formatDate(context, new Date(artworkItem.getDate())));
            }
            Utility.ArtworkUploadType type = ArtworkUtils.getArtworkUploadType(artworkItem);
            // A repost shows only the "reposted by" card with the posting artist's avatar and a
            // link-colored name.
            if (type == Utility.ArtworkUploadType.REPOST_ARTWORK) {
                if (viewHolder.repostArtistCard != null) {
                    viewHolder.repostArtistCard.setVisibility(View.VISIBLE);
                    String repostTextFormat =
                            context.getResources().getString(R.string.artwork_detail_reposted_by_s);
                    viewHolder.repostArtistAvatar.loadImage(context, artworkItem.getArtist().getAvatarThumbnailUrl());
                    viewHolder.repostArtistText.setText(Html.fromHtml(
                            String.format(repostTextFormat, wrapFontColor(artworkItem.getArtist().getName()))));
                    viewHolder.repostArtistDivider.setVisibility(View.VISIBLE);
                }
                if (viewHolder.originArtistCard != null) {
                    viewHolder.originArtistCard.setVisibility(View.GONE);
                }
            } else if (type == Utility.ArtworkUploadType.REMIX_ARTWORK) {
                if (viewHolder.repostArtistCard != null) {
                    viewHolder.repostArtistCard.setVisibility(View.GONE);
                }
                if (viewHolder.originArtistCard != null) {
                    viewHolder.originArtistCard.setVisibility(View.VISIBLE);
                    String originalArtistTextFormat
                            = context.getResources().getString(R.string.artwork_detail_original_created_by);
                    viewHolder.originArtistAvatar.loadImage(context, artworkItem.getOriginArtist().getAvatarThumbnailUrl());
                    viewHolder.originArtistText.setText(Html.fromHtml(
                            String.format(originalArtistTextFormat, wrapFontColor(artworkItem.getOriginArtist().getName()))));
                }
            } else if (type == Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK) {
                if (viewHolder.repostArtistCard != null) {
                    viewHolder.repostArtistCard.setVisibility(View.VISIBLE);
                    String repostTextFormat =
                            context.getResources().getString(R.string.artwork_detail_reposted_by_s);
                    viewHolder.repostArtistAvatar.loadImage(context, artworkItem.getArtist().getAvatarThumbnailUrl());
                    viewHolder.repostArtistText.setText(Html.fromHtml(
                            String.format(repostTextFormat, wrapFontColor(artworkItem.getArtist().getName()))));
                    viewHolder.repostArtistDivider.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.originArtistCard.getLayoutParams();
                    params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_info_artist_card_margin_top);
                }
                if (viewHolder.originArtistCard != null) {
                    viewHolder.originArtistCard.setVisibility(View.VISIBLE);
                    String originalArtistTextFormat
                            = context.getResources().getString(R.string.artwork_detail_original_created_by);
                    viewHolder.originArtistAvatar.loadImage(context, artworkItem.getOriginArtist().getAvatarThumbnailUrl());
                    viewHolder.originArtistText.setText(Html.fromHtml(
                            String.format(originalArtistTextFormat, wrapFontColor(artworkItem.getOriginArtist().getName()))));
                }
            } else {
                // Plain uploads hide both cards.
                viewHolder.repostArtistCard.setVisibility(View.GONE);
                viewHolder.originArtistCard.setVisibility(View.GONE);
            }

            // Avatar and name descriptions always use the posting artist's name.
            ToastUtils.setContentDescription(viewHolder.avatar, artworkItem.getArtist().getName(), context.getResources().getString(R.string.artwork_detail_activity_artist_layout));
            ToastUtils.setContentDescription(viewHolder.artistName, artworkItem.getArtist().getName(), context.getResources().getString(R.string.artwork_detail_activity_artist_layout));
            if (viewHolder.title != null) {
                ToastUtils.setContentDescription(viewHolder.title, artworkItem.getTitle(context), context.getResources().getString(R.string.double_tap_to_go_to_detail_page));
                String defaultTitle = context.getResources().getString(R.string.post_artwork_default_title);
                String contentDescription = "";
                // This compares the text already in the title view, so bindInfo must run first for
                // it to reflect the current item. A default title gives the "artwork by artist"
                // wording; any other title includes the title as well.
                if (viewHolder.title.getText().toString().equals(defaultTitle)) {
                    contentDescription = context.getResources().getString(R.string.artwork_by_artist_name, artworkItem.getArtist().getName());
                } else {
                    contentDescription = context.getResources().getString(R.string.artwork_by_artist_name_title_title, artworkItem.getArtist().getName(), artworkItem.getTitle(context));
                }
                ToastUtils.setContentDescription(viewHolder.thumbnailLayout, contentDescription, context.getResources().getString(R.string.double_tap_to_go_to_detail_page));
            }

            // The description TextView is looked up inside descriptionView, so that view must
            // exist in every layout that calls bindStats.
            ArtworkDescriptionTextView desciptionTextView = (ArtworkDescriptionTextView) viewHolder.descriptionView.findViewById(R.id.description);
            String description = artworkItem.getDescription();
            // An empty or null description hides the whole description layout.
            if (TextUtils.isEmpty(description)) {
                viewHolder.descriptionLayout.setVisibility(View.GONE);
            } else {
                viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                // When the item has exactly one tag, four spaces are appended to the description
                // before spans are applied.
                if (artworkItem.getTagList() != null && artworkItem.getTagList().size() == 1)
                    description += "    ";
                desciptionTextView.setText(description);
                desciptionTextView.applyTagSpans(desciptionTextView.getText(), artworkItem.getTagList(), true);
                // Only web URLs are linked. The movement method is then cleared, and the view acts
                // as its own touch listener to handle taps.
                Linkify.addLinks(desciptionTextView, Linkify.WEB_URLS);
                desciptionTextView.setMovementMethod(null);
                desciptionTextView.setOnTouchListener(desciptionTextView);
                desciptionTextView.applyTagSpans(desciptionTextView.getText(), artworkItem.getTagList(), true);
            }
            // The three-line limit is set whether or not the description is shown.
            desciptionTextView.setMaxLines(3);
        }
    }
}
