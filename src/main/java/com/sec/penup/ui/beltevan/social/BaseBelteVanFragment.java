/*
 * Base for page social screens. It finds the page item, builds the page's
 * BelteVanCommentController2 in onCreate and asks the app-wide page observer to refresh after a
 * successful request. getBelteVanPageItem prefers the synchronizer's item, then a cached copy,
 * then the parcel stored under "social_item" in the arguments, which it caches. onCreate takes the
 * page id from the same two sources, and subclasses read that controller's id to build their own
 * list URLs.
 */
package com.sec.penup.ui.beltevan.social;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.observer.EventRouter;

import app.comment.list.BaseArtworkAdapter;

import app.cache.ApiResponse;

import app.util3.PLogger;

import ui.viewholder.TextItemViewHolder;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BelteVanCommentController2;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.artwork.social.SocialMarker;
import com.sec.penup.ui.main.DataObserverAdapter;

public abstract class BaseBelteVanFragment<V extends RecyclerView.ViewHolder> extends BaseSocialFragment<V> implements SocialMarker {
    public static final int DEFAULT_STATE = 0;
    public BelteVanPageItem belteVanItem;
    public BelteVanCommentController2 artworkController;

    /**
     * Returns null when there is no synchronizer, no cached item, and either no arguments or no
     * parcel under "social_item". A read that finds no parcel leaves the cache empty, so the next
     * call reads the arguments again.
     */
    public final BelteVanPageItem getBelteVanPageItem() {
        if (this.synchronizer == null) {
            if (this.belteVanItem == null) {
                Bundle arguments = getArguments();
                if (arguments == null) {
                    return null;
                }
                this.belteVanItem = (BelteVanPageItem) arguments.getParcelable("social_item");
                PLogger.logWarning("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "getBelteVanPageItem > mSync is not valid. BelteVanPageItem from Arguments first time.");
                // The stack trace is logged so the caller that hit the fallback can be found.
                PLogger.logWarning("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            } else {
                PLogger.logWarning("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "getBelteVanPageItem > mSync is not valid. BelteVanPageItem from member variable.");
            }
            return this.belteVanItem;
        }
        PLogger.logDebug("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "getBelteVanPageItem > mSync is valid.");
        // With a synchronizer, its item wins and the cached field is neither read nor written.
        return (BelteVanPageItem) this.synchronizer.getItem();
    }

    /**
     * Looks up the page item and hands its id to the page observer of the shared data observer
     * adapter. A null item only logs an error with a stack trace.
     */
    public final void requestBelteVanRefresh() {
        BaseItem belteVanPageItem = getBelteVanPageItem();
        if (belteVanPageItem == null) {
            PLogger.logError("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "BelteVanPageItem must not be null!!!");
            PLogger.logError("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            ((DataObserverAdapter) EventRouter.getInstance().target).getBelteVanPageObserver().refreshItem(belteVanPageItem.getId(), null);
        }
    }

    @Override
    public final void onRequestSuccess(int requestType, Object data, Url url, ApiResponse result) {
        // The page is refreshed only on a successful result, and this happens before the base
        // class handles the response.
        if (result.isSuccess()) {
            requestBelteVanRefresh();
        }
        super.onRequestSuccess(requestType, data, url, result);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseArtworkAdapter baseArtworkAdapter = this.adapter;
        // While the adapter shows its empty state, the footer holder is stretched to full height
        // so the empty view still fills the list after the configuration change.
        if (baseArtworkAdapter.showingEmpty) {
            RecyclerView.ViewHolder footerHolder = baseArtworkAdapter.footerHolder;
            if (footerHolder != null) {
                footerHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a synchronizer the page id comes from the arguments. If that parcel is missing,
        // only an error is logged and artworkController stays unset.
        if (this.synchronizer == null) {
            PLogger.logWarning("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            PLogger.logWarning("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            Bundle arguments = getArguments();
            BelteVanPageItem belteVanPageItem = arguments != null ? (BelteVanPageItem) arguments.getParcelable("social_item") : null;
            if (belteVanPageItem != null) {
                this.artworkController = new BelteVanCommentController2(getActivity(), belteVanPageItem.getId(), true);
            } else {
                PLogger.logError("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "Failed to get BelteVanPageItem.");
            }
        } else {
            PLogger.logDebug("com.sec.penup.ui.beltevan.social.e", PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            // With a synchronizer, its item's id is used and the arguments are not read.
            this.artworkController = new BelteVanCommentController2(getActivity(), this.synchronizer.getItem().getId(), true);
        }
        // The fragment hears its page controller itself, before the block and data observers are
        // registered.
        this.artworkController.setRequestListener(this);
        // registerDataObserver dispatches to a subclass override when one exists.
        registerBlockObserver();
        registerDataObserver();
    }
}
