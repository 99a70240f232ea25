/*
 * Base for recycler fragments that list social data of a coloring page, such as comments or
 * favorites, and keep the page's shared item in step with list responses. onCreate builds a
 * ColoringPageController for the page id, taken from sync when present or else from the
 * "social_item" argument, and routes its callbacks to onRequestError and onRequestComplete. It
 * also registers artist observers that re-request the list. When a list response arrives without
 * error, the page's comment or favorite count is set from the list count and pushed to the
 * coloring page notifier; for controllers without list counts, the notifier is asked to refresh
 * the page by id instead. onDestroy removes both observers.
 */
package com.sec.penup.ui.coloring.social;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.FavoriteListController;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.artwork.social.ArtworkSocialListener;
import com.sec.penup.ui.common.BaseRecyclerFragment;

public abstract class ColoringPageSocialRecyclerFragment<V extends RecyclerView.ViewHolder> extends BaseRecyclerFragment<V> implements
        ArtworkSocialListener {
    private static final String TAG = ColoringPageSocialRecyclerFragment.class.getCanonicalName();
    /**
     * Controller for the page itself, separate from the inherited list controller; it stays null
     * when neither sync nor the argument gives a page.
     */
    private ColoringPageController pageController;
    /**
     * Cached copy of the argument item, used only while sync is null.
     */
    protected ColoringPageItem coloringPageItem;
    private ArtistBlockObserver blockObserver;
    private ArtistDataObserver dataObserver;

    /**
     * The fragment parameter lets the block observer forward block changes to comment-list
     * subclasses. Both observers re-run the list request so the list reflects an artist's new
     * block or profile state.
     */
    private void registerObservers(final ColoringPageSocialRecyclerFragment fragment) {
        blockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(final ArtistItem item, final boolean isBlocked) {
                // controller is the inherited list controller and is checked because it may be
                // unset when the observer fires.
                if (controller != null) {
                    controller.request();
                }
                if (fragment instanceof ColoringPageCommentListRecyclerFragment) {
                    ((ColoringPageCommentListRecyclerFragment) fragment).onArtistBlockChanged(item.getId(), isBlocked);
                }
            }
        };
        ObserverHub.getInstance().getObserverManager().addObserver(blockObserver);
        dataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(final ArtistItem item) {
                if (controller != null) {
                    controller.request();
                }
            }
        };
        ObserverHub.getInstance().getObserverManager().addObserver(dataObserver);
    }

    /**
     * Forwards page controller results to the inherited handlers; the error response text is
     * dropped.
     */
    private void setupRequestListener() {
        pageController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onError(final int token, final Object arg, final BaseController.Error errCode, final String response) {
                onRequestError(token, arg, errCode);
            }

            @Override
            public void onComplete(final int token, final Object arg, final Url url, final Response response) {
                onRequestComplete(token, arg, url, response);
            }
        });
    }

    @Override
    public void onResponseReceived(final int token, final Object url, final Url arg, final Response response) {
        // Page-item bookkeeping runs only on success, while the inherited handling at the end runs
        // for every response.
        if (!response.hasError()) {
            ColoringPageItem coloringPageItem = getColoringPageItem();
            // With a counting controller, the count is written onto the shared item and broadcast
            // with updateItem, with no page reload. Example: a CommentListController whose list
            // count is 12 sets commentCount to 12.
            if (controller.isSupportListCount()) {

                if (controller instanceof CommentListController) {
                    coloringPageItem.setCommentCount(controller.getListCount());
                } else if (controller instanceof FavoriteListController) {
                    coloringPageItem.setFavoriteCount(controller.getListCount());
                }

                ObserverHub.getInstance().getObserverManager().getColoringPageNotifier().updateItem(coloringPageItem);
            } else {
                // Without list-count support, the notifier is asked to reload the page by id.
                notifyPageUpdated();
            }
        }

        super.onResponseReceived(token, url, arg, response);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without sync, the page id comes from the "social_item" argument. If that argument is
        // also missing, pageController stays null and setupRequestListener below is skipped.
        if (sync == null) {
            PLog.warn(TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            // Logs the current call stack to show how the fragment was created without sync.
            PLog.warn(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            ColoringPageItem item = getArguments().getParcelable("social_item");
            if (item != null) {
                pageController = new ColoringPageController(getActivity(), item.getId());
            } else {
                PLog.error(TAG, PLog.LogCategory.UI, "Failed to get coloringPageItem.");
            }

        } else {
            PLog.debug(TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            pageController = new ColoringPageController(getActivity(), sync.getItem().getId());
        }

        if (pageController != null) {
            setupRequestListener();
        }
        // Observers are registered even when pageController is null, because they only use the
        // list controller.
        registerObservers(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same instances registered in onCreate, so artist changes stop re-requesting
        // the list.
        ObserverHub.getInstance().getObserverManager().removeObserver(blockObserver);
        ObserverHub.getInstance().getObserverManager().removeObserver(dataObserver);

    }

    protected ColoringPageController getPageController() {
        return pageController;
    }

    /**
     * Prefers sync's item, cast to ColoringPageItem. Without sync, it reads the "social_item"
     * argument and caches it; while the result stays null, the argument is read again on every
     * call.
     */
    protected ColoringPageItem getColoringPageItem() {
        if (sync == null) {
            if (this.coloringPageItem == null) {
                coloringPageItem = getArguments().getParcelable("social_item");
                PLog.warn(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is not valid. ColoringPageItem"
                        + " from Arguments first time.");
                PLog.warn(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            } else {
                PLog.warn(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is not valid. "
                        + "ColoringPageItem from member variable.");
            }
            return coloringPageItem;
        } else {
            PLog.debug(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is valid.");
            return (ColoringPageItem) sync.getItem();
        }
    }

    /**
     * Asks the coloring page notifier to reload the page by id; with no item it only logs and
     * returns.
     */
    protected void notifyPageUpdated() {
        ColoringPageItem pageItem = getColoringPageItem();
        if (pageItem == null) {
            PLog.error(TAG, PLog.LogCategory.UI, "ColoringPageItem must not be null!!!");
            PLog.error(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }
        ObserverHub.getInstance().getObserverManager().getColoringPageNotifier().refreshItem(pageItem.getId());
    }
}
