/*
 * Abstract base for list fragments on a coloring page's detail tabs. It takes the page either from
 * an ISynchronizer, which must be set before onCreate, or from the "coloringPage" argument, and
 * creates a ColoringPageController for that page's id. The controller's results are forwarded to
 * two overridable hooks that only log here. After each non-cached list response, the page's
 * comment or favorite count is set from the list count and observers are notified. If the
 * controller has no list count, the page is refreshed by id instead. An artist block observer
 * re-requests the list on block changes and, in the comment subclass, updates mentions; it is
 * removed in onDestroy.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.FavoriteListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public abstract class ColoringPageSocialRecyclerFragment<V extends RecyclerView.ViewHolder> extends ListRecyclerFragment<V>
        implements ColoringISyncSocialState {

    private static final String TAG = "ColoringPageSocialRecyclerFragment";
    protected ColoringPageItem mColoringPageItem;
    private ColoringPageController mColoringPageController;
    /**
     * When set before onCreate, this is the only source of the coloring page; when null, the
     * "coloringPage" argument is used instead.
     */
    protected ColoringPageDetailTabLayout.ISynchronizer mSync;
    private ColoringPageDetailTabLayout mColoringPageDetailTabLayout;
    private OnRequestProcessListener mListener;
    private ArtistBlockObserver mArtistBLockedObserver;

    /**
     * Called with this fragment. Any artist block change re-requests the list, and a comment list
     * fragment also updates its mentions of that artist.
     */
    private void registerArtistObserver(final ColoringPageSocialRecyclerFragment syncFragment) {
        mArtistBLockedObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                if (mController != null) {
                    mController.request();
                }

                if (syncFragment instanceof ColoringPageCommentListRecyclerFragment) {
                    ColoringPageCommentListRecyclerFragment artworkCommentListFragment = (ColoringPageCommentListRecyclerFragment) syncFragment;
                    artworkCommentListFragment.updateCommentListMention(artistItem.getId(), isBlocked);
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a synchronizer the page comes from the arguments, and the stack trace is logged
        // so the caller that skipped setSynchronizer can be found.
        if (mSync == null) {
            PLog.w(TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            ColoringPageItem coloringPageItem = getArguments().getParcelable("coloringPage");
            if (coloringPageItem != null) {
                mColoringPageController = new ColoringPageController(getActivity(), coloringPageItem.getId());
            } else {
                // If the item is also missing from the arguments, no controller is created and the
                // listener registration below is then skipped.
                PLog.e(TAG, PLog.LogCategory.UI, "Failed to get coloringPageItem.");
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            mColoringPageController = new ColoringPageController(getActivity(), mSync.getColoringPageItem().getId());
        }
        // Installs the default mListener that executeListRefresh relies on; it is set even when no
        // controller could be created.
        registerRequestProcessListener();
        if (mColoringPageController != null) {
            registerColoringPageControlRequestListener();
        }
        // Registered on every onCreate and removed in onDestroy.
        registerArtistObserver(this);
    }

    /**
     * Without a synchronizer, the argument item is read once and cached, so later calls return the
     * same object whose counts get updated. With a synchronizer, every call asks it and nothing is
     * cached.
     */
    protected ColoringPageItem getColoringPageItem() {
        ColoringPageItem coloringPageItem;
        if (mSync == null) {
            if (this.mColoringPageItem == null) {
                this.mColoringPageItem = (ColoringPageItem)getArguments().getParcelable("coloringPage");
                PLog.w(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is not valid. ColoringPageItem from Arguments first time.");
                PLog.w(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            } else {
                PLog.w(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is not valid. ColoringPageItem from member variable.");
            }
            coloringPageItem = this.mColoringPageItem;
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is valid.");
            coloringPageItem = mSync.getColoringPageItem();
        }
        return coloringPageItem;
    }

    /**
     * Both callbacks go to protected hooks that only log in this class; subclasses override them
     * to react to page requests.
     */
    private void registerColoringPageControlRequestListener() {
        mColoringPageController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int requestId, Object cookie, BaseController.Error error, String msg) {
                onColoringPageRequestError(requestId, cookie, error);
            }

            @Override
            public void onComplete(int requestId, Object cookie, Url url, Response result) {
                onColoringPageRequestComplete(requestId, cookie, url, result);
            }
        });
    }

    protected ColoringPageController getColoringPageController() {
        return mColoringPageController;
    }

    /**
     * Shows the progress dialog and replaces mController's listener before requesting. Completion
     * goes to mListener and then straight to ListRecyclerFragment.onComplete, skipping this
     * class's onComplete override, so counts are synced once, by mListener.
     */
    protected void executeListRefresh() {
        UiCommon.showProgressDialog(getActivity(), true);
        mController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int requestId, Object cookie, BaseController.Error error, String msg) {
                // mListener must be non-null here. onCreate sets one, but
                // setOnRequestProcessListener can replace it.
                mListener.onRequestError(requestId, cookie, error, msg);
                ColoringPageSocialRecyclerFragment.this.onError(requestId, cookie, error, msg);
            }

            @Override
            public void onComplete(int requestId, Object cookie, Url url, Response result) {
                mListener.onRequestDone(requestId, cookie, url, result);
                ColoringPageSocialRecyclerFragment.super.onComplete(requestId, cookie, url, result);
            }
        });
        mController.request();
    }

    private void registerRequestProcessListener() {
        setOnRequestProcessListener(new OnRequestProcessListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestDone(int requestId, Object cookie, Url url, Response result) {
                // Hides the dialog shown by executeListRefresh before any count handling.
                UiCommon.showProgressDialog(getActivity(), false);
                // Cached responses are ignored, so counts change only from fresh server data.
                if (!result.isCachedResponse()) {
                    ColoringPageItem coloringPageItem = getColoringPageItem();
                    // A controller that reports a list count writes it into the page: a comment
                    // list returning 12 sets commentCount to 12, and a favorite list sets
                    // favoriteCount. Observers are then notified. Other controllers fall back to
                    // refreshing the page by id.
                    if (mController.isSupportListCount()) {
                        if (mController instanceof CommentListController) {
                            coloringPageItem.setCommentCount(mController.getListCount());
                        } else if (mController instanceof FavoriteListController) {
                            coloringPageItem.setFavoriteCount(mController.getListCount());
                        }
                        PenUpApp.getApplication().getObserverAdapter().
                                getColoringPageObservable().notifyColoringPageUpdate(coloringPageItem);
                    } else {
                        syncUpdatedColoringPageItem();
                    }
                }
            }

            @Override
            public void onRequestError(int requestId, Object cookie, BaseController.Error error, String msg) {
                UiCommon.showProgressDialog(getActivity(), false);

            }
        });
    }

    @Override
    public void onComplete(int requestId, Object cookie, Url url, Response result) {
        // Same count sync as the request-done listener, for requests that reach the fragment's own
        // listener rather than the one set by executeListRefresh.
        if (!result.isCachedResponse()) {
            ColoringPageItem coloringPageItem = getColoringPageItem();
            if (mController.isSupportListCount()) {
                if (mController instanceof CommentListController) {
                    coloringPageItem.setCommentCount(mController.getListCount());
                } else if (mController instanceof FavoriteListController) {
                    coloringPageItem.setFavoriteCount(mController.getListCount());
                }
                PenUpApp.getApplication().getObserverAdapter().
                        getColoringPageObservable().notifyColoringPageUpdate(coloringPageItem);
            } else {
                syncUpdatedColoringPageItem();
            }
        }
        // Runs for cached and fresh responses alike, after the count handling.
        super.onComplete(requestId, cookie, url, result);
    }

    protected void syncUpdatedColoringPageItem() {
        final ColoringPageItem item = getColoringPageItem();
        // A missing page is logged with a stack trace, and no refresh is requested.
        if (item == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ColoringPageItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }
        PenUpApp application = (PenUpApp) PenUpApp.getApplication();
        // Asks the coloring page observable to reload the page with this id, instead of patching
        // counts locally.
        application.getObserverAdapter().getColoringPageObservable().refreshItem(item.getId());
    }

    @Override
    public void setSynchronizer(ColoringPageDetailTabLayout.ISynchronizer synchronizer) {
        mSync = synchronizer;
    }

    protected void onColoringPageRequestError(int requestId, Object cookie, BaseController.Error error) {
        PLog.d(TAG, PLog.LogCategory.UI, "onColoringPageRequestError is called.");
    }

    protected void onColoringPageRequestComplete(int requestId, Object cookie, Url url, Response response) {
        PLog.d(TAG, PLog.LogCategory.UI, "onColoringPageRequestComplete is called.");
    }

    public interface OnRequestProcessListener {
        void onRequestStart();
        void onRequestDone(int requestId, Object cookie, Url url, Response result);
        void onRequestError(int requestId, Object cookie, BaseController.Error error, String msg);
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onCreate.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
        super.onDestroy();
    }

    /**
     * Replaces the listener set in onCreate. The replacement must hide the progress dialog itself,
     * because executeListRefresh then calls only this one.
     */
    public void setOnRequestProcessListener(OnRequestProcessListener listener) {
        mListener = listener;
    }

    public void setColoringPageDetailTabLayout(ColoringPageDetailTabLayout coloringPageDetailTabLayout) {
        mColoringPageDetailTabLayout = coloringPageDetailTabLayout;
    }

    public ColoringPageDetailTabLayout getColoringPageDetailTabLayout() {
        return mColoringPageDetailTabLayout;
    }
}
