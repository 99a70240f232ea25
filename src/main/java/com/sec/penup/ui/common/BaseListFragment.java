/*
 * Base list screen that pairs a pull-to-refresh list with a paging controller and shows an empty
 * state when there is nothing to list. onCreateView builds the layout, wraps the list in the
 * refresh view and can add a parallax placeholder header. onViewCreated then applies the header
 * texts, the click listener, the refresh mode and the default refresh and paging listeners.
 * setController registers this fragment for the controller's responses and starts a request.
 * onComplete or onError ends both indicators, and onComplete passes the controller's list to
 * update, which refills the adapter or calls showEmpty. Pulling down reaches the refresh listener,
 * whose default restarts the request.
 */
package com.sec.penup.ui.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.IPaging;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailTabLayout;
import com.sec.penup.ui.artwork.ArtworkSocialFragment;
import com.sec.penup.ui.widget.PagingListView;
import com.sec.penup.ui.widget.parallaxscroll.ScrollHolder;
import com.sec.penup.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * T is the adapter's row type; the controller may yield any subtype of T.
 */
public class BaseListFragment<T> extends ListFragment implements BaseController.RequestListener {

    private static final String TAG = "BaseListFragment";
    /**
     * Must be non-null before setController is called or a default refresh runs, since both call
     * methods on it.
     */
    protected PagingListController<? extends T> mController;
    private OnRequestProcessListener mListener;

    /**
     * Set through setListAdapter; update and showEmpty call it directly, so it must be set before
     * any response arrives.
     */
    protected ArrayAdapter<T> mAdapter;
    /**
     * The last list the controller built from a response; null until the first accepted one.
     */
    private List<? extends T> mList;

    protected TextView mHeader;
    private TextView mCountHeader;
    protected TextView mEmptyHeader;
    protected TextView mEmptyTitleView;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImage;

    private CharSequence mHeaderText;
    private CharSequence mCountHeaderText;

    private int mHeaderTextRes;
    /**
     * -1 means unset; the empty title and empty header show only when their resource id is above
     * 0.
     */
    private int mEmptyTitleRes = -1;
    private int mEmptyHeaderRes = -1;

    /**
     * showEmpty adds the computed empty height to this value and, on the profile screen, resets it
     * to 0 afterwards.
     */
    protected int mEmptyHeight = 0;
    protected boolean mEnableScroll = false;
    /**
     * Pixels of top padding given to the parallax placeholder header; read in onCreateView.
     */
    protected int mScrollableViewHeight = 0;

    /**
     * Holds a header passed to addHeaderView before the list view existed; onViewCreated adds it.
     */
    private View mHeaderView;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Scroll events are dropped until setScrollHolder supplies a holder.
            if(mScrollHolder != null) {
                mScrollHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    protected ListView mListView;
    protected PullToRefreshListView<?> mRefreshView;
    protected OnPagingListener mPagingListener;
    protected OnRefreshListener mRefreshListener;
    protected View mPagingView;

    private ArtworkDetailTabLayout mArtworkDetailTabLayout;
    protected ScrollHolder mScrollHolder;

    protected Url mUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_content, container, false);
        mHeader = (TextView)view.findViewById(R.id.header);
        mCountHeader = (TextView)view.findViewById(R.id.count);
        mEmptyTitleView = (TextView)view.findViewById(R.id.empty_title);
        mEmptyHeader = (TextView)view.findViewById(R.id.empty_header);
        mPagingView = view.findViewById(R.id.list_paging);
        mEmptyLayout = (LinearLayout)view.findViewById(R.id.empty_layout);
        mEmptyImage = (ImageView) view.findViewById(R.id.empty_image);
        ViewGroup listContainer = (ViewGroup)view.findViewById(R.id.list_container);

        // Subclasses may override onCreateListView, but the view it returns must be a
        // PullToRefreshListView or this cast fails.
        mRefreshView = (PullToRefreshListView<?>)onCreateListView(inflater, listContainer);
        // The tab layout and the parallax settings are read here, so their setters take effect
        // only when called before the view is created.
        mRefreshView.setmArtworkDetailTabLayout(mArtworkDetailTabLayout);
        mRefreshView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshView.setSupportParallaxScrollMode(mEnableScroll, mScrollableViewHeight);
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView = (ListView)mRefreshView.getRefreshableView();
        // ListFragment finds its list by android.R.id.list, so getListView in onViewCreated
        // returns this view.
        mListView.setId(android.R.id.list);
        mListView.setOnScrollListener(mScrollListener);

