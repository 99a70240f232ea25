/*
 * Backs the list fragments on an artwork's detail tabs that show social entries such as comments
 * or favorites. In onCreate it builds an ArtworkController for the artwork's id and routes that
 * controller's results to two overridable hooks. It also adds a listener that drives the progress
 * dialog and, after fresh responses, pushes updated counts or a refresh through the app-wide
 * artwork observable. An artist block observer re-requests the list while the fragment lives. The
 * artwork comes from the synchronizer when setSynchronizer ran before onCreate, and otherwise from
 * the "artwork" argument.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;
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
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;

public abstract class ArtworkSocialFragment extends BaseListFragment<ArtworkSocialItem> implements ISyncSocialState {
    private static final String TAG = "ArtworkSocialFragment";

    /**
     * Kept as a field so onDestroy removes the same instance that registerArtistObserver added.
     */
    private ArtistBlockObserver mArtistBLockedObserver;

    /**
     * Set through setSynchronizer. When non-null it takes priority over the fragment arguments as
     * the source of the artwork.
     */
    protected ArtworkDetailTabLayout.ISynchronizer mSync;

    /**
     * Lazily filled from the arguments by getArtworkItem, and only used when mSync is null.
     */
    protected ArtworkItem mArtworkItem;
    private ArtworkController mArtworkController;

    /**
     * The observer re-requests the list through mController, if one is set, whenever an artist's
     * block state changes. For the comment list subclass it also updates mentions of that artist's
     * id. The fragment is passed in so the anonymous class can test its subclass.
     */
    private void registerArtistObserver(final ArtworkSocialFragment fragment) {
        mArtistBLockedObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artwork, boolean isBlocked) {
                if (mController != null) {
                    mController.request();
                }

                if (fragment instanceof ArtworkCommentListFragment) {
                    ((ArtworkCommentListFragment) fragment).updateCommentListMention(artwork.getId(), isBlocked);
                }
            }
        };

        // The observer adapter is application-wide, so this registration outlives the view and
        // must be undone in onDestroy.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null mSync here means setSynchronizer was not called before onCreate. The artwork id
        // then comes from the parcelable argument instead.
        if (mSync == null) {
            PLog.w(TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));

            ArtworkItem artwork = getArguments().getParcelable("artwork");
            if (artwork != null) {
                mArtworkController = new ArtworkController(getActivity(), artwork.getId());
            } else {
                PLog.e(TAG, PLog.LogCategory.UI, "Failed to get artwork item.");
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            mArtworkController = new ArtworkController(getActivity(), mSync.getArtworkItem().getId());
        }

        // Register request process
        registerRequestProcessListener();

        // Must run after the controller is built above, because it attaches a listener to
        // mArtworkController.
        registerArtworkControlRequestListener();

        registerArtistObserver(this);
    }

    /**
     * The synchronizer always wins. Otherwise the argument is parsed once and cached in
     * mArtworkItem, and later calls reuse it. The result is null if neither source has an artwork.
     */
    protected ArtworkItem getArtworkItem() {
        ArtworkItem artworkItem;
        if (mSync == null) {
            if (mArtworkItem == null) {
                mArtworkItem = getArguments().getParcelable("artwork");
                PLog.w(TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. "
                        + "ArtworkItem from Arguments first time.");
                PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
                artworkItem = mArtworkItem;
            } else {
                PLog.w(TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is not valid. "
                        + "ArtworkItem from member variable.");
                artworkItem = mArtworkItem;
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "getArtworkItem > mSync is valid.");
            artworkItem = mSync.getArtworkItem();
        }

        return artworkItem;
    }

    private void registerArtworkControlRequestListener() {
        // Forwards both outcomes to protected hooks, so subclasses override onArtworkRequestError
        // and onArtworkRequestComplete instead of replacing this listener.
        mArtworkController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object param, BaseController.Error errorCode, String message) {
                onArtworkRequestError(token, param, errorCode);
            }

            @Override
            public void onComplete(int token, Object param, Url url, Response result) {
                onArtworkRequestComplete(token, param, url, result);
            }
        });
    }

    protected ArtworkController getArtworkController() {
        return mArtworkController;
    }

    protected void executeListRefresh() {
        UiCommon.showProgressDialog(getActivity(), true);
        // Re-points the list controller's listener at this fragment before requesting, so the
        // result goes through the fragment's own handlers.
        mController.setRequestListener(this);
        mController.request();
    }

    private void registerRequestProcessListener() {
        setOnRequestProcessListener(new BaseListFragment.OnRequestProcessListener() {

            @Override
            public void onRequestStart() {
                UiCommon.showProgressDialog(getActivity(), true);
            }

            @Override
            public void onRequestDone(int reqToken, Object param, Url url, Response result) {
                UiCommon.showProgressDialog(getActivity(), false);

                // Cached responses are skipped, so stale data never updates counts or triggers a
                // refresh.
                if (!result.isCachedResponse()) {
                    ArtworkItem artwork = getArtworkItem();
                    // Controllers that report a count copy it into the matching field. For
                    // example, a comment list that returns 5 sets the comment count to 5, and the
                    // updated artwork is broadcast. Other controllers only ask observers to reload
                    // the artwork by id.
                    if (mController.isSupportListCount()) {
                        if (mController instanceof CommentListController) {
                            artwork.setCommentCount(mController.getListCount());
                        } else if (mController instanceof FavoriteListController) {
                            artwork.setFavoriteCount(mController.getListCount());
                        }

                        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable()
                                .notifyArtworkUpdate(artwork);
                    } else {
                        syncUpdatedArtworkItem();
                    }
                }
            }

            @Override
            public void onRequestError(int reqToken, Object param, BaseController.Error errorCode, String message) {
                UiCommon.showProgressDialog(getActivity(), false);
            }
        });
    }

    /**
     * Asks observers to reload the artwork by id, and also its origin artwork when the item is a
     * copy. A null artwork is logged and ignored.
     */
    protected void syncUpdatedArtworkItem() {
        ArtworkItem artwork = getArtworkItem();

        if (artwork == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }

        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable()
                .refreshItem(artwork.getId());

        if (artwork.isCopied()) {
            PenUpApp.getApplication().getObserverAdapter().getArtworkObservable()
                    .refreshItem(artwork.getOriginArtworkId());
        }
    }

    @Override
    public void setSynchronizer(ArtworkDetailTabLayout.ISynchronizer sync) {
        mSync = sync;
    }

    protected void onArtworkRequestError(int token, Object param, BaseController.Error errorCode) {
        PLog.d(TAG, PLog.LogCategory.UI, "onArtworkRequeseError is called.");
    }

    protected void onArtworkRequestComplete(int token, Object param, Url url, Response result) {
        PLog.d(TAG, PLog.LogCategory.UI, "onArtworkRequestComplete is called.");
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the observer cannot call back into a destroyed
        // fragment.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);

        super.onDestroy();
    }

}
