/*
 * Base fragment for a page item's social lists, such as comments or favorites, which keeps the
 * item's counts in step with the list shown. In onCreate it builds a SocialController for the
 * item's id and forwards that controller's callbacks to handleRequestResult and
 * handleRequestError. The id comes from mSync when present, otherwise from the "social_item"
 * argument. It also registers two artist observers, and each one reloads the list through
 * mController. After a successful list response, the fragment either copies the controller's count
 * into the item and broadcasts the item, or broadcasts a change by id. onDestroy removes the
 * observers.
 */
package com.sec.penup.ui.beltevan.social;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.FavoriteListController;
import com.sec.penup.controller.SocialController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.artwork.social.ArtworkSocialListener;
import com.sec.penup.ui.common.BaseRecyclerFragment;

/**
 * Subclasses supply the list controller in mController; this class only adds the social
 * controller, the count sync and the artist observers.
 */
public abstract class BelteVanPageSocialRecyclerFragment<V extends RecyclerView.s0> extends BaseRecyclerFragment<V> implements ArtworkSocialListener
{
    private final static String TAG = BelteVanPageSocialRecyclerFragment.class.getCanonicalName();

    /**
     * Stays null when onCreate finds no item in mSync or the arguments, and then no request
     * listener is attached.
     */
    private SocialController socialController;
    /**
     * Cache used only when mSync is null, filled on the first successful read of the argument.
     */
    private BelteVanPageItem belteVanPageItem;
    /**
     * Both observers are kept in fields so that onDestroy can remove the same instances it added.
     */
    private ArtistBlockObserver artistBlockObserver;
    private ArtistDataObserver artistDataObserver;

    /**
     * The fragment parameter lets the block observer reach a comment-list subclass; onCreate
     * passes this.
     */
    private void registerObservers(final BelteVanPageSocialRecyclerFragment fragment) {
        artistBlockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem item, boolean isBlock) {
                // Reloads the current list so the change to a blocked or unblocked artist shows
                // up; does nothing before a controller exists.
                if (mController != null) {
                    mController.request();
                }

                // Only the comment-list subclass also marks the artist's rows as blocked; other
                // subclasses just reload.
                if (fragment instanceof BelteVanPageCommentListRecyclerFragment) {
                    BelteVanPageCommentListRecyclerFragment fragment1 = (BelteVanPageCommentListRecyclerFragment) fragment;
                    fragment1.updateBlockedArtist(item.getId(), isBlock);
                }
            }
        };

        ObserverHub.getInstance().getManager().addObserver(this.artistBlockObserver);

        artistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem item) {
                if (mController != null) {
                    mController.request();
                }
            }
        };
        ObserverHub.getInstance().getManager().addObserver(this.artistDataObserver);
    }

    private void setupRequestListener() {
        // socialController results go through the same handlers as the inherited list flow, so
        // subclasses handle both in one place.
        socialController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestError(int requestType, Object data, BaseController.Error error, String message) {
                handleRequestError(requestType, data, error);
            }

            @Override
            public void onRequestResult(int requestType, Object data, Url url, Response response) {
                handleRequestResult(requestType, data, url, response);
            }
        });
    }

    @Override
    public void onRequestResult(int requestType, Object data, Url url, Response res) {
        // Error responses skip the item update but still reach super below.
        if (!res.isError()) {
            BelteVanPageItem item = getBelteVanPageItem();
            // Counts are updated locally when the controller reports them, otherwise the item is refreshed.
            if (mController.isSupportListCount()) {
                if (mController instanceof CommentListController) {
                    // Example: when the comment controller reports 12, the item's comment count
                    // becomes 12 before the whole item is broadcast.
                    item.setCommentCount(mController.getListCount());
                } else if (mController instanceof FavoriteListController) {
                    item.setFavoriteCount(mController.getListCount());
                }

                ObserverHub.getInstance().getManager().getBelteVanPageNotifier().notifyUpdated(item);
            }
            else {
                // Without a count, only the item id is broadcast so that listeners refetch the
                // item themselves.
                notifyItemChanged();
            }
        }

        // Called after the item update, so the base class sees the new counts.
        super.onRequestResult(requestType, data, url, res);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The helper is refreshed only while it is showing, so a rotation re-lays it out for the
        // new configuration.
        if (BelteVanHelper.isShowing()) {
            BelteVanHelper.update();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mSync == null) {
            PLog.warn(TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            // Logs the stack of the current call site to trace which path created the fragment
            // without mSync; no exception is thrown.
            PLog.warn(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));

            BelteVanPageItem item = (BelteVanPageItem) getArguments().getParcelable("social_item");
            // When the argument has no item, only an error is logged and the fragment continues
            // without a social controller.
            if (item != null) {
                socialController = new SocialController(getActivity(), item.getId());
            }
            else {
                PLog.error(TAG, PLog.LogCategory.UI, "Failed to get BelteVanPageItem.");
            }
        } else {
            PLog.debug(TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            socialController = new SocialController(getActivity(), mSync.getItem().getId());
        }

        if (socialController != null) {
            setupRequestListener();
        }
        // Observers are registered even when socialController is null, because they reload through
        // mController.
        registerObservers(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removal pairs with registration in onCreate; without it the hub would keep calling into
        // a destroyed fragment.
        ObserverHub.getInstance().getManager().removeObserver(this.artistBlockObserver);
        ObserverHub.getInstance().getManager().removeObserver(this.artistDataObserver);
    }

    /**
     * May return null when onCreate could not resolve the item.
     */
    SocialController getSocialController() {
        return socialController;
    }

    /**
     * With mSync the item is read from it each time; otherwise the argument is parsed once and
     * cached in belteVanPageItem.
     */
    BelteVanPageItem getBelteVanPageItem() {
        if (mSync == null) {
            // A null argument is not cached, so the next call reads the arguments again.
            if (belteVanPageItem == null) {
                belteVanPageItem = (BelteVanPageItem) getArguments().getParcelable("social_item");
                PLog.warn(TAG, PLog.LogCategory.UI, "getBelteVanPageItem > mSync is not valid. BelteVanPageItem from Arguments first time.");
                PLog.warn(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
                return belteVanPageItem;
            }
            PLog.warn(TAG, PLog.LogCategory.UI, "getBelteVanPageItem > mSync is not valid. BelteVanPageItem from member variable.");
            return belteVanPageItem;
        } else {
            PLog.debug(TAG, PLog.LogCategory.UI, "getBelteVanPageItem > mSync is valid.");
            return (BelteVanPageItem) mSync.getItem();
        }
    }

    /**
     * Broadcasts only the item id; with no item it logs the call stack and sends nothing.
     */
    void notifyItemChanged() {
        BaseItem item = getBelteVanPageItem();

        if (item == null) {
            PLog.error(TAG, PLog.LogCategory.UI, "BelteVanPageItem must not be null!!!");
            PLog.error(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }

        String itemId = item.getId();
        ObserverHub.getInstance().getManager().getBelteVanPageNotifier().notifyChanged(itemId);
    }
}