        listContainer.addView(mRefreshView);

        if (isEnableParallaxScroll()){
            View placeHolderView = inflater.inflate(R.layout.view_placeholder, mListView, false);
            // Reserves mScrollableViewHeight pixels above the first row.
            placeHolderView.setPadding(0, mScrollableViewHeight, 0, 0);
            mListView.addHeaderView(placeHolderView);
            PLog.d(TAG, PLog.LogCategory.UI, "ParallaxScroll enabled > Added plasceholder > Height : " + mScrollableViewHeight);
        }

        return view;
    }

    public View onCreateListView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = getListView();

        if (mHeaderView != null) {
            addHeaderView(mHeaderView);
        }

        mHeader.setVisibility(mHeaderTextRes > 0 || mHeaderText != null ? View.VISIBLE : View.GONE);
        mCountHeader.setVisibility(mCountHeaderText != null ? View.VISIBLE : View.GONE);
        // A resource id wins over plain text when both are set.
        if (mHeaderTextRes > 0) {
            mHeader.setText(mHeaderTextRes);
        } else if (mHeaderText != null) {
            mHeader.setText(mHeaderText);
        }

        if (mCountHeaderText != null) {
            mCountHeader.setText(mCountHeaderText);
        }

        if (mItemClickListener != null) {
            setOnItemClickListener(mItemClickListener);
        }

        // Pull to refresh is disabled for the artwork social tab
        if (this instanceof ArtworkSocialFragment) {
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        mRefreshView.setOnRefreshListener(mRefreshHandler);
        // The default is installed only when no listener was set earlier, so a custom listener is
        // kept.
        if (mRefreshListener == null) {
            setOnRefreshListener(mDefaultRefreshListener);
        }

        // Paging applies only when the list layout produced a PagingListView.
        if (mListView instanceof PagingListView) {
            setOnPagingListener(mDefaultPagingListener);
        }
    }

    /**
     * Adds the header to the list, or keeps it until the list view exists.
     * @param view header view
     */
    public final void addHeaderView(View view) {
        // Only one pending header is held; a second call before the view is created replaces the
        // first.
        if (mListView == null) {
            mHeaderView = view;
        } else {
            mListView.addHeaderView(view);
            // Over-scroll is turned off whenever a header is added to an existing list.
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public void setEmptyText(int resId) {
        mEmptyTitleRes = resId;
    }

    public void setEmptyText(int titleResId, int descriptionResId) {
        setEmptyText(titleResId);
    }

    public void setListAdapter(ArrayAdapter<T> adapter) {
        super.setListAdapter(adapter);
        mAdapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    public PagingListController<? extends T> getController() {
        return mController;
    }
    /**
     * Registers for responses and requests at once. Paging is wired here only if the list view
     * exists; otherwise onActivityCreated does it.
     */
    public void setController(PagingListController<? extends T> controller) {
        mController = controller;
        mController.setRequestListener(this);
        request();

        if (mListView != null) {
            setPaging(mController);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mListView != null) {
            setPaging(mController);
        }
    }

    /**
     * Only valid after onCreateView has created the refresh view.
     */
    public LoadingLayout getLoadingLayout() {
        return mRefreshView.getHeaderLayout();
    }

    public void setPaging(IPaging paging) {
        // A list view without paging support only gets an error logged.
        if (!(mListView instanceof PagingListView)) {
            PLog.e(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "Current list view does not support paging");
        } else {
            ((PagingListView) mListView).setPaging(mController);
            ((PagingListView) mListView).setOnPagingListener(mDefaultPagingListener);
        }
    }

    public void setOnRequestProcessListener(OnRequestProcessListener listener) {
        mListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnPagingListener(OnPagingListener listener) {
        mPagingListener = listener;
    }

    /**
     * Does nothing without a controller; the process listener hears onRequestStart after the
     * request is issued.
     */
    public void request() {
        if (mController != null) {
            mController.request();

            if (mListener != null) {
                mListener.onRequestStart();
            }
        }
    }

    @Override
    public void onComplete(int token, Object object, Url url, Response result) {
        // Responses that arrive after the fragment is detached, or with no result, are dropped;
        // while attached, a missing result still ends the refresh and paging indicators.
        if (getActivity() == null || result == null || result.getResult() == null) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
            if (getActivity() != null) {
                if (mRefreshListener != null) {
                    mRefreshListener.onEnd();
                }
                if (mPagingListener != null) {
                    mPagingListener.onEnd();
                }
            }
            return;
        }

        // Both indicators end on every accepted response, whether it came from a refresh or from a
        // page load.
        if (mRefreshListener != null) {
            mRefreshListener.onEnd();
        }
        if (mPagingListener != null) {
            mPagingListener.onEnd();
        }

        mUrl = url;
        // The controller turns the response into the list for that url. update replaces the
        // adapter contents with it rather than appending, so it must hold every row to show.
        mList = mController.getList(url, result);
        update(mList);

        supportUpdateListCount(url, result);


        if (mListener != null) {
            // The process listener hears about the response only after the list has been updated.
            mListener.onRequestDone(token, object, url, result);
        }
    }

    public List<? extends T> getListItem(){
        return mList;
    }

    public void update(List<? extends T> list) {
        // Nothing happens once detached. A null or empty list, or a list view that does not exist
        // yet, shows the empty state instead.
        if (getActivity() == null || isDetached()) {
            return;
        }

        if (list == null || list.isEmpty() || mListView == null) {
            showEmpty();
            return;
        }

        PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "update count " + list.size());
        // The scroll position is captured before the refill. If row 5 is first visible with its
        // top at -20 px, the posted call reapplies setSelectionFromTop(5, -20).
        final int position = mListView.getFirstVisiblePosition();

        View v = mListView.getChildAt(0);
        final int offset = v == null ? 0 : v.getTop();

        mAdapter.clear();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();

        // Restore the previous scroll position once the list has been updated
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelectionFromTop(position, offset);
            }
        });
    }

    protected void showEmpty() {
        // Clears old rows first, so an empty response also empties a list that had items.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();

        LinearLayout emptyLayout = (LinearLayout) mEmptyLayout.findViewById(R.id.empty_layout);
        LinearLayout.MarginLayoutParams linearLayoutParams = (LinearLayout.MarginLayoutParams) emptyLayout.getLayoutParams();
        // Both casts name the same params object, so the height and top margin set below both land
        // on it.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) emptyLayout.getLayoutParams();

        // On the profile screen the empty area fills the space below the profile header: with a
        // 1920 px tall screen and a 600 px header, 1320 px is added to mEmptyHeight.
        if (getContext() instanceof ProfileActivity) {
            // When Utility.isMobileKeyboard is true, the visible window frame height is used
            // instead of the full screen height.
            if (Utility.isMobileKeyboard(getContext())) {
                Rect r = new Rect();
                ((ProfileActivity)getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                mEmptyHeight += r.height() - (int) getResources().getDimensionPixelSize(R.dimen.profile_header_height);
            } else {
                mEmptyHeight += (getActivity().getResources().getDisplayMetrics().heightPixels) - getResources().getDimensionPixelSize(R.dimen.profile_header_height);
            }

            frameLayoutParams.height = mEmptyHeight;

            linearLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
            emptyLayout.setLayoutParams(linearLayoutParams);

            // The image is hidden only when the height is positive but below the profile limit.
            if (mEmptyHeight < (int)getResources().getDimensionPixelSize(R.dimen.profile_empty_space_limit)) {
                if (mEmptyHeight > 0) {
                    mEmptyImage.setVisibility(View.GONE);
                }
            }
            // Reset so the next call starts again from 0.
            mEmptyHeight = 0;
        }


        mEmptyHeader.setVisibility(mEmptyHeaderRes > 0 ? View.VISIBLE : View.GONE);
        mEmptyTitleView.setVisibility(mEmptyTitleRes > 0 ? View.VISIBLE : View.GONE);

        if (mEmptyHeaderRes > 0) {
            mEmptyHeader.setText(mEmptyHeaderRes);
        }
        if (mEmptyTitleRes > 0) {
            mEmptyTitleView.setText(mEmptyTitleRes);
        }
    }

    private void supportUpdateListCount(Url url, Response response) {
        mController.supportUpdateListCount(url, response);
    }

    public void setEmptyHeaderVisibility(boolean visible) {
        // Shows only when visibility is requested and an empty header resource is set.
        mEmptyHeader.setVisibility(visible && mEmptyHeaderRes > 0 ? View.VISIBLE : View.GONE);
    }
    public void setPullToRefreshMode(PullToRefreshBase.Mode mode)
    {
        mRefreshView.setMode(mode);
    }

    @Override
    public void onError(int token, Object object, BaseController.Error error, String errorMessage) {
        // Errors end both indicators just as responses do, then go to the process listener.
        if (mRefreshListener != null) {
            mRefreshListener.onEnd();
        }
        if (mPagingListener != null) {
            mPagingListener.onEnd();
        }

        if (mListener != null) {
            mListener.onRequestError(token, object, error, errorMessage);
        }
    }

    /**
     * Pulling down starts the refresh listener and pulling up starts the paging listener.
     */
    protected final PullToRefreshBase.OnRefreshListener2 mRefreshHandler = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            if (mRefreshListener != null) {
                mRefreshListener.onStart();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (mPagingListener != null) {
                mPagingListener.onStart();
            }
        }
    };

    protected final OnRefreshListener mDefaultRefreshListener = new OnRefreshListener() {
        @Override
        public void onStart() {
            // A refresh is skipped while the paging indicator is visible; otherwise setController
            // reruns the request with the same controller.
            if (showRefresh()) {
                setController(mController);
            }
        }

        @Override
        public void onEnd() {
            hideRefresh();
        }
    };

    /**
     * The refresh spinner and the paging footer are kept from running together, because each start
     * checks the other.
     */
    public boolean showRefresh() {
        return mPagingView.getVisibility() != View.VISIBLE;
    }

    public void hideRefresh() {
        // The refresh view is left alone once the fragment is detached.
        if (!isDetached() && mRefreshView != null) {
            mRefreshView.onRefreshComplete();
        }
    }

    protected final OnPagingListener mDefaultPagingListener = new OnPagingListener() {
        @Override
        public void onStart() {
            showPaging();
        }

        @Override
        public void onEnd() {
            hidePaging();
        }
    };

    public boolean showPaging() {
        // Returns whether the paging indicator was shown.
        if (!mRefreshView.isRefreshing()) {
            mPagingView.setVisibility(View.VISIBLE);
            mRefreshView.setPaging(true);
            return true;
        }

        return false;
    }

    public void hidePaging() {
        // getView is null once the view is destroyed, so late responses skip this.
        if (!isDetached() && getView() != null) {
            mPagingView.setVisibility(View.GONE);
            getView().invalidate();
            mRefreshView.setPaging(false);
        }
    }

    /**
     * Callbacks around each request: start when it is issued, then either done with the response
     * or error.
     */
    public interface OnRequestProcessListener {
        public void onRequestStart();
        public void onRequestDone(int token, Object object, Url url, Response result);
        public void onRequestError(int token, Object object, BaseController.Error error, String errorMessage);
    }

    public interface OnRefreshListener {
        public void onStart();
        public void onEnd();
    }

    public interface OnPagingListener {
        public void onStart();
        public void onEnd();
    }

    /**
     * Callbacks for deleting an item or editing an item at a position in a collection.
     */
    public interface OnEditCollection {

        void onDeleteItem(CollectionItem item);

        void onEditItem(CollectionItem item, int position);
    }

    public void setArtworkDetailTabLayout(ArtworkDetailTabLayout mArtworkDetailTabLayout) {
        this.mArtworkDetailTabLayout = mArtworkDetailTabLayout;
    }

    public void setScrollHolder(ScrollHolder scrollTabHolder) {
        this.mScrollHolder = scrollTabHolder;
    }

    public void setScrollableViewHeight(int height) {
        this.mScrollableViewHeight = height;
    }

    public void enableParallaxScroll(boolean enable) {
        this.mEnableScroll = enable;
    }

    public boolean isEnableParallaxScroll() {
        return this.mEnableScroll;
    }

    public void setParallaxModePullReady(boolean mode){
    }
}
