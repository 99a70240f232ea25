/*
 * Base for list fragments tied to one artwork, keeping that artwork's counts and cached copies in
 * step with list responses. onCreate builds an ArtworkController from the synchronizer's artwork
 * if one was set, or else from the "artwork" argument, and getArtworkItem picks the artwork by the
 * same rule. List results from mController reach onComplete, which passes them to the process
 * listener that onCreate installs. That listener writes the comment or favorite count into the
 * artwork and notifies observers, or asks them to refetch it. An artist-block observer, added in
 * onCreate and removed in onDestroy, requests the list again on any artist update.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.FavoriteListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public abstract class ArtworkSocialRecyclerFragment<V extends RecyclerView.ViewHolder> extends ListRecyclerFragment<V>
        implements ISyncSocialState {
    private static final String TAG = "ArtworkSocialRecyclerFragment";

    /**
     * Subclasses use it to create their list controllers. It stays null when there is neither a
     * synchronizer nor an artwork argument.
     */
    protected ArtworkController mArtworkController;
    private OnRequestProcessListener mListener;
    private ArtworkDetailTabLayout mArtworkDetailTabLayout;
    private ArtistBlockObserver mArtistBLockedObserver;
    /**
     * When set, the synchronizer's artwork takes the place of the argument copy in both onCreate
     * and getArtworkItem.
     */
    protected ArtworkDetailTabLayout.ISynchronizer mSync;
    /**
     * Argument artwork, cached by the first getArtworkItem call when there is no synchronizer, so
     * later count changes land on the same object.
     */
    protected ArtworkItem mArtworkItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSync is only set through setSynchronizer, which must be called before onCreate.
        // Otherwise the artwork comes from the arguments, and a missing artwork leaves
        // mArtworkController null, so no request listener is registered on it below.
        if (mSync == null) {
            PLog.w(TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            ArtworkItem artworkItem = getArguments().getParcelable("artwork");
            if (artworkItem != null) {
                mArtworkController = new ArtworkController(getActivity(), artworkItem.getId());
            } else {
                PLog.e(TAG, PLog.LogCategory.UI, "Failed to get artwork item.");
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            mArtworkController = new ArtworkController(getActivity(), mSync.getArtworkItem().getId());
        }
        // Installed before any request, so onComplete and onError pass results to this listener
        // instead of using their own fallback, unless the listener is later replaced.
        registerRequestProcessListener();
        if (mArtworkController != null) {
            registerArtworkControlRequestListener();
        }
        // The fragment passes itself so the observer can check which subclass it is running in.
        registerArtistObserver(this);
    }

    protected ArtworkItem getArtworkItem() {
        ArtworkItem artwork;
        // Without a synchronizer the argument is read once and cached. It stays null if there is
        // no argument, and then the next call reads it again.
        if (mSync == null) {
            if (mArtworkItem == null) {
                mArtworkItem = getArguments().getParcelable("artwork");
                PLog.w(TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. ArtworkItem from Arguments first time.");
                PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            } else {
                PLog.w(TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. ArtworkItem from member variable.");
            }
            artwork = mArtworkItem;
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is valid.");
            artwork = mSync.getArtworkItem();
        }
        return artwork;
    }

    private void registerArtworkControlRequestListener() {
        // Passes the artwork controller's results to two hooks that subclasses can override; the
        // error code is not passed on.
        mArtworkController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                onArtworkRequestError(token, cookie, error);
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                onArtworkRequestComplete(token, cookie, url, response);
            }
        });
    }

    /**
     * Points mController's listener back at this fragment before the request, so the result comes
     * to onComplete and the process listener hides the progress dialog shown here.
     */
    protected void executeListRefresh() {
        UiCommon.showProgressDialog(getActivity(), true);
        mController.setRequestListener(this);
        mController.request();
    }

    private void registerRequestProcessListener() {
        setOnRequestProcessListener(new OnRequestProcessListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestDone(int token, Object cookie, Url url, Response response) {
                UiCommon.showProgressDialog(getActivity(), false);

                // Cached responses change nothing. For a fresh response from a controller that
                // reports a count, a comment list that reports 5 sets the comment count to 5. A
                // favorite list sets the favorite count, any other controller leaves both counts
                // unchanged, and observers are then notified. A controller that reports no count
                // makes observers refetch the artwork.
                if (!response.isCachedResponse()) {
                    ArtworkItem artworkItem = getArtworkItem();
                    if (mController.isSupportListCount()) {
                        if (mController instanceof CommentListController) {
                            artworkItem.setCommentCount(mController.getListCount());
                        } else if (mController instanceof FavoriteListController) {
                            artworkItem.setFavoriteCount(mController.getListCount());
                        }
                        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyArtworkUpdate(artworkItem);
                    } else {
                        syncUpdatedArtworkItem();
                    }
                }
            }

            @Override
            public void onRequestError(int token, Object cookie, BaseController.Error error, String errorCode) {
                UiCommon.showProgressDialog(getActivity(), false);
            }
        });
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        if (mListener != null) {
            mListener.onRequestDone(token, cookie, url, response);
        } else if (!response.isCachedResponse()) {
            ArtworkItem artworkItem = getArtworkItem();
            if (mController.isSupportListCount()) {
                if (mController instanceof CommentListController) {
                    artworkItem.setCommentCount(mController.getListCount());
                } else if (mController instanceof FavoriteListController) {
                    artworkItem.setFavoriteCount(mController.getListCount());
                }
                PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyArtworkUpdate(artworkItem);
            } else {
                syncUpdatedArtworkItem();
            }
        }
        super.onComplete(token, cookie, url, response);
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        // The listener is told first, then the base class handles the error.
        if (mListener != null) {
            mListener.onRequestError(token, cookie, error, errorCode);
        }
        super.onError(token, cookie, error, errorCode);
    }

    /**
     * Asks observers to refetch the artwork by id and, for a copied artwork, its origin as well,
     * so both stay up to date.
     */
    protected void syncUpdatedArtworkItem() {
        ArtworkItem artwork = getArtworkItem();
        if (artwork == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }
        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().refreshItem(artwork.getId());
        if (artwork.isCopied()) {
            PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().refreshItem(artwork.getOriginArtworkId());
        }
    }

    @Override
    public void setSynchronizer(ArtworkDetailTabLayout.ISynchronizer sync) {
        mSync = sync;
    }

    /**
     * Default hook that only logs; subclasses override it to act on artwork controller errors.
     */
    protected void onArtworkRequestError(int token, Object cookie, BaseController.Error error) {
        PLog.d(TAG, PLog.LogCategory.UI, "onArtworkRequeseError is called.");
    }

    protected void onArtworkRequestComplete(int token, Object cookie, Url url, Response response) {
        PLog.d(TAG, PLog.LogCategory.UI, "onArtworkRequestComplete is called.");
    }

    @Override
    public void onDestroy() {
        // Removed here to match the add in onCreate, which runs once per fragment instance.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);

        super.onDestroy();
    }

    public interface OnRequestProcessListener {
        void onRequestStart();

        void onRequestDone(int token, Object cookie, Url url, Response response);

        void onRequestError(int token, Object cookie, BaseController.Error error, String errorCode);
    }

    public void setOnRequestProcessListener(OnRequestProcessListener listener) {
        mListener = listener;
    }

    public void setArtworkDetailTabLayout(ArtworkDetailTabLayout layout) {
        mArtworkDetailTabLayout = layout;
    }

    public ArtworkDetailTabLayout getArtworkDetailTabLayout() {
        return mArtworkDetailTabLayout;
    }

    /**
     * On any artist update the list is requested again. Comment lists also update mentions of that
     * artist with the new blocked state.
     */
    private void registerArtistObserver(final ArtworkSocialRecyclerFragment fragment) {
        mArtistBLockedObserver = new ArtistBlockObserver() {

            @Override
            public void onArtistUpdated(ArtistItem artist, boolean isBlocked) {
                if (mController != null) {
                    mController.request();
                }

                if (fragment instanceof ArtworkCommentListRecyclerFragment) {
                    ((ArtworkCommentListRecyclerFragment) fragment).updateCommentListMention(artist.getId(), isBlocked);
                }
            }
        };

        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }
}
