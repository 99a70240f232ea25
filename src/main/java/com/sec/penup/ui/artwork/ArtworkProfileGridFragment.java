/*
 * Shows an artist's artworks as one page of a tabbed profile with a shared scrolling header. An
 * empty placeholder view is added as a grid header. Each grid scroll is passed to both the base
 * scroll holder and a ScrollTabHolder, along with this page's position. Each completed list load
 * or artwork change asks the artist controller to reload the profile. mIsRequesting tracks an open
 * request: request() sets it, onComplete and onError clear it and hide the progress dialog, and
 * onResume shows the dialog again if a request is still open. The error listener is stored here
 * and handed to the base class only between onAttach and onDetach.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.sec.penup.R;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.widget.ExStaggeredGridView;
import com.sec.penup.ui.widget.parallaxheaderviewpager.ScrollTabHolder;

public class ArtworkProfileGridFragment extends
        ArtworkGridBaseFragment<ArtworkProfileGridFragment> implements ScrollTabHolder {

    private static final String TAG = "ArtworkProfileGridFragment";

    /**
     * Set through setArtistController. While it is null, no profile reload happens.
     */
    private ArtistController mArtistController = null;
    protected ScrollTabHolder mScrollTabHolder;

    /**
     * Sent to the tab holder with each scroll so the receiver knows which page moved.
     */
    private int mPagePosition = 0;

    /**
     * True from request() until onComplete or onError.
     */
    private boolean mIsRequesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated against the grid for its layout params but not attached, then added as a
        // header, so the artworks start below it.
        View placeholder = inflater.inflate(R.layout.view_header_placeholder, mGridView, false);
        mGridView.addHeaderView(placeholder);
        // Replaces the grid's scroll listener so that scroll and refresh events reach the holders.
        mGridView.setOnScrollListener(mScrollListener);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After every completed list load the artist profile is requested again.
        setOnDataReceiveListener(new OnDataReceiveListener() {
            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                if (mArtistController != null) {
                    mArtistController.requestProfile(0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The progress dialog is shown again only if a request started before the pause has not
        // yet finished and an activity is present.
        if (mIsRequesting && getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // super is called because this class's own setOnDataErrorListener only stores the listener
        // and never reaches the base class.
        super.setOnDataErrorListener(mOnDataErrorListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared through super for the same reason.
        super.setOnDataErrorListener(null);
    }

    // Only replaces the listener kept here; it is handed to the base class in onAttach.
    @Override
    public void setOnDataErrorListener(OnDataErrorListener requestListener) {
        mOnDataErrorListener = requestListener;
    }

    public void setArtistController(ArtistController controller) {
        mArtistController = controller;
    }

    @Override
    protected void onArtworkChanged(Bundle data) {

        // The change type is only logged. Every change, whatever its type, reloads the profile
        // when a controller is set.
        Type type = (Type) data.getSerializable("artwork_changed_type");
        PLog.d(TAG, PLog.LogCategory.UI, "onArtworkChanged called > type : " + type);

        if (mArtistController != null) {
            mArtistController.requestProfile(0);
        }
    }

    @Override
    public void request() {
        // The flag is set before the base request starts, so a completion arriving during that
        // call can still clear it.
        mIsRequesting = true;
        super.request();
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // The base handling runs first. The flag is then cleared and the progress dialog hidden.
        super.onComplete(token, cookie, url, response);
        mIsRequesting = false;
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        super.onError(token, cookie, error, errorCode);
        mIsRequesting = false;
        UiCommon.showProgressDialog(getActivity(), false);
    }

    private OnDataErrorListener mOnDataErrorListener = new OnDataErrorListener() {
        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            // Same code as ArtworkGridFragment's blocked code. Unlike that class, this listener
            // uses getActivity() without falling back to a parent fragment's activity.
            if (!"SCOM_7050".equals(errorCode)) {
                new WinsetAlertDialogBuilder(getActivity())
                        .setTitle(getString(
                                R.string.error_dialog_failure_to_load,
                                getResources().getStringArray(
                                        R.array.error_dialog_load_type)[0]))
                        .setMessage(getString(R.string.error_dialog_unable_perform))
                        .setPositiveButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setNegativeButton(R.string.dialog_retry,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Goes through this class's request(), so mIsRequesting is
                                        // set again.
                                        request();
                                    }
                                })
                        .show();
            }
        }
    };

    private final ExStaggeredGridView.OnScrollListener mScrollListener = new ExStaggeredGridView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(ViewGroup view, int scrollState) {
        }

        @Override
        public void onScroll(ViewGroup view, int moveBy, int firstVisibleItem,
                int visibleItemCount, int totalItemCount, int mItemMargin) {
            // moveBy and the item margin go to mScrollHolder. The visible range and this page's
            // position go to mScrollTabHolder. Either receiver may be null and is then skipped.
            PLog.d("ArtworkPrifleFragment", PLog.LogCategory.UI, "onScroll MoveBy : " + moveBy);
            if (mScrollHolder != null) {
                mScrollHolder.onScroll(view, moveBy, firstVisibleItem, visibleItemCount,
                        totalItemCount, mItemMargin);
            }
            if (mScrollTabHolder != null) {
                mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
                        mPagePosition);
            }
        }

        @Override
        public void onRefresh(ViewGroup view, int firstVisibleItem, int mItemMargin) {
            // Refresh events go only to mScrollHolder and never to the tab holder.
            if (mScrollHolder != null) {
                mScrollHolder.onRefresh(view, firstVisibleItem, mItemMargin);
            }
        }

    };

    /**
     * The page position given here is what every later scroll reports to the tab holder.
     */
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder, int pagePosition) {
        mScrollTabHolder = scrollTabHolder;
        mPagePosition = pagePosition;
    }

    /**
     * Empty: this fragment sends tab scroll events to others but does not react to ones it
     * receives.
     */
    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int pagePosition) {
    }

    /**
     * Returns the header layout of mRefreshView's pull-to-refresh view.
     */
    public LoadingLayout getLoadingLayout() {
        return mRefreshView.getHeaderLayout();
    }

}
