/*
 * Shows an artist's collections as a list from which the user can pick wallpapers, and swaps to a
 * grid of one collection's artworks when a collection is chosen. Every server reply arrives in
 * onComplete or onError and is routed by its token: TOKEN_LIST for the collection list,
 * TOKEN_COLLECTION_DETAILS for the detail request, which builds a child
 * WallpaperSelectorGridFragment in the details frame. Two observers keep the list current: a
 * collection refresh re-requests it at once, while an artwork insert or delete only sets a flag
 * that onActivityCreated acts on. The selection mode and chosen collection are saved with the
 * instance state and restored by requesting the details again. Each row of the nested adapter
 * loads its thumbnail strip on demand and drops replies meant for a row that has since been
 * recycled.
 */
package com.sec.penup.ui.wallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.ui.artwork.WallpaperSelectorGridFragment;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.DialogBuilder;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.PagingListView;
import com.sec.penup.ui.widget.parallaxheaderviewpager.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The target API only affects lint; the isDestroyed calls below are still guarded by an SDK_INT
 * check at run time.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class WallpaperCollectionListFragment extends BaseListFragment<CollectionItem> implements ScrollTabHolder, AbsListView.OnScrollListener {

    public static final String ARG_WALLPAPER_MODE = "wallpaper_mode";
    private static final String TAG = "WallpaperCollectionListFragment";
    /**
     * Instance-state keys; onSaveInstanceState and restoreStatus must use the same strings, or the
     * restore silently falls back to defaults.
     */
    private static final String KEY_COLLECTION_ITEM = "collection_item";
    private static final int COLLECTION_TOTAL_COUNT = -1;
    private static final String KEY_IS_COLLECTION_DETAIL = "is_collection_detail";
    /**
     * Tokens tell the shared onComplete and onError which request a reply belongs to; the list
     * controller is set to TOKEN_LIST, and the detail request passes TOKEN_COLLECTION_DETAILS.
     */
    private static final int TOKEN_LIST = 0;
    private static final int TOKEN_COLLECTION_DETAILS = 1;
    /**
     * mController
     * - controls 'COLLECTION' request and response.
     */
    private CollectionListController mController;
    /**
     * Created only once, in onCreateView while still null, so its items outlive a recreated view.
     */
    private CollectionListAdapter mAdapter;
    /**
     * mIsSelectionMode
     * - true while the collection details are shown.
     */
    private boolean mIsSelectionMode;
    /**
     * Last collection whose details were requested; it is saved in the instance state so the
     * details can be fetched again after recreation.
     */
    private CollectionItem mCollectionItem;
    /**
     * mList
     * - container of the collection list view
     */
    private ViewGroup mList;
    /**
     * mEmptyView, mEmptyViewTitle
     * - no artwork layout
     */
    private ScrollView mEmptyView;
    private TextView mEmptyViewTitle;
    /**
     * mArtistController
     * - creates CollectionListController
     */
    private ArtistController mArtistController;
    /**
     * Taken from the required "artistId" argument; it is also used to rebuild the list controller
     * and to refresh the artist observable.
     */
    private String mArtistId;
    /**
     * mCollectionController
     * - controls 'COLLECTION_DETAILS' request and response.
     */
    private CollectionController mCollectionController;
    /**
     * mCollectionDetailsLayout
     * - used to show "Collection Details" if necessary.
     */
    private FrameLayout mCollectionDetailsLayout;
    /**
     * mCollectionDetailsFragment
     * - 1. when collection_item is clicked from 'COLLECTION' list
     * - 2. shows the artworks of the selected collection.
     */
    private WallpaperSelectorGridFragment mCollectionDetailsFragment;
    /**
     * Registered in onActivityCreated and removed in onDestroyView, so refreshes are only handled
     * while the view exists.
     */
    private final CollectionDataObserver mCollectionDataObserver = new CollectionDataObserver() {
        @Override
        public void onCollectionRefresh() {
            PLog.d(TAG, PLog.LogCategory.COMMON, "onCollectionRefresh > called");
            // The controller is rebuilt here when missing, and the listener is attached because
            // the wiring in onCreateView runs only once.
            if (null == mController) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "CollectionListController is null");
                mArtistController = new ArtistController(getActivity(), mArtistId);
                mArtistController.setRequestListener(WallpaperCollectionListFragment.this);
                mController = mArtistController.createCollectionListController(20, false);
            }
            // Resets the token so the reply goes to the TOKEN_LIST branch of onComplete.
            mController.setToken(TOKEN_LIST);
            request();
            // After re-requesting the list, the artist and artwork observables are told to refresh
            // so other screens pick up the change.
            PenUpApp.getApplication().getObserverAdapter().getAritstObservable().refreshItem(mArtistId);
            PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
        }

        @Override
        public void onCollectionDelete() {
        }
    };
    /**
     * Registered in onCreate and removed in onDetach, so changes made while the view is destroyed
     * are still noticed; it only sets mArtworkChanged, which onActivityCreated consumes.
     */
    private final ArtworkDataObserver mArtworkDataObserver = new ArtworkDataObserver() {
        @Override
        public void onArtworkInsert(ArtworkItem artwork) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "onArtworkInserted > called");
            mArtworkChanged = true;
        }

        @Override
        public void onArtworkDelete(ArtworkItem artwork) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "onArtworkDeleted > called");
            mArtworkChanged = true;
        }
    };
    /**
     * When non-null, list scroll events are forwarded to it with page position 0.
     */
    protected ScrollTabHolder mScrollTabHolder;
    /**
     * misRequesting
     * true while a list request is in progress
     */
    private boolean misRequesting = false;
    /**
     * Set by the artwork observer and cleared in onActivityCreated after the list has been
     * requested again.
     */
    private boolean mArtworkChanged;
    /**
     * mCollectionName
     * shown in the action bar for the collection details
     */
    private String mCollectionName;
    /**
     * Handed to the PagingListView in onActivityCreated, so setScrollParentView must be called
     * before then to take effect.
     */
    private View mScrollParenView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PLog.d(TAG, PLog.LogCategory.COMMON, "onCreate > ");
        // Arguments are required; a missing bundle or an empty artist id fails fast with
        // IllegalArgumentException.
        final Bundle args = getArguments();

        if (null == args) {
            throw new IllegalArgumentException("arguments must not be null");
        }

        mArtistId = args.getString("artistId");
        if (TextUtils.isEmpty(mArtistId)) {
            throw new IllegalArgumentException("artist id must not be null");
        }

        /**
         * Artwork Observer registered.
         * - When an artwork is added or deleted, the collection list is refreshed.
         */
        PLog.d(TAG, PLog.LogCategory.COMMON, "OnCreate > Collection mArtworkObserver registered");
        // Registered here rather than with the view so artwork changes are recorded for the whole
        // attachment of the fragment.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);

        // Page size is 20, the same as the fallback controllers built in request() and the
        // collection observer; its listener is attached in onCreateView.
        mController = ArtistController.createCollectionListController(getActivity(), mArtistId, 20, false);

    }

    /**
     * Saves the selection mode and the selected collection.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_COLLECTION_DETAIL, mIsSelectionMode);
        // The item may be null if no collection was ever chosen; restoreStatus checks for that.
        outState.putParcelable(KEY_COLLECTION_ITEM, mCollectionItem);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This runs after onCreateView and onActivityCreated, so the views and listeners already
        // exist when restoreStatus re-requests the details.
        restoreStatus(savedInstanceState);
    }

    /**
     * Restores the selection mode and requests the saved collection details again.
     */
    private void restoreStatus(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the selection mode keeps its current value.
        if (null != savedInstanceState) {
            mIsSelectionMode = savedInstanceState.getBoolean(KEY_IS_COLLECTION_DETAIL);
            if (mIsSelectionMode) {
                // get mCollectionItem
                mCollectionItem = (CollectionItem) savedInstanceState.getParcelable(KEY_COLLECTION_ITEM);

                if (null != mCollectionItem) {
                    // The child grid is not restored directly; the details are fetched again and
                    // the reply rebuilds the grid fragment.
                    requestCollectionDetail(mCollectionItem);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "onCreateView > ");
        View view = inflater.inflate(R.layout.wallpaper_collection_list, container, false);
        // The list view of the base fragment is placed into the list container.
        mList = ((ViewGroup) view.findViewById(R.id.list_container));
        // The list view built by the base class is nested inside this layout's list container.
        mList.addView(super.onCreateView(inflater, container, savedInstanceState));
        /**
         * Depends on mIsSelectionMode, property of mList / mCollectionDetails(Grid Selector) changes.
         */
        mCollectionDetailsLayout = (FrameLayout) view.findViewById(R.id.collection_details);
        mEmptyView = (ScrollView) view.findViewById(R.id.empty_view);
        mEmptyViewTitle = (TextView) mEmptyView.findViewById(R.id.empty_title);
        mEmptyViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.image_empty, 0, 0);
        mEmptyViewTitle.setText(R.string.no_artworks);

        // On a recreated view with the fragment still in selection mode, the details frame is
        // shown instead of the list.
        if (mIsSelectionMode) {
            mList.setVisibility(View.GONE);
            mCollectionDetailsLayout.setVisibility(View.VISIBLE);
        }

        // This does nothing on first creation, because setEmptyText needs mAdapter, which is
        // assigned just below.
        setEmptyText();

        // Adapter and controller wiring is done only once; a recreated view reuses the same
        // adapter and controller.
        if (null == mAdapter) {
            mAdapter = new CollectionListAdapter(getActivity(), this);
            setListAdapter(mAdapter);
            mController.setToken(TOKEN_LIST);
            /**
             * setRequestListener
             * - main request call for Collection list.
             */
            mController.setRequestListener(this);
            setController(mController);
        }

        return view;
    }

    @Override
    public View onCreateListView(LayoutInflater inflater, ViewGroup container) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "onCreateListView > ");
        return super.onCreateListView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PLog.d(TAG, PLog.LogCategory.COMMON, "onActivityCreated > ");
        // Line devider is not necessary in this layout. this removes it.
        getListView().setDivider(null);
        PagingListView listView = (PagingListView) getListView();
        // Uses whatever view setScrollParentView stored; null if it was never called.
        listView.setScrollParentView(mScrollParenView);
        // Pull-to-refresh is off, so the list reloads only through the observers, the retry button
        // or request().
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        Preferences.getSettingSharedPreferences(getActivity());
        setHasOptionsMenu(true);
        PLog.d(TAG, PLog.LogCategory.COMMON, "mCollectionObserver registered");
        // Paired with the removal in onDestroyView, so each created view registers once.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mCollectionDataObserver);

        // Catches artwork changes that happened while the view was gone; the flag is cleared only
        // after the request is sent.
        if (mArtworkChanged) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "mArtworkChanged >");
            request();
            mArtworkChanged = false;
        }
    }

    /**
     * Returns getActivity(), or, when that activity is destroyed on API 17 or later, the parent
     * fragment's activity if there is a parent; the result may still be null.
     */
    private Activity getCurrentActivity() {
        Activity activity = getActivity();

        if (null == activity) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "getActivity is null");
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

            // isDestroyed exists only from API 17, which is why the SDK_INT check above guards it.
            if (activity.isDestroyed()) {
                if (null != this.getParentFragment()) {
                    activity = this.getParentFragment().getActivity();
                }
            }
        }
        return activity;
    }

    @Override
    public void onComplete(final int token, final Object cookie, final Url url, final Response response) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "onComplete > ");
        // Cleared before the activity check, so onResume stops reopening the progress dialog even
        // if the reply cannot be shown.
        misRequesting = false;

        Activity activity = getCurrentActivity();

        if (null == activity) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null");
        } else {

            switch (token) {
                case TOKEN_LIST:

                    UiCommon.showProgressDialog(activity, false);
                    // The base class handles the reply first; the loop below then works on what
                    // the adapter holds.
                    super.onComplete(token, cookie, url, response);
                    // drop collections without artworks
                    for (int i = 0; i < mAdapter.getCount(); ) {
                        // The index advances only when an item is kept, because a removal shifts
                        // the next item into slot i; with artwork counts [0, 0, 3], the first two
                        // are removed at i = 0 and the loop ends after keeping the third.
                        if (0 == mAdapter.getItem(i).getArtworkCount()) {
                            mAdapter.remove(mAdapter.getItem(i));
                        } else {
                            ++i;
                        }
                    }
                    // If every collection was empty and removed, the empty view is shown.
                    setEmptyText();
                    break;

                case TOKEN_COLLECTION_DETAILS:

                    UiCommon.showProgressDialog(activity, false);
                    // The grid is built around a list controller obtained from the detail
                    // controller, with refresh turned off.
                    final ArtworkListController artworkListController = mCollectionController.createArtworkListController(0);
                    artworkListController.setIsRefreash(false);

                    mCollectionDetailsFragment = WallpaperSelectorGridFragment.creator(new WallpaperSelectorGridFragment(),
                            artworkListController,
                            ArtworkGridBaseFragment.ObserverSelector.all(), false);

                    // Allowing state loss avoids the IllegalStateException a plain commit throws
                    // when the reply arrives after the state was saved.
                    getChildFragmentManager().beginTransaction().replace(R.id.collection_details, mCollectionDetailsFragment).commitAllowingStateLoss();

                    // show the collection name in the action bar
                    if (activity instanceof WallpaperActivity) {
                        ((WallpaperActivity) activity).updateActionBar(true, mCollectionName);
                    }
                    break;

                default:

                    break;
            }
        }
    }

    @Override
    public void onError(final int token, final Object cookie, final BaseController.Error error, final String errorCode) {
        // The base class sees the error first; the flag is then cleared so onResume stops
        // reshowing the progress dialog.
        super.onError(token, cookie, error, errorCode);
        misRequesting = false;

        Activity activity = getCurrentActivity();

        if (null == activity) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null");
        } else {

            // The progress dialog is closed for every token, but only list failures show an error
            // dialog.
            UiCommon.showProgressDialog(activity, false);
            final DialogBuilder builder = new DialogBuilder(getActivity());

            switch (token) {
                case TOKEN_LIST:

                    // Retry calls request() again, which reopens the progress dialog; OK only
                    // dismisses the dialog.
                    builder.setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                            .setMessage(R.string.error_dialog_unable_perform)
                            .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    request();
                                }
                            }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    }).show();

                    break;

                default:

                    break;
            }
        }
    }

    /**
     * Starts a new request of the Collection list.
     */
    @Override
    public void request() {
        PLog.e(TAG, PLog.LogCategory.COMMON, "request > ");

        // The progress dialog goes to the same activity getCurrentActivity would pick; with no
        // activity the request is still sent, just without a dialog.
        Activity activity = getActivity();
        if (null == activity) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "before show Dialog check the activity, but this activity is null");
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

                if (activity.isDestroyed()) {
                    if (null != this.getParentFragment()) {
                        activity = this.getParentFragment().getActivity();
                    }
                }
            }
            UiCommon.showProgressDialog(activity, true);
        }

        // Rebuilds the controller with the listener attached when it is missing, using the same
        // page size of 20.
        if (null == this.mController) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "CollectionListController is null");
            this.mArtistController = new ArtistController(getActivity(), mArtistId);
            this.mArtistController.setRequestListener(this);
            this.mController = this.mArtistController.createCollectionListController(20, false);
        }

        // Checked by onResume to reopen the progress dialog while the reply is still pending.
        misRequesting = true;
        this.mController.request();

    }

    /**
     * Requests the details of the clicked collection.
     */
    @Override
    public void onListItemClick(final ListView l, final View v, int position, final long id) {
        // The host must be a WallpaperActivity; details are requested only while checkNetwork
        // returns true.
        WallpaperActivity activity = (WallpaperActivity) getActivity();

        if (activity.checkNetwork()) {
            // List positions include header rows; with one header, a tap at position 3 maps to
            // adapter item 2, and the bound check skips footer rows.
            position -= l.getHeaderViewsCount();
            if (position < mAdapter.getCount()) {
                final CollectionItem collection = mAdapter.getItem(position);
                requestCollectionDetail(collection);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "onActivityResult > called");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request still pending across a pause gets its progress dialog back when the fragment
        // resumes.
        if (misRequesting) {
            if (null != getActivity()) {
                UiCommon.showProgressDialog(getActivity(), true);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PLog.d(TAG, PLog.LogCategory.COMMON, "Collection mCollectionObserver removed");
        // Matches the registration in onActivityCreated.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mCollectionDataObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PLog.d(TAG, PLog.LogCategory.COMMON, "Collection mArtworkObserver removed");
        // Matches the registration in onCreate.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
    }

    public void setScrollParentView(View view) {
        this.mScrollParenView = view;
    }

    /**
     * Used by list clicks, by the row's next button and by restoreStatus; each call builds a new
     * CollectionController, and the list and details containers are switched only through
     * setCollectionListView.
     */
    private void requestCollectionDetail(final CollectionItem item) {
        mCollectionItem = item;
        mCollectionName = item.getName();

        /**
         * mCollectionController
         * - requestDetail collection list
         */
        mCollectionController = new CollectionController(getActivity(), item.getId());
        mCollectionController.setRequestListener(this);
        // The progress dialog shown here is closed by onComplete or by the error path, when
        // the detail request finishes.
        UiCommon.showProgressDialog(getActivity(), true);
        mCollectionController.requestDetail(TOKEN_COLLECTION_DETAILS);

    }

    /**
     * Null until the first detail reply has built the grid fragment.
     */
    public WallpaperSelectorGridFragment getWallpaperGridSelectorFragment() {
        return mCollectionDetailsFragment;
    }

    /**
     * Shows the empty view when the adapter has no items and hides it otherwise; before the views
     * and adapter exist it does nothing.
     */
    public void setEmptyText() {

        if (mEmptyView != null && mAdapter != null) {
            if (mAdapter.getCount() <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyViewTitle.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mEmptyViewTitle.setVisibility(View.GONE);
            }
        }
    }

    public boolean isSelectionMode() {
        return mIsSelectionMode;
    }

    /**
     * Switches which container is visible and records the mode; mList and mCollectionDetailsLayout
     * come from onCreateView, so it must not be called before then.
     */
    public void setCollectionListView(boolean isSelectionMode) {
        if (isSelectionMode) {
            mList.setVisibility(View.GONE);
            mCollectionDetailsLayout.setVisibility(View.VISIBLE);
            mIsSelectionMode = isSelectionMode;
        } else {
            mList.setVisibility(View.VISIBLE);
            mCollectionDetailsLayout.setVisibility(View.GONE);
            mIsSelectionMode = isSelectionMode;
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // A zero height with the list already past its first row leaves the scroll as it is;
        // otherwise row 1 is placed scrollHeight pixels from the top, so adjustScroll(120) puts
        // row 1 at 120 pixels.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }

        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollTabHolder != null) {
            // This list forwards page position 0 to the holder.
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The layout resource passed to ArrayAdapter is 0 because getView inflates each row itself.
     */
    private static class CollectionListAdapter extends ArrayAdapter<CollectionItem> {
        private final LayoutInflater mInflater;
        private final WallpaperCollectionListFragment mFragment;
        private final View.OnClickListener mOnWallpaperSelectorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is re-set to the row position on every bind, so a recycled button
                // reports the row it now shows.
                final int position = (Integer) v.getTag();
                final CollectionItem collection = getItem(position);

                if (null != mFragment) {
                    mFragment.requestCollectionDetail(collection);
                }
            }
        };

        public CollectionListAdapter(final Activity activity, final WallpaperCollectionListFragment fragment) {
            super(activity, 0);
            mFragment = fragment;
            // Rows are inflated with the application context rather than the activity.
            mInflater = LayoutInflater.from(activity.getApplicationContext());
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;

            ViewHolder holder;
            // A new row gets a ViewHolder stored in its tag; a recycled row reuses the one already
            // there.
            if (null == view) {
                view = mInflater.inflate(R.layout.wallpaper_collection_list_item, null);

                holder = new ViewHolder();

                holder.next = (ImageButton) view.findViewById(R.id.next);
                holder.next.setOnClickListener(mOnWallpaperSelectorClickListener);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.count = (TextView) view.findViewById(R.id.num_posts);
                holder.thumbnailsRow = (ArtworkThumbnailListView) view.findViewById(R.id.thumbnails_row);
                holder.post_no_artwork = (TextView) view.findViewById(R.id.no_artwork_not_me);

                view.setTag(holder);
            } else {
                holder = ((ViewHolder) view.getTag());
            }

            // Records which position the row now shows, so thumbnail replies for an older position
            // can be ignored.
            holder.position = position;

            final CollectionItem item = getItem(position);
            // tag the ImageButton with the position of its row
            holder.next.setTag(position);
            holder.name.setText(item.getName());
            final int ArtworkCount = item.getArtworkCount();

            // The plural form depends on the count, which is also passed as the format argument.
            final String strPostCount = getContext().getResources().getQuantityString(R.plurals.count_of_post,
                    ArtworkCount, ArtworkCount);
            final SpannableString spanCount = new SpannableString(strPostCount);

            holder.count.setText(spanCount);

            if (ArtworkCount > 0) {

                // Clears thumbnails left by a recycled row before new ones are loaded.
                holder.thumbnailsRow.reset();
                if (ArtworkCount > 0) {

                    boolean needRequestThumbnail = false;
                    final List<ArtworkSimpleItem> artworkList = item.getArtworkList();
                    // One thumbnail is wanted per column in the strip.
                    final int requestCount = holder.thumbnailsRow.getNumColumns();

                    holder.thumbnailsRow.setVisibility(View.VISIBLE);

                    // A fetch is needed when no list is cached, or when the collection has at
                    // least as many artworks as columns but fewer are cached; with 4 columns,
                    // count 10 and 2 cached, it fetches, while count 3 with 3 cached shows them
                    // directly.
                    if (null == artworkList) {
                        needRequestThumbnail = true;
                    } else {
                        PLog.i(TAG, PLog.LogCategory.UI, "artworkList is not null. > count : " + ArtworkCount + ", artworkList size : " + artworkList.size());
                        if (ArtworkCount >= requestCount && artworkList.size() < requestCount) {
                            needRequestThumbnail = true;
                        }
                    }

                    PLog.i(TAG, PLog.LogCategory.UI, "position : " + position + ", needRequestThumbnail : " + needRequestThumbnail);
                    if (needRequestThumbnail) {
                        requestArtworkThumbnail(position, requestCount, holder);
                    } else {
                        setCollectionItem(artworkList, holder);
                    }
                    holder.post_no_artwork.setVisibility(View.GONE);
                } else {
                    holder.post_no_artwork.setVisibility(View.VISIBLE);
                }
            } else {
                holder.post_no_artwork.setVisibility(View.GONE);
            }

            // A recycled row may have its strip visible, so empty collections hide it again.
            if (ArtworkCount == 0) {
                holder.thumbnailsRow.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Rows of collections with no artworks cannot be clicked.
         */
        @Override
        public boolean isEnabled(final int position) {
            final CollectionItem item = getItem(position);
            return item.getArtworkCount() != 0;
        }

        /**
         * Loads the thumbnails of a collection and shows them if the row still shows that position.
         */
        private void requestArtworkThumbnail(final int position, final int count, final ViewHolder holder) {
            final CollectionItem item = getItem(position);
            final ArtworkSimpleListController controller = CollectionController.createThumbnailListController(getContext(), item.getId(), count);
            controller.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    // A row recycled from position 2 to 9 has holder.position 9, so a reply with
                    // token 2 is dropped.
                    if (token != holder.position) {
                        return;
                    }
                    final ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                    if (null != list) {
                        // Caches the list on the item so the next bind shows it without a request.
                        getItem(position).setArtworkList(list);
                        setCollectionItem(list, holder);
                    }
                }
            });
            controller.setToken(position);
            controller.request();

        }

        /**
         * Fills cells with the small thumbnails, up to the smaller of the list size and the column
         * count, cropped to center; an empty list leaves the row unchanged.
         */
        private void setCollectionItem(final List<ArtworkSimpleItem> artworkList, final ViewHolder holder) {
            int index = 0;
            final int size = artworkList.size();
            if (0 < size) {
                final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

                holder.thumbnailsRow.reset();
                final int rowSize = holder.thumbnailsRow.getNumColumns();
                for (int i = 0; index < size && i < rowSize; ++i) {
                    holder.thumbnailsRow.loadArtworkThumbnail(i, artworkList.get(index++).getSmallThumbnailUrl(), scaleType);
                }
            }

        }

        /**
         * Child views looked up once per inflated row, plus the position the row currently shows.
         */
        public static class ViewHolder {
            ImageButton next;
            TextView name;
            TextView count;
            ArtworkThumbnailListView thumbnailsRow;
            TextView post_no_artwork;
            int position;
        }

    }
}
