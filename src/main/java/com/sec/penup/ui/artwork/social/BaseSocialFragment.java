/*
 * Base list fragment for an artwork's social tabs. It toggles comment favorites optimistically,
 * drives paged data requests, and re-requests its list when artist data or block state changes.
 * updateFavorite changes the item and its row view first, and only then sends the favorite
 * request. Two observers are registered with the shared EventRouter target, and both are
 * unregistered in onDestroy. Side padding follows the screen width and is recomputed when the view
 * is created and on each configuration change.
 */
package com.sec.penup.ui.artwork.social;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.CommentController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.main.DataObserverAdapter;

import app.cache.ApiResponse;
import app.comment.list.ScrollableFragment;
import app.util2.CommonUtils;
import app.observer.EventRouter;
import com.sec.penup.common.tools.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;

/**
 * V is the ViewHolder type passed straight to ScrollableFragment; the public observer,
 * synchronizer and layout fields are shared with subclasses.
 */
public class BaseSocialFragment<V extends RecyclerView.ViewHolder> extends ScrollableFragment<V> {
    public static final int DEFAULT_POSITION = 0;
    public ArtistDataObserver dataObserver;
    public SocialSynchronizer synchronizer;
    public ArtistBlockObserver blockObserver;
    public SlidingLayout slidingLayout;

    @Override
    public final boolean supportsItemDecoration() {
        return false;
    }

    @Override
    public final void initFastScroller() {
        // When the fragment is not attached to an activity there is no activity context for the
        // scroller, so nothing is built.
        if (getActivity() == null) {
            return;
        }
        fastScroller = new androidx.appcompat.util.SeslRoundedCorner(getActivity(), false);
        fastScroller.setRoundedCorners(3);
    }

    public final void updateFavorite(final CommentItem item, Activity activity, View view, boolean isFavorite) {
        // An attached fragment with no network shows the toast and returns; the item, icon and
        // count stay untouched and no request is sent.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }
        // Local state changes before the server is asked, so the row reflects the tap at once.
        item.setFavorite(isFavorite);

        TextView favoriteCounTextView = view.findViewById(R.id.favorite_count);
        ImageView favoriteImageView = view.findViewById(R.id.favorite_icon);
        if (isFavorite) {
            favoriteImageView.setImageDrawable(view.getContext().getDrawable(R.drawable.ic_post_favorite_selected));
            item.setFavoriteCount(item.getFavoriteCount() + 1);
        } else {
            // Unfavoriting uses the dark-mode variant of the empty icon while dark mode is on.
            int favoriteFrame = DisplayUtils.isDarkMode() ? R.drawable.ic_post_ic_favorite_default_mode : R.drawable.ic_post_ic_favorite_default;
            favoriteImageView.setImageDrawable(view.getContext().getDrawable(favoriteFrame));
            item.setFavoriteCount(item.getFavoriteCount() - 1);
        }

        // The displayed count is capped, but the stored count is not: a count of 12000 shows
        // "9999" while the item keeps 12000.
        if (item.getFavoriteCount() > 9999) {
            favoriteCounTextView.setText(String.valueOf(9999));
        } else {
            favoriteCounTextView.setText(String.valueOf(item.getFavoriteCount()));
        }

        // The request goes out after the UI update; adding and removing use distinct request
        // codes, and the favorite flag is passed with them.
        CommentController ct = new CommentController(activity, item.getId(), true);
        ct.setRequestListener(new SocialRequestListener(0));

        if (isFavorite) {
            ct.updateFavorite(6, item, true);
        } else {
            ct.updateFavorite(7, item, false);
        }
    }

    /**
     * The default callbacks only log; subclasses override them to act on results.
     */
    public void onRequestComplete(int requestId, Object item, ApiResponse response) {
        PLogger.logDebug("com.sec.penup.ui.artwork.social.j", PLog.LogCategory.UI, "onRequestComplete is called.");
    }

    public void onRequestError(int requestId) {
        PLogger.logDebug("com.sec.penup.ui.artwork.social.j", PLog.LogCategory.UI, "onRequestError is called.");
    }

    public final void requestData2() {
        // Without a pager there is nothing to page through, so no request is made.
        if (pager == null) {
            return;
        }
        androidx.databinding.SharedUtils.S0(getActivity(), true);
        // The listener is set before request() so the response comes back to this fragment.
        pager.setRequestListener(this);
        pager.request();
    }

    public final void registerBlockObserver() {
        // Each call replaces the stored observer; onDestroy unregisters whatever the field holds
        // at that time.
        blockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean isArtistBlocked) {
                // A change in block state can change which entries show, so the list is asked again.
                if (getController() != null) {
                    getController().request();
                }
            }
        };
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(blockObserver);
    }

    public void registerDataObserver() {
        dataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                // Any artist data change reloads the list through the controller; this is skipped
                // while no controller exists.
                if (getController() != null) {
                    getController().request();
                }
            }
        };
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(dataObserver);
    }

    public final void updatePadding() {
        // Example: a width that converts to 853 dp gets content_padding on both sides, and one
        // that converts to 360 dp gets 0.
        int padding = 0;
        Context context = getContext();
        // Wide screens (800dp and more) get side padding around the list
        if ((int) DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context)) >= 800.0) {
            padding = getResources().getDimensionPixelSize(R.dimen.content_padding);
        }
        // Padding is always set, including 0, so a width that falls below the threshold after a
        // rotation loses any earlier side padding.
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation or a resize changes the screen width, so the padding is recomputed.
        updatePadding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(blockObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(dataObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMargins(0, 0, 0);
        // This sets the first padding for the current width; later width changes are handled in
        // onConfigurationChanged.
        updatePadding();
    }

}
