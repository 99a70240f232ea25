/*
 * Base for an artwork's social tabs. It finds the artwork in the synchronizer when one exists, and
 * otherwise in the "social_item" argument. onCreate builds an ArtworkDataController for that
 * artwork's id, which subclasses later use for their list URLs. After a request succeeds, it asks
 * the artwork observer to refresh the artwork, and the origin artwork too when the artwork is a
 * copy. The synchronizer's onOpen is then called.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.main.DataObserverAdapter;
import app.observer.EventRouter;
import app.cache.ApiResponse;
import app.util3.PLogger;

public abstract class ArtworkSocialFragmentBase<V extends RecyclerView.ViewHolder> extends BaseSocialFragment<V> implements SocialMarker {
    private static final String LOG_TAG = "com.sec.penup.ui.artwork.social.h";

    public ArtworkItem artworkItem;
    public ArtworkDataController artworkController;

    /**
     * A synchronizer, when present, always wins and the cached field is ignored. Without one, the
     * argument is read only while the field is null and is then cached. A warning is logged on
     * each fallback call.
     */
    public final ArtworkItem getArtworkItem() {
        if (synchronizer == null) {
            if (artworkItem == null) {
                Bundle args = getArguments();
                // Missing arguments leave the field null, so the next call reads them again.
                artworkItem = args != null ? (ArtworkItem) args.getParcelable("social_item") : null;
                PLog.LogCategory category = PLog.LogCategory.UI;
                PLogger.logWarning(LOG_TAG, category, "getArtworkItem > mSync is not valid. ArtworkItem from Arguments first time.");
                PLogger.logWarning(LOG_TAG, category, Log.getStackTraceString(new Throwable()));
            } else {
                PLogger.logWarning(LOG_TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. ArtworkItem from member variable.");
            }
        } else {
            PLogger.logDebug(LOG_TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is valid.");
            return (ArtworkItem) synchronizer.getItem();
        }
        return artworkItem;
    }

    /**
     * Refreshes the artwork by id. For a copied artwork, the origin id is refreshed as well, so
     * both screens update.
     */
    public final void requestArtworkRefresh() {
        BaseItem item = getArtworkItem();
        if (item == null) {
            PLog.LogCategory category = PLog.LogCategory.UI;
            PLogger.logError(LOG_TAG, category, "ArtworkItem must not be null!!!");
            PLogger.logError(LOG_TAG, category, Log.getStackTraceString(new Throwable()));
        } else {
            ((DataObserverAdapter) EventRouter.getInstance().target).getArtworkObserver().refreshItem(item.getId(), null);
            if (((ArtworkItem) item).isCopied()) {
                ((DataObserverAdapter) EventRouter.getInstance().target).getArtworkObserver().refreshItem(((ArtworkItem) item).getOriginArtworkId(), null);
            }
        }
    }

    @Override
    public final void onRequestSuccess(int requestId, Object requestType, Url url, ApiResponse result) {
        // Only a successful result triggers a refresh. The synchronizer is notified and the super
        // call runs either way.
        if (result.isSuccess()) {
            requestArtworkRefresh();
        }
        if (synchronizer != null) {
            synchronizer.onOpen();
        }
        super.onRequestSuccess(requestId, requestType, url, result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller comes from the same two sources as getArtworkItem. When neither gives an
        // artwork, artworkController stays null.
        if (synchronizer == null) {
            PLog.LogCategory category = PLog.LogCategory.UI;
            PLogger.logWarning(LOG_TAG, category, "onCreate > mSync is not valid. Controller is set from argument.");
            PLogger.logWarning(LOG_TAG, category, Log.getStackTraceString(new Throwable()));
            Bundle args = getArguments();
            BaseItem baseItem = args != null ? (ArtworkItem) args.getParcelable("social_item") : null;
            if (baseItem != null) {
                artworkController = new ArtworkDataController(getActivity(), baseItem.getId(), true);
            } else {
                PLogger.logError(LOG_TAG, category, "Failed to get artwork item.");
            }
        } else {
            PLogger.logDebug(LOG_TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            if (synchronizer.getItem() != null) {
                artworkController = new ArtworkDataController(getActivity(), synchronizer.getItem().getId(), true);
            }
        }

        if (artworkController != null) {
            // Artwork requests report back to this fragment through an EventRouter.
            artworkController.setRequestListener(new EventRouter(this, 14));
        }

        // Block and data observers are registered at the end of onCreate. A subclass's
        // registerDataObserver must tolerate being called again later.
        registerBlockObserver();
        registerDataObserver();
    }
}
