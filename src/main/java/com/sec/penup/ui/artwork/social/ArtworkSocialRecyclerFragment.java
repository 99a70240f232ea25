/*
 * Serves as the base for recycler fragments that list social data for one artwork. onCreate
 * resolves the artwork from the synchronizer or from the "social_item" argument. It builds an
 * ArtworkController whose callbacks go to handleRequestError and handleRequestResponse, and it
 * registers two artist observers that reload the list. onDestroy removes both observers.
 * onResponse keeps the shared ArtworkItem's counters in step with the loaded list, or asks the
 * artwork notifier to refresh it, before handing the response to the base class.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.CountableController;
import com.sec.penup.controller.FavoriteListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.BaseRecyclerFragment;

public abstract class ArtworkSocialRecyclerFragment<V extends RecyclerView.s0> extends BaseRecyclerFragment<V> implements ArtworkSocialListener {
    private static final String CLASS_TAG = ArtworkSocialRecyclerFragment.class.getCanonicalName();

    protected ArtworkController artworkController;

    /**
     * Holds the artwork read from the arguments, used only while synchronizer is null and filled
     * on the first getArtworkItem call.
     */
    private ArtworkItem cachedArtworkItem;

    private ArtistBlockObserver artistBlockObserver;

    private ArtistDataObserver artistDataObserver;

    /**
     * The observers are held in fields so onDestroy can remove the exact instances added here.
     * Both reload through listController whenever any artist update arrives.
     */
    private void registerObservers(final ArtworkSocialRecyclerFragment fragment) {
        artistBlockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean contentDeleted) {
                if (listController != null) {
                    listController.request();
                }
                // Only the comment list fragment is also told which artist changed and whether
                // content was deleted.
                if (fragment instanceof ArtworkCommentListRecyclerFragment) {
                    ((ArtworkCommentListRecyclerFragment) fragment).onArtistBlockStateChanged(artistItem.getId(), contentDeleted);
                }
            }
        };
        ObserverHub.getInstance().getRegistry().addObserver(artistBlockObserver);

        artistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                if (listController != null) {
                    listController.request();
                }
            }
        };
        ObserverHub.getInstance().getRegistry().addObserver(artistDataObserver);
    }

    private void bindRequestListener() {
        // Forwards both controller outcomes to the fragment's handlers, with arguments unchanged.
        artworkController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestFailed(int responseStatus, Object request, BaseController.Error error, String msg) {
                ArtworkSocialRecyclerFragment.this.handleRequestError(responseStatus, request, error);
            }

            @Override
            public void onRequestCompleted(int responseStatus, Object request, Url url, Response response) {
                ArtworkSocialRecyclerFragment.this.handleRequestResponse(responseStatus, request, url, response);
            }
        });
    }

    @Override
    public void onResponse(int responseStatus, Object request, Url url, Response response) {
        // Counters are touched only on a successful response; the synchronizer call and
        // super.onResponse run in either case.
        if (!response.hasError()) {
            ArtworkItem cachedArtworkItem = getArtworkItem();
            // When the list controller reports a total, it is copied into the item. For example, a
            // comment list of 7 gives setCommentCount(7) and then updateArtwork. Other countable
            // controllers only trigger the broadcast without changing a count, and controllers
            // without counts fall back to a full refresh by id.
            if (listController.isSupportListCount()) {
                // Keep the artwork's counters in sync with the loaded list size
                CountableController<?> listController = this.listController;
                if (listController instanceof CommentListController) {
                    cachedArtworkItem.setCommentCount(listController.getListCount());
                } else if (listController instanceof FavoriteListController) {
                    cachedArtworkItem.setFavoriteCount(listController.getListCount());
                }
                ObserverHub.getInstance().getRegistry().getArtworkNotifier().updateArtwork(cachedArtworkItem);
            } else {
                invalidateArtworkItem();
            }
        }

        if (synchronizer != null) {
            synchronizer.onShown();
        }

        // The base handling runs last, after the artwork item and notifier have been updated.
        super.onResponse(responseStatus, request, url, response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a synchronizer, the artwork id comes from the "social_item" argument. If that
        // argument is missing, artworkController stays null, and no request listener is bound
        // below.
        if (synchronizer == null) {
            PLog.warning(CLASS_TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            PLog.warning(CLASS_TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));

            ArtworkItem artworkItem = getArguments().getParcelable("social_item");
            if (artworkItem != null) {
                artworkController = new ArtworkController(getActivity(), artworkItem.getId());
            } else {
                PLog.error(CLASS_TAG, PLog.LogCategory.UI, "Failed to get artwork item.");
            }
        } else {
            PLog.debug(CLASS_TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            artworkController = new ArtworkController(getActivity(), synchronizer.getItem().getId());
        }

        if (artworkController != null) {
            bindRequestListener();
        }
        // Observers are registered even when artworkController stayed null, so list reloads still
        // follow artist changes.
        registerObservers(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then both observers are removed.
        ObserverHub.getInstance().getRegistry().removeObserver(artistBlockObserver);
        ObserverHub.getInstance().getRegistry().removeObserver(artistDataObserver);
    }

    /**
     * With a synchronizer, its current item is returned on every call and nothing is cached.
     * Without one, the argument is read once and reused; if it was null, the field stays null and
     * the argument is read again on the next call.
     */
    protected ArtworkItem getArtworkItem() {
        if (synchronizer == null) {
            if (cachedArtworkItem == null) {
                cachedArtworkItem = getArguments().getParcelable("social_item");
                PLog.warning(CLASS_TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. ArtworkItem from Arguments first time.");
                PLog.warning(CLASS_TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            } else {
                PLog.warning(CLASS_TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. ArtworkItem from member variable.");
            }
            return cachedArtworkItem;
        }

        PLog.debug(CLASS_TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is valid.");
        return (ArtworkItem) synchronizer.getItem();
    }

    protected void invalidateArtworkItem() {
        ArtworkItem item = getArtworkItem();
        if (item == null) {
            PLog.error(CLASS_TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.error(CLASS_TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }
        // Both the artwork and, for a copied artwork, its origin are refreshed, so each is
        // reloaded by id.
        ObserverHub.getInstance().getRegistry().getArtworkNotifier().refreshArtwork(item.getId());
        if (item.isCopied()) {
            ObserverHub.getInstance().getRegistry().getArtworkNotifier().refreshArtwork(item.getOriginArtworkId());
        }
    }
}
