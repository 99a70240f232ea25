/*
 * Base fragment for a paged list with pull-to-refresh. A PagingListController fetches pages, and
 * the result arrives in onComplete or onError. update() then copies mList into the
 * BaseRecyclerAdapter and sets the adapter's paging footer and empty state. Subclasses must assign
 * mRecyclerView before onActivityCreated. They should call setAdapter before setController,
 * because setController sends the first request and hands the controller to the adapter. A result
 * that arrives while the fragment is not resumed is held and applied in onResume. A go-to-top
 * button follows the app bar offset and fades in or out as the list scrolls.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.widget.CustomSwipeRefreshlayout;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;

public class BaseRecyclerFragment<V extends RecyclerView.ViewHolder> extends Fragment implements BaseController.RequestListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Delay in milliseconds before the refresh spinner is hidden; every path that stops the
     * spinner uses it.
     */
    protected static final int REFRESH_DELAY_TIME = 1000;
    private final static String TAG = BaseRecyclerFragment.class.getSimpleName();
    protected ExRecyclerView mRecyclerView;
    protected CustomSwipeRefreshlayout mRefreshLayout;
    protected BaseRecyclerAdapter mAdapter;
    protected AppBarLayout mAppbarLayout;
    protected PagingListController<? extends Object> mController;
    protected String mArtistId;
    protected ArtistController mArtistController;
    /**
     * Full list from the controller's latest result; update() hands it to the adapter.
     */
    protected ArrayList<? extends Object> mList;
    /**
     * Items added by the latest result. update() repaints only when this is non-empty and then
     * clears it.
     */
    protected ArrayList<? extends Object> mNewList;
    protected Url mUrl;
    /**
     * The caller's switch for pull-to-refresh. setRefreshEnable can only narrow it and never turns
     * refresh on while this is false.
     */
    private boolean mSetRefresh = true;
    private boolean mHasCollapsing = false;
    private String mEmptyText;
    /**
     * Page size: update() shows the paging footer only when a fresh page has exactly this many
     * items.
     */
    private int mPagingCount = 50;
    private Button mGoToTop;
    /**
     * Last vertical offset of the app bar, tracked only when mHasCollapsing is set; 0 means fully
     * expanded.
     */
    private int mIsCollapsed = 0;
    /**
     * Set when a result arrives while the fragment is not resumed, so that onResume applies it
     * once.
     */
    private boolean mIsUpdateNeeded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain go_to_top and the host activity must contain appbar_layout,
        // because both are used right away.
        mGoToTop = (Button) view.findViewById(R.id.go_to_top);
        mGoToTop.setContentDescription(getResources().getString(R.string.go_to_top));
        mAppbarLayout = (AppBarLayout) getActivity().findViewById(R.id.appbar_layout);
        mAppbarLayout.addOnOffsetChangedListener(this);

        mRefreshLayout = (CustomSwipeRefreshlayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.penup_blue);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, no request is sent and the network error dialog is shown instead;
                // its positive button re-requests and empties the adapter.
                if (!NetworkUtil.isAvailable(getContext())) {
                    WinsetBaseAlertDialogFragment.showDialog(
                            getActivity(),
                            ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                    -1,
                                    new OnErrorDialogClickListener() {
                                        @Override
                                        public void onPositiveClick(int token, Intent data) {
                                            request();
                                            mAdapter.clearList();
                                        }

                                        @Override
                                        public void onNegativeClick(int token, Intent data) {

                                        }
                                    }));
                    // No request will reach onComplete or onError here, so the spinner is stopped
                    // on a timer.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }, REFRESH_DELAY_TIME);
                    }
                } else if (mController != null) {
                    mController.request();
                } else {
                    // Without a controller nothing else will end the refresh, so the spinner is
                    // hidden on a timer.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, REFRESH_DELAY_TIME);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This class never sets mRecyclerView, so a subclass must assign it before this point.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        if (mGoToTop != null) {
            mGoToTop.setOnClickListener(mGoToTopClickListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsUpdateNeeded) {
            // Cleared before update() so that each deferred result is applied only once.
            mIsUpdateNeeded = false;
            update();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAppbarLayout != null) {
            // Detaching from the activity's app bar stops offset callbacks once this fragment's
            // view is gone.
            mAppbarLayout.removeOnOffsetChangedListener(this);
        }
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setController(PagingListController<? extends Object> Controller) {
        // A null argument keeps the existing controller and sends no request, but the adapter
        // still receives whichever controller is current.
        if (Controller != null) {
            mController = Controller;
            mController.setRequestListener(this);
            request();
        }
        if (mAdapter != null) {
            mAdapter.setController(mController);
        }
    }

    public PagingListController<? extends Object> getController() {
        return mController;
    }

    public void request() {
        if (mController != null) {
            mController.request();
        }
    }

    public void doPaging() {
        // Asks for the next page only when the controller reports one; otherwise it does nothing.
        if (mController != null && mController.hasNext()) {
            mController.next();
        }
    }

    public void update() {

        // Both flags are reset first, and the branches below turn them back on only where they
        // apply.
        mAdapter.setPaging(false);
        mAdapter.setEmptyFlag(false);

        // Only a non-empty batch of new items rebuilds the adapter from mList. An empty batch
        // leaves the rows as they are unless mList itself is empty.
        if (mNewList != null && !mNewList.isEmpty()) {

            PLog.d(TAG, PLog.LogCategory.COMMON,
                    getClass().getSimpleName() + "update count " + mNewList.size());

            if (mNewList != null) {
                if (mController.hasNext()) {
                    // With mPagingCount 50, a page of 50 new items while hasNext() is true turns
                    // the footer on. A page of 37 items, or no next page, leaves it off.
                    if (mNewList.size() == mPagingCount) {
                        mAdapter.setPaging(true);
                    }
                }
                mAdapter.clearList();
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();

                // Because the batch is cleared, calling update() again without new data does not
                // repaint.
                mNewList.clear();
            }
        }

        // A null or empty list still clears the adapter and raises the empty flag so that the
        // empty state can show.
        if (mList == null || mList.isEmpty()) {
            mAdapter.clearList();
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyFlag(true);
        } else {
            mAdapter.setEmptyFlag(false);
        }
        // Forces a relayout so that the footer and empty-state changes take effect.
        mRecyclerView.requestLayout();
    }

    @Override
    public void onComplete(int token, Object cookie, final Url url, Response response) {

        // The spinner is scheduled to stop before any check, so it stops even when the result is
        // dropped below.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, REFRESH_DELAY_TIME);
        }

        // A missing activity or result ends here with the lists unchanged; only the progress
        // dialog is hidden.
        if (getActivity() == null || response == null || response.getResult() == null) {
            PLog.e(TAG, PLog.LogCategory.NETWORK,
                    getClass().getSimpleName() + "response is null");
            UiCommon.showProgressDialog(getActivity(), false);
            return;
        }
        mUrl = url;

        // Both lists come from the controller for this url and response, and mList replaces the
        // previous full list.
        mList = mController.getList(url, response);
        mNewList = mController.getRefreshList(url, response);

        // When the fragment is not resumed, the data is kept and the adapter update waits for
        // onResume.
        if (!isResumed()) {
            mIsUpdateNeeded = true;
            UiCommon.showProgressDialog(getActivity(), false);
            return;
        }
        update();
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(final int token, Object cookie, BaseController.Error error, String errorCode) {

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, REFRESH_DELAY_TIME);
        }

        // Progress is hidden before the detach check, so it is dismissed even when no dialog can
        // be shown.
        UiCommon.showProgressDialog(getActivity(), false);
        if (isDetached() || getActivity() == null) {
            return;
        }
        // This one error code is neither shown nor logged; every other code shows a dialog
        // offering a retry.
        if (!"SCOM_7050".equals(errorCode)) {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, token, new OnErrorDialogClickListener() {
                @Override
                public void onPositiveClick(int token, Intent data) {
                    // Retry calls request(), not next(), even when the failure came from paging.
                    request();
                }

                @Override
                public void onNegativeClick(int token, Intent data) {
                    // lazy work for paging
                    if (mAdapter != null && mAdapter.getPaging()) {
                        mAdapter.setPaging(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // lazy work for paging
                    if (mAdapter != null && mAdapter.getPaging()) {
                        mAdapter.setPaging(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }));
            PLog.e(TAG, PLog.LogCategory.SERVER,
                    getClass().getSimpleName() + "Error : " + error.toString());
        }
    }

    private View.OnClickListener mGoToTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goToTop();
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The button is never toggled while the fragment is hosted by these three activities.
            if (!(getContext() instanceof ArtworkDetailActivity) && !(getContext() instanceof SearchActivity)
                    && !(getContext() instanceof ColoringPageDetailActivity) && mGoToTop != null) {
                // Fades in only on the change from GONE to VISIBLE, once the first visible row is
                // past position 0.
                if (mGoToTop.getVisibility() == View.GONE && mRecyclerView.getFirstVisiblePosition() != 0) {
                    mGoToTop.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                    mGoToTop.setVisibility(View.VISIBLE);
                } else if (mRecyclerView.getFirstVisiblePosition() == 0) {
                    mGoToTop.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                    mGoToTop.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mGoToTop != null) {
            // With a scroll range of 168 and an offset of -40, the translation is 40 - 168 = -128.
            // At full collapse (offset -168) it is 0.
            mGoToTop.setTranslationY(-verticalOffset - mAppbarLayout.getTotalScrollRange());
        }
        if (mHasCollapsing) {
            // Stored only for collapsing layouts, where setRefreshEnable reads it.
            mIsCollapsed = verticalOffset;
        }
    }

    public void updateArtistItem() {
        // Without an artist id, nothing is refreshed.
        if (mArtistId != null) {
            PenUpApp.getApplication().getObserverAdapter().getAritstObservable()
                    .refreshItem(mArtistId);
        }
    }

    public PagingListController<? extends Object> getPagingListController() {
        return mController;
    }

    public BaseRecyclerFragment getFragment() {
        return this;
    }

    public void setRefresh(boolean b) {
        mSetRefresh = b;
        if (mRefreshLayout != null) {
            // Applies the switch directly, replacing any state that setRefreshEnable had set.
            mRefreshLayout.setEnabled(mSetRefresh);
        }
    }

    public void setRefreshEnable(boolean b) {
        if (mRefreshLayout != null) {
            if (mHasCollapsing) {
                // With mSetRefresh true and b true, an offset of -20 disables refresh, while an
                // offset of 0 enables it.
                mRefreshLayout.setEnabled(mSetRefresh && b && mIsCollapsed == 0);
            } else {
                mRefreshLayout.setEnabled(mSetRefresh && b);
            }
        }
    }

    public void setCollapsing(boolean collapsing) {
        mHasCollapsing = collapsing;
    }

    public void setEmptyText(int id) {
        // Resources need an attached host, so a call made before attachment keeps the previous
        // text.
        if (isAdded()) {
            mEmptyText = getResources().getString(id);
        }
    }

    public String getEmptyText() {
        return mEmptyText;
    }

    public ExRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public int getAppBarLayoutScrollRange() {
        // Falls back to the action bar height dimension when no app bar was found.
        return mAppbarLayout != null ? mAppbarLayout.getTotalScrollRange() : getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
    }

    public void setPagingCount(int paging) {
        mPagingCount = paging;
    }

    public void goToTop() {
        if (mRecyclerView != null) {
            // mAppbarLayout is used without a null check, so this relies on onViewCreated having
            // already run.
            mAppbarLayout.setExpanded(true);
            mRecyclerView.smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Jump to the top after the smooth scroll has had time to run
                    mRecyclerView.scrollToPosition(0);
                }
            }, 223);
        }
    }

    /**
     * Start and end callbacks for paging; nothing in this class calls them.
     */
    public interface OnPagingListener {
        void onStart();

        void onEnd();
    }

    public String getArtistId() {
        return mArtistId;
    }
}
