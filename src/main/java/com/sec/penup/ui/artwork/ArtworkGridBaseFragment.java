/*
 * Shows a paged list of artwork items in a staggered grid with pull-to-refresh, and keeps that
 * list in step with the rest of the app. A controller, taken from the fragment arguments or given
 * through setController, sends the requests. onComplete replaces the adapter contents, onError
 * only resets the progress and paging indicators, and an upward over-scroll asks the controller
 * for the next page. An app-wide observer reports refreshes, inserts, updates and deletes; the
 * ObserverSelector decides whether each one is applied to the adapter through ArtworkResolver and
 * updateList or handed to a listener. Opening an item stores the controller and a copy of the
 * items in ArtworkListManager under a per-instance key, and onActivityResult reads them back under
 * that key. The expected order is onCreate (controller and observer), then onCreateView (grid,
 * listeners, column count), then onActivityCreated (state restore and first request); most flags
 * are saved in onSaveInstanceState and reapplied on restore.
 */
package com.sec.penup.ui.artwork;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.MainActivity;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.event.ArtworkChallengeGridFragment;
import com.sec.penup.ui.widget.ArtworkItemLayout.ArtworkItemLayoutBuilder;
import com.sec.penup.ui.widget.ArtworkItemLayout.ArtworkItemLayoutBuilder.Conditions;
import com.sec.penup.ui.widget.ArtworkItemLayout.ViewHolder;
import com.sec.penup.ui.widget.ExStaggeredGridView;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.parallaxscroll.ScrollFragment;
import com.sec.penup.ui.widget.pulltorefresh.PullToRefreshStaggeredGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for the artwork grid screens; subclasses get the manageActionbar and onArtworkChanged
 * hooks, and the type parameter T only ties the nested adapter back to the fragment that built it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public abstract class ArtworkGridBaseFragment<T> extends ScrollFragment implements BaseController.RequestListener {
    /**
     * Argument key for the ObserverSelector parcel that onCreate reads; creator always writes it,
     * possibly as null.
     */
    public static final String EXTRA_OBSERVER_SELECTOR = "observer_selector";
    public static final String EXTRA_ARTWORK_CHANGED_TYPE = "artwork_changed_type";
    /**
     * Argument key for the social-layout flag; when the key is absent onCreate reads it as true.
     */
    public static final String EXTRA_ENABLE_SOCIAL_LAYOUT = "enable_social_layout";
    protected static final String TAG = "ArtworkGridBaseFragment";

    /**
     * Saved-state keys for the flags below; onSaveInstanceState writes each one and restoreState
     * reads the same set back.
     */
    private static final String KEY_USER_INTERACTION_AVAILABLE = "key_user_interaction_available";
    private static final String KEY_SUPPORT_FEED_DATE = "key_support_feed_date";
    private static final String KEY_FORCE_SHOW_FEED_DATE = "key_force_show_feed_date";
    private static final String KEY_IS_HOT_BADGE_VISIBLE = "key_is_hot_badge_visible";
    private static final String KEY_QUICK_FUNCTION_MODE = "key_quick_function_mode";
    private static final String KEY_CACHE_UPDATE = "key_cache_update";
    private static final String KEY_FORCE_REFRESH_LIST = "key_force_refresh_list";
    private static final String KEY_ANIMATION_ENABLE = "key_animation_enable";
    private static final String KEY_SOCIAL_LAYOUT_AVAILABLE = "key_social_layout_available";
    private static final String KEY_GLOBAL_FAVORITE_PROCESSING = "key_global_favorite_processing";
    /**
     * Used both as the fragment argument key and as the saved-state key for the controller parcel.
     */
    public static final String EXTRA_ARTWORK_LIST_CONTROLLER = "artwork_list_controller";
    /**
     * Boolean result extra from the detail screen; when true, onActivityResult reloads the adapter
     * from the shared list.
     */
    public static final String KEY_ARTWORK_LIST_NEEDED_SYNC = "artwork_list_needed_sync";
    /**
     * Carries this fragment's ArtworkListManager key in the detail intent, in the result and in
     * saved state.
     */
    public static final String KEY_ARTWORK_LIST_KEY = "artwork_list_key";
    /**
     * Request code for the detail screen; onActivityResult ignores any other code apart from
     * passing it to super.
     */
    private static final int REQUEST_ARTWORK_DETAIL = 1;
    /**
     * Fraction of a child's height used as the starting offset in doAnimation: direction 1 with a
     * 200 px child starts 60 px down and slides to 0.
     */
    private static final float ANIMATION_GAP = 0.3f;
    private static final int DEFAULT_COLUMN_COUNT = 2;

    /**
     * Change kind passed to onArtworkChanged inside a Bundle; FLAG is used instead of DELETE when
     * the removed artwork belongs to someone other than the signed-in user.
     */
    public enum Type {
        INSERT, DELETE, UPDATE, FLAG
    }

    /**
     * Forwards the grid's scroll and refresh callbacks to the inherited scroll holder so a
     * parallax header can follow the grid; with no holder set, the callbacks do nothing.
     */
    private final ExStaggeredGridView.OnScrollListener mScrollListener = new ExStaggeredGridView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(ViewGroup view, int scrollState) {
        }

        @Override
        public void onScroll(ViewGroup view, int moveBy, int firstVisibleItem, int visibleItemCount,
                int totalItemCount, int itemMargin) {
            if (mScrollHolder != null) {
                mScrollHolder.onScroll(view, moveBy, firstVisibleItem, visibleItemCount,
                        totalItemCount, itemMargin);
            }
        }

        @Override
        public void onRefresh(ViewGroup view, int firstVisibleItem, int itemMargin) {
            if (mScrollHolder != null) {
                mScrollHolder.onRefresh(view, firstVisibleItem, itemMargin);
            }
        }
    };

    /**
     * Two-step paging: the grid first asks onOverScrolledCheck whether a page is wanted, then
     * calls onOverScrolled to start it.
     */
    private final ExStaggeredGridView.OnOverScrollListener mOverScrollListener = new ExStaggeredGridView.OnOverScrollListener() {
        @Override
        public boolean onOverScrolledCheck(int deltaY) {
            // Paging only applies to a negative delta (pulling past the bottom) and only while the
            // controller reports another page; e.g. deltaY -12 with hasNext false gives false.
            boolean needPaging = (deltaY < 0 && mController.hasNext()) ? true : false;
            PLog.d(TAG, LogCategory.UI, "onOverScrolledCheck > needPaging : " + needPaging);
            return needPaging;
        }

        @Override
        public void onOverScrolled(int deltaY) {
            // Without an activity or a network connection no page is requested, and the paging
            // indicator stays hidden.
            if (getActivity() != null && NetworkUtil.isAvailable(getActivity())) {
                // showPaging refuses while a pull-to-refresh is running, so this path never starts
                // a next-page request during a refresh.
                if (showPaging()) {
                    PLog.i(TAG, LogCategory.UI, "onOverScrolled > Requested the next ArtworkList");
                    // The paging indicator turned on here is cleared by hidePaging and
                    // feedPagingEnd in onComplete or onError.
                    mController.next();
                    mGridView.feedPagingStart();
                }
            }
        }
    };

    /**
     * mShowFeedDate is true only between the start and end of a position pass, and showFeedDate
     * returns early unless it is set, so dates appear only during that pass.
     */
    private final ExStaggeredGridView.OnConfigurePositionListener mPositionListener = new ExStaggeredGridView.OnConfigurePositionListener() {
        @Override
        public void onStartConfigure() {
            mShowFeedDate.set(true);
        }

        @Override
        public void onEndConfigure() {
            mShowFeedDate.set(false);
        }

        // Shows the date of the item at the position the grid reports; a position at or past the
        // item count gives null and is only logged.
        @Override
        public void onConfigurePosition(int position) {
            PLog.d(TAG, LogCategory.UI, "ConfigurePosition : " + position);
            ArtworkItem artworkItem = getArtworkItem(position);
            if (artworkItem == null) {
                PLog.e(TAG, LogCategory.UI, "Artwork to display 'FeedDate' is null ");
                return;
            }

            showFeedDate(artworkItem);
        }
    };

    /**
     * Set to null in onDestroy; onComplete and onActivityResult check for null before they use it.
     */
    protected ArtworkListAdapter<T> mAdapter;
    /**
     * Decides which observer events this grid applies to itself; refresh is always turned on when
     * a selector is taken from arguments or setObserverSelector.
     */
    protected ObserverSelector mObserverSelector;
    /**
     * Registered in onCreate and removed in onDestroy from the application's observer adapter.
     */
    private ArtworkDataObserver mArtworkDataObserver;
    /**
     * Last list applied, from a response in onComplete or from performArtworkChange; returned by
     * getArtworkItemList and may be null before the first response.
     */
    private ArrayList<ArtworkItem> mList;
    /**
     * Header view, text and empty-view texts given before onCreateView are held in these fields
     * and applied once the grid and header views exist.
     */
    private View mHeaderView;
    private int mHeaderTextRes;
    private int mEmptyTitleRes;
    private int mEmptyDescRes;
    private TextView mHeader;
    private CharSequence mHeaderText;
    private TextView mCountHeader;
    private CharSequence mCountHeaderText;
    /**
     * Read once in onCreateView, so setEnableMultiTouchRefresh has effect only before the view is
     * built.
     */
    private final AtomicBoolean mEnableMultiTouchRefresh = new AtomicBoolean(false);

    /**
     * Set in onCreate when a controller arrives and consumed once in onActivityCreated, which
     * sends the first request.
     */
    protected final AtomicBoolean mNeedRequest = new AtomicBoolean(false);
    /**
     * Whether request shows the blocking progress dialog; a pull-to-refresh turns it off for one
     * request, and onComplete and onError turn it back on.
     */
    private final AtomicBoolean mLoadingProgressBarVisible = new AtomicBoolean(true);
    private OnDataReceiveListener mOnDataReceiveListener;
    private OnDataErrorListener mOnDataErrorListener;
    /**
     * Set by setForceGridColumCount; besides forcing the column count in onCreateView, it also
     * blocks quick functions on long click.
     */
    private boolean mForcedColumn = false;
    /**
     * Stays -1 until setForceGridColumCount supplies a count.
     */
    private int mForcedColumnCount = -1;
    public final AtomicBoolean mUserInteractionAvailable = new AtomicBoolean(true);
    public final AtomicBoolean mSupportFeedDate = new AtomicBoolean(true);
    public final AtomicBoolean mForceShowFeedDate = new AtomicBoolean(true);
    /**
     * True only while the grid is configuring positions; the feed date fade-out, item clicks and
     * pull-to-refresh clear it.
     */
    private final AtomicBoolean mShowFeedDate = new AtomicBoolean(false);
    private final AtomicBoolean mIsHofBadgeVisible = new AtomicBoolean(true);
    public final AtomicBoolean mQuickFunctionMode = new AtomicBoolean(false);
    /**
     * True while a cached response is being applied; needAnimation reads it so cached data is
     * drawn without the slide-in animation. It is cleared again at the end of onComplete.
     */
    private final AtomicBoolean mCachedUpdate = new AtomicBoolean(false);
    private final AtomicBoolean mForceRefreshList = new AtomicBoolean(false);
    private final AtomicBoolean mAnimationEnable = new AtomicBoolean(true);
    private final AtomicBoolean mSocialLayoutAvailable = new AtomicBoolean(true);
    public final AtomicBoolean mGlobalFavoriteProcessing = new AtomicBoolean(false);
    private TextView mFeedDate;
    /**
     * Pending fade-out of the feed date label; each new date replaces it, so only the latest one
     * hides the label.
     */
    private Runnable mFeedDateRunnable;
    /**
     * Created with the looper of the thread that constructs the fragment, and used only to post
     * the feed date fade-out.
     */
    private final Handler mFeedDateHandler = new Handler();
    /**
     * Set on click and by setExecutedArtworkItem; onActivityResult ignores a RESULT_OK while it is
     * null.
     */
    private ArtworkItem mSelectedArtworkItem;
    /**
     * Position opened last, compared with the returned position to decide whether the grid must
     * jump.
     */
    private int mSelectedPosition;
    /**
     * Paging footer; its visibility also gates pull-to-refresh through showRefresh.
     */
    protected View mPagingView;
    protected ArtworkListController mController;
    protected ExStaggeredGridView mGridView;
    protected PullToRefreshStaggeredGridView mRefreshView;

    private final StaggeredGridView.OnItemClickListener mItemClickListener = new StaggeredGridView.OnItemClickListener() {
        @Override
        public void onItemClick(final StaggeredGridView parent, View view, final int position,
                long id) {
            Context context = view.getContext();
            // While offline, and only if the fragment still has a valid activity, a dialog opens
            // instead of the detail screen; Retry runs this handler again with the same arguments,
            // so the dialog comes back while the device is still offline.
            if (!NetworkUtil.isAvailable(context) && checkValidFragment()) {
                new WinsetAlertDialogBuilder(context)
                        .setTitle(R.string.error_dialog_network_issue)
                        .setMessage(R.string.error_dialog_network_error)
                        .setPositiveButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ignore
                                    }
                                })
                        .setNegativeButton(R.string.dialog_retry,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onItemClick(parent, view, position, id);
                                    }
                                }).show();
                return;
            }

            // Clicks stay off until onActivityResult registers the listener again, so a second tap
            // cannot open another detail screen; the null-item path below turns them back on at
            // once.
            mGridView.setOnItemClickListener(null);
            // The item view's drawable is handed to the application object only when it is a
            // BitmapDrawable with a live, unrecycled bitmap; other drawables are skipped.
            LoadingImageView image = (LoadingImageView) view.findViewById(R.id.artwork);
            Drawable drawable = image.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap artworkBitmap = ((BitmapDrawable) drawable).getBitmap();
                if (artworkBitmap != null && !artworkBitmap.isRecycled()) {
                    PenUpApp.getApplication().setArtworkBitmap(artworkBitmap);
                }
            }

            mSelectedArtworkItem = getArtworkItem(position);
            if (mSelectedArtworkItem == null) {
                mGridView.setOnItemClickListener(mItemClickListener);
                return;
            }

            mSelectedPosition = position;
            Intent intent = new Intent(getActivity(), ArtworkDetailActivity.class);
            intent.putExtra(Intent.EXTRA_TITLE, mSelectedArtworkItem.getTitle(getActivity()));
            intent.putExtra("artwork", mSelectedArtworkItem);
            intent.putExtra("artwork_position", position);
            intent.putExtra("artwork_scrap", false);
            // The detail screen gets the item, its position and this fragment's list key; the same
            // key comes back in the result.
            intent.putExtra(KEY_ARTWORK_LIST_KEY, mArtworkListKey);

            // The controller and a snapshot copy of the adapter's items are stored under this
            // fragment's key; onActivityResult and onSaveInstanceState later read them from
            // ArtworkListManager.
            ArtworkListManager.putArtworkListController(mArtworkListKey, mController);
            ArtworkListManager.putArtworkList(mArtworkListKey, mAdapter.getListArtwork());

            // The detail screen is started from this fragment, its parent or its grandparent,
            // whichever is outermost within two levels of nesting.
            if (getParentFragment() == null) {
                startActivityForResult(intent, REQUEST_ARTWORK_DETAIL);
            } else {
                if (getParentFragment().getParentFragment() == null) {
                    getParentFragment().startActivityForResult(intent, REQUEST_ARTWORK_DETAIL);
                } else {
                    getParentFragment().getParentFragment()
                            .startActivityForResult(intent, REQUEST_ARTWORK_DETAIL);
                }
            }

            // Any open quick-function transform in the grid is closed before the detail screen
            // opens.
            if (parent instanceof ExStaggeredGridView) {
                ExStaggeredGridView gridView = (ExStaggeredGridView) parent;
                gridView.destroyAllTransform();
            }
            PLog.d(TAG, LogCategory.UI, "Start ArtworkDetailActivity > ID : "
                    + mSelectedArtworkItem.getId() + ", TITLE : " + mSelectedArtworkItem.getTitle());

            mShowFeedDate.set(false);
        }

        @Override
        public void onItemDoubleClick(StaggeredGridView parent, View view, int position, long id) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder != null) {
                final ArtworkItem artworkItem = getArtworkItem(position);
                if (artworkItem != null && !artworkItem.isFavorite()) {
                    viewHolder.view.setArtworkFavorite(artworkItem);
                    viewHolder.view.executeFavoriteProcess(false);
                } else {
                    viewHolder.view.postFavoriteExecuted();
                }
            }
        }
    };

    private final StaggeredGridView.OnItemLongClickListener mItemLongClickListener = new StaggeredGridView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id) {
            // Long click does nothing while user interaction is off; this reads the live flag,
            // unlike the grid's own copy set in onCreateView.
            if (!mUserInteractionAvailable.get()) {
                return false;
            }

            if (!(parent instanceof ExStaggeredGridView)) {
                return false;
            }
            ExStaggeredGridView gridView = (ExStaggeredGridView) parent;

            ArtworkItem artworkItem = getArtworkItem(position);
            if (artworkItem == null) {
                return false;
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Quick functions are refused for items whose holder has them disabled and whenever a
            // forced column count is in effect.
            if (!viewHolder.isContextQuickEnabled || mForcedColumn) {
                return false;
            }

            // Only one item is transformed at a time: all others are closed first, then this one
            // starts with its favorite state and id.
            gridView.destroyAllTransform();
            viewHolder.view.startTransform(artworkItem.isFavorite(), artworkItem.getId());

            PLog.d(TAG, LogCategory.UI, "Start QuickFunctions > ID : " + artworkItem.getId()
                    + ", TITLE : " + artworkItem.getTitle());

            return true;
        }
    };

    /**
     * Lets the grid read and end quick mode; releasing only changes true to false and leaves false
     * as it is.
     */
    private final QuickFunctionListener mQuickFunctionListener = new QuickFunctionListener() {
        @Override
        public void releaseQuickMode() {
            mQuickFunctionMode.compareAndSet(true, false);
        }

        @Override
        public boolean isQuickMode() {
            return mQuickFunctionMode.get();
        }
    };

    /**
     * Cancelling the progress dialog only stops the pull-to-refresh indicator.
     */
    protected final DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            PLog.d(TAG, LogCategory.UI, "CancelListener > onCancel called.");
            hideRefresh();
        }
    };

    public ArtworkListController getController() {
        return mController;
    }

    /**
     * Replaces the controller and makes this fragment its listener, requests at once if attached,
     * and moves the grid state back to the top. A null controller is only logged, and the old one
     * stays.
     */
    public void setController(ArtworkListController controller) {
        if (controller == null) {
            PLog.w(TAG, LogCategory.UI, "setController > controller is null.");
        } else {
            PLog.i(TAG, LogCategory.UI, "setController > controller URL Path : "
                    + controller.getUrl().getPath());
            mController = controller;
            mController.setRequestListener(this);

            if (getActivity() != null && isAdded()) {
                request();
            }

            if (mGridView != null) {
                mGridView.resetStateForGridTop();
            }
        }
    }

    /**
     * Unlike setController, this calls createRequestTask with the current activity and sends no
     * request; onCreate, restoreState and onActivityResult use it for controllers that come from
     * arguments, saved state or the shared manager.
     */
    public void resetController(ArtworkListController controller) {
        if (controller == null) {
            PLog.w(TAG, LogCategory.UI, "resetController > controller is null.");
        } else {
            PLog.i(TAG, LogCategory.UI, "resetController > controller URL Path : "
                    + controller.getUrl().getPath());
            mController = controller;
            mController.createRequestTask(getActivity());
            mController.setRequestListener(this);
        }
    }

    public void resetStateForGridTop() {
        if (mGridView != null) {
            mGridView.resetStateForGridTop();
        }
    }

    /**
     * Returns false and keeps the current selector when given null; a new selector always has
     * refresh turned on, because the factory methods leave it off.
     */
    public boolean setObserverSelector(ObserverSelector selector) {
        if (selector != null) {
            mObserverSelector = selector;
            mObserverSelector.setRefreshEnable(true);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Called after the adapter and indicators are updated in onComplete, with the same arguments.
     */
    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        mOnDataReceiveListener = listener;
    }

    /**
     * Called from onError after the progress dialog is hidden and before the refresh and paging
     * indicators are reset.
     */
    public void setOnDataErrorListener(OnDataErrorListener listener) {
        mOnDataErrorListener = listener;
    }

    /**
     * Takes effect on the next request call.
     */
    public void setLoadingProgressBarVisible(boolean isShow) {
        mLoadingProgressBarVisible.set(isShow);
    }

    /**
     * Puts the controller and selector into the arguments that onCreate reads; the
     * self-referencing bound returns the subclass's own type to the caller.
     */
    public static <T extends ArtworkGridBaseFragment<T>> T creator(T fragment,
            ArtworkListController controller, ObserverSelector selector) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ARTWORK_LIST_CONTROLLER, controller);
        args.putParcelable(EXTRA_OBSERVER_SELECTOR, selector);
        fragment.setArguments(args);

        PLog.i(TAG, LogCategory.UI, "creator > GridFragment instance of : "
                + fragment.getClass().getName());
        return fragment;
    }

    /**
     * Same as the shorter form plus the social-layout flag; the shorter form leaves the flag
     * absent, which onCreate reads as true.
     */
    public static <T extends ArtworkGridBaseFragment<T>> T creator(T fragment,
            ArtworkListController controller, ObserverSelector selector,
            boolean isAvailableSocialLayout) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ARTWORK_LIST_CONTROLLER, controller);
        args.putParcelable(EXTRA_OBSERVER_SELECTOR, selector);
        args.putBoolean(EXTRA_ENABLE_SOCIAL_LAYOUT, isAvailableSocialLayout);
        fragment.setArguments(args);

        PLog.i(TAG, LogCategory.UI, "creator > GridFragment instance of : "
                + fragment.getClass().getName());
        return fragment;
    }

    /**
     * Returns null when the adapter is gone or the position is at or past the item count, e.g.
     * position 20 with 20 items; callers treat null as nothing to do.
     */
    private ArtworkItem getArtworkItem(int position) {
        ArtworkItem item = null;
        if (mAdapter == null) {
            PLog.e(TAG, LogCategory.UI, "getArtworkItem > mAdapter is null!!!");
        } else {
            PLog.i(TAG, LogCategory.UI, "getArtworkItem > Total : " + mAdapter.getCount()
                    + ", position : " + position);

            if (position >= mAdapter.getCount()) {
                PLog.e(TAG, LogCategory.UI, "getArtworkItem > Position Index is not valid!!!");
            } else {
                item = mAdapter.getItem(position);
            }
        }
        return item;
    }

    /**
     * Saves the list key, every flag, the items and the controller, which restoreState reads back
     * in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ARTWORK_LIST_KEY, mArtworkListKey);
        outState.putBoolean(KEY_USER_INTERACTION_AVAILABLE, mUserInteractionAvailable.get());
        outState.putBoolean(KEY_SUPPORT_FEED_DATE, mSupportFeedDate.get());
        outState.putBoolean(KEY_FORCE_SHOW_FEED_DATE, mForceShowFeedDate.get());
        outState.putBoolean(KEY_IS_HOT_BADGE_VISIBLE, mIsHofBadgeVisible.get());
        outState.putBoolean(KEY_QUICK_FUNCTION_MODE, mQuickFunctionMode.get());
        outState.putBoolean(KEY_CACHE_UPDATE, mCachedUpdate.get());
        outState.putBoolean(KEY_FORCE_REFRESH_LIST, mForceRefreshList.get());
        outState.putBoolean(KEY_ANIMATION_ENABLE, mAnimationEnable.get());
        outState.putBoolean(KEY_SOCIAL_LAYOUT_AVAILABLE, mSocialLayoutAvailable.get());
        outState.putBoolean(KEY_GLOBAL_FAVORITE_PROCESSING, mGlobalFavoriteProcessing.get());

        // When the shared list holds more items than the adapter, that list and its controller are
        // saved instead, e.g. 40 shared items are saved over 20 shown ones.
        ArrayList<ArtworkItem> artworkList = ArtworkListManager.getArtworkList(mArtworkListKey);
        if (artworkList != null && artworkList.size() > mAdapter.getListArtwork().size()) {
            outState.putParcelableArrayList("artwork_item_list", artworkList);
            outState.putParcelable(EXTRA_ARTWORK_LIST_CONTROLLER,
                    ArtworkListManager.getArtworkListController(mArtworkListKey));
        } else {
            outState.putParcelableArrayList("artwork_item_list",
                    mAdapter.getListArtwork());
            outState.putParcelable(EXTRA_ARTWORK_LIST_CONTROLLER, mController);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared-storage key is this instance's hash code as text; restoreState and
        // onActivityResult overwrite it with a key that came back.
        mArtworkListKey = Integer.toString(hashCode());
        // The adapter is built before the arguments are checked, so it exists even when no
        // arguments were given.
        mAdapter = new ArtworkListAdapter<>(getActivity(), this);

        Bundle bundle = getArguments();
        if (bundle == null) {
            PLog.e(TAG, LogCategory.UI, "Arguments to create ArtworkGridFragment is null!!!");
            return;
        }

        ArtworkListController controller = bundle
                .getParcelable(EXTRA_ARTWORK_LIST_CONTROLLER);
        // A controller with no context gets the activity and a new request task before anything
        // else uses it.
        if (controller != null && controller.getContext() == null) {
            controller.setContext(getActivity());
            controller.setRequestTask();
        }

        mObserverSelector = bundle.getParcelable(EXTRA_OBSERVER_SELECTOR);
        if (mObserverSelector == null) {
            PLog.e(TAG, LogCategory.UI, "ObserverSelector to refresh ArtworkList is null!!!");
        } else {
            // Refresh events are always enabled for a selector taken from arguments.
            mObserverSelector.setRefreshEnable(true);
        }

        if (controller == null) {
            PLog.e(TAG, LogCategory.UI, "Controller to request ArtworkList is null!!!");
        } else {
            // The controller is installed now, but the first request waits for onActivityCreated.
            resetController(controller);
            mNeedRequest.set(true);
        }
        // Runs after resetController so the observer takes this controller's list id; with no
        // controller the id is null.
        registerArtworkObserver();
        // Missing flag means the social layout is available.
        boolean enabledSocialLayout = bundle.getBoolean(EXTRA_ENABLE_SOCIAL_LAYOUT, true);
        mSocialLayoutAvailable.set(enabledSocialLayout);

        PLog.d(TAG, LogCategory.UI, "onCreate of ArtworkGridBaseFragment is END");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_grid, container, false);
        mRefreshView = (PullToRefreshStaggeredGridView) view.findViewById(R.id.gridview);
        // Multi-touch refresh and the parallax settings are copied into the refresh view once,
        // here.
        mRefreshView.setEnableMultiTouchRefresh(mEnableMultiTouchRefresh.get());
        mRefreshView.setSupportParallaxScrollMode(mEnableScroll, mScrollableViewHeight);
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2
                <ExStaggeredGridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ExStaggeredGridView> refreshView) {
                        // A pull is ignored while the paging footer is visible. A pull-driven
                        // request skips the blocking dialog; onComplete or onError turn the dialog
                        // back on for the next request.
                        if (showRefresh()) {
                            mShowFeedDate.set(false);
                            PLog.i(TAG, LogCategory.UI, "onPullDownToRefresh called.");
                            setLoadingProgressBarVisible(false);
                            request();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh
                            (PullToRefreshBase<ExStaggeredGridView> refreshView) {
                    }
                }
        );

        // The same margin is used between items and as left and right padding, so outer gaps equal
        // inner gaps.
        int colMargin = (int) getResources().getDimension(R.dimen.artwork_grid_column_margin);
        mGridView = mRefreshView.getRefreshableView();
        mGridView.setAdapter(mAdapter);
        mGridView.setItemMargin(colMargin);
        mGridView.setPadding(colMargin, 0, colMargin, 0);
        mGridView.setSelector(null);
        // In parallax mode an empty header as tall as the scrollable view pushes the first row
        // below the parallax area; resetHeaderView resizes it later.
        if(isEnableParallaxScroll()) {
            View placeHolderView = inflater.inflate(R.layout.view_placeholder, mGridView, false);
            placeHolderView.setPadding(0, mScrollableViewHeight, 0, 0);
            mGridView.addHeaderView(placeHolderView);
            PLog.d(TAG, LogCategory.UI, "ParallaxScroll enabled > Added plasceholder > Height : " + mScrollableViewHeight);
        }
        mGridView.setOnScrollListener(mScrollListener);
        mGridView.setOnOverScrollListener(mOverScrollListener);
        mGridView.setOnConfigurePositionListener(mPositionListener);
        mGridView.setOnItemClickListener(mItemClickListener);
        mGridView.setOnItemLongClickListener(mItemLongClickListener);
        mGridView.setOnQuickFunctionListener(mQuickFunctionListener);
        // The grid gets a copy of the flag only here; later calls to setUserInteractionAvailable
        // change only the fragment's flag.
        mGridView.setUserInteractionAvailable(mUserInteractionAvailable.get());

        mPagingView = view.findViewById(R.id.list_paging);

        // Column count comes from settings, falling back to the grid's own count. A forced count
        // set before this call overrides it, and on tablets the tablet resource count is applied
        // last.
        SharedPreferences pref = Preferences.getSettingSharedPreferences(inflater.getContext());
        int initCount = pref.getInt("key_setting_colnum", mGridView.getColumnCount());
        PLog.d(TAG, LogCategory.UI, "GridView INITIAL count : " + initCount);
        mGridView.initColumnCount(initCount);

        if (mForcedColumn) {
            PLog.d(TAG, LogCategory.UI, "GridView FORCED count : " + mForcedColumnCount);
            mGridView.setForceGridColumnCount(mForcedColumnCount);
        }

        if (Utility.isTablet(getActivity())) {
            int count = getActivity().getResources().getInteger(R.integer.artwork_grid_force_count);
            PLog.d(TAG, LogCategory.UI, "GridView FORCED count (TABLET) : " + count);
            mGridView.setForceGridColumnCount(count);
        }

        mHeader = (TextView) view.findViewById(R.id.header);
        mCountHeader = (TextView) view.findViewById(R.id.count);
        // A header view given earlier is added after the parallax placeholder, so it sits below
        // that space.
        if (mHeaderView != null) {
            mGridView.addHeaderView(mHeaderView);
        }

        // A header resource id wins over header text; with neither one the header is hidden.
        if (mHeader != null) {
            if (mHeaderTextRes > 0) {
                mHeader.setText(mHeaderTextRes);
            } else if (mHeaderText == null) {
                mHeader.setVisibility(View.GONE);
            } else {
                mHeader.setText(mHeaderText);
            }
        }

        // The count header stays hidden until addCountHeader supplies text.
        if (mCountHeader != null) {
            if (mCountHeaderText == null) {
                mCountHeader.setVisibility(View.GONE);
            } else {
                mCountHeader.setText(mCountHeaderText);
            }
        }

        // Label used by showFeedDate; it is faded in and out as the grid configures positions.
        mFeedDate = (TextView) view.findViewById(R.id.feed_date);

        PLog.d(TAG, LogCategory.UI, "onCreateView of ArtworkGridBaseFragment is END");
        return view;
    }

    /**
     * Only tablets react here: updateListAdapter reapplies the forced column count from resources.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateListAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores flags and, if a controller was saved, the item list, before deciding whether to
        // request.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        // The first pass after onCreate with a controller sends a request; on any other pass an
        // empty adapter shows the empty view.
        if (mNeedRequest.get()) {
            // The flag is consumed so a later onActivityCreated does not request again.
            mNeedRequest.compareAndSet(true, false);
            request();
        } else if (mAdapter != null && mAdapter.isEmpty()) {
            showEmptyView();
        }
        // Hook for subclasses; the base only logs.
        manageActionbar();

        PLog.d(TAG, LogCategory.UI, "onActivityCreated of ArtworkGridBaseFragment is END");
    }

    /**
     * Overwrites the list key and every saved flag. The saved items are applied only when a
     * controller was saved with them, through resetController and an UPDATE pass of updateList,
     * which also fires onArtworkChanged.
     */
    private void restoreState(Bundle savedInstanceState) {
        mArtworkListKey = savedInstanceState.getString(KEY_ARTWORK_LIST_KEY);
        mUserInteractionAvailable.set(savedInstanceState
                .getBoolean(KEY_USER_INTERACTION_AVAILABLE));
        mSupportFeedDate.set(savedInstanceState.getBoolean(KEY_SUPPORT_FEED_DATE));
        mForceShowFeedDate.set(savedInstanceState.getBoolean(KEY_FORCE_SHOW_FEED_DATE));
        mIsHofBadgeVisible.set(savedInstanceState.getBoolean(KEY_IS_HOT_BADGE_VISIBLE));
        mQuickFunctionMode.set(savedInstanceState.getBoolean(KEY_QUICK_FUNCTION_MODE));
        mCachedUpdate.set(savedInstanceState.getBoolean(KEY_CACHE_UPDATE));
        mForceRefreshList.set(savedInstanceState.getBoolean(KEY_FORCE_REFRESH_LIST));
        mAnimationEnable.set(savedInstanceState.getBoolean(KEY_ANIMATION_ENABLE));
        mSocialLayoutAvailable.set(savedInstanceState.getBoolean(KEY_SOCIAL_LAYOUT_AVAILABLE));
        mForceRefreshList.set(savedInstanceState.getBoolean(KEY_FORCE_REFRESH_LIST));
        mGlobalFavoriteProcessing.set(savedInstanceState
                .getBoolean(KEY_GLOBAL_FAVORITE_PROCESSING));
        ArrayList<ArtworkItem> listArtwork = savedInstanceState
                .getParcelableArrayList("artwork_item_list");
        ArtworkListController artworkListController = savedInstanceState
                .getParcelable(EXTRA_ARTWORK_LIST_CONTROLLER);

        if (artworkListController != null) {
            resetController(artworkListController);
            updateList(listArtwork, Type.UPDATE);
        }
    }

    /**
     * Re-reads the column setting, and closes the comment list dialog if onArtworkDelete marked it
     * for the deleted artwork.
     */
    @Override
    public void onResume() {
        super.onResume();
        syncColumnCount();
        if(mIsShowingCommentPopup) {
            mIsShowingCommentPopup = false;
            dismissCommentListPopup();
        }
    }

    /**
     * Phones only: applies the stored column setting when it differs from the grid's count, e.g.
     * setting 3 against grid 2 switches the grid to 3; equal values do nothing.
     */
    public void syncColumnCount() {
        if (checkValidFragment()) {
            if (Utility.isTablet(getValidActivity())) {
                PLog.d(TAG, LogCategory.UI, "syncColumnCount > Tablet is not supported to change column count");
            } else {
                SharedPreferences pref = Preferences.getSettingSharedPreferences(getValidActivity());
                if (pref != null && mGridView != null) {
                    int currentCount = mGridView.getColumnCount();
                    int settingCount = pref.getInt("key_setting_colnum", currentCount);

                    PLog.d(TAG, LogCategory.UI, "onResume > settingCount : " + settingCount + ", currentCount : " + currentCount);

                    if (currentCount != settingCount) {
                        mGridView.setColumnCount(settingCount);
                    }
                }
            }
        }
    }

    /**
     * Hook run at the end of onActivityCreated; the base only logs.
     */
    protected void manageActionbar() {
        PLog.d(TAG, LogCategory.UI, "manageActionbar is called.");
    }

    private void registerArtworkObserver() {
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkRefresh() {
                // Refresh events act only when the selector has refresh on: the grid goes back to
                // the top state, the list is requested again and the selector's listener is told.
                if (mObserverSelector != null && mObserverSelector.isRefresh()) {
                    if (mGridView == null) {
                        PLog.w(TAG, LogCategory.UI,
                                "GridView is null. Not necessary to reset state.");
                    } else {
                        mGridView.resetStateForGridTop();
                    }
                    request();

                    if (mObserverSelector.getArtworkListener() != null) {
                        mObserverSelector.getArtworkListener().onRefreshed();
                    }
                }
            }

            @Override
            public void onArtworkUpdate(ArtworkItem item) {
                // With update selected the item is merged into the adapter; otherwise it only goes
                // to the selector's listener. The artist is refreshed in every case, even with no
                // selector.
                if (mObserverSelector != null) {
                    if (mObserverSelector.isUpdate()) {
                        updateArtworkItem(item);
                    } else {
                        if (mObserverSelector.getArtworkListener() != null) {
                            mObserverSelector.getArtworkListener().onUpdated(item);
                        }
                    }
                }
                updateArtistItem(item.getArtist().getId());
            }

            @Override
            public void onArtworkInsert(ArtworkItem item) {
                // With insert selected the item is merged into the adapter; otherwise it only goes
                // to the selector's listener.
                if (mObserverSelector != null) {
                    if (mObserverSelector.isInsert()) {
                        insertArtworkItem(item);
                    } else {
                        if (mObserverSelector.getArtworkListener() != null) {
                            mObserverSelector.getArtworkListener().onInserted(item);
                        }
                    }
                }
                // Every insert clears the controller's cache, even when the selector ignores
                // inserts.
                if (mController != null) {
                    mController.clearCache();
                }
                updateArtistItem(item.getArtist().getId());
            }

            @Override
            public void onArtworkDelete(ArtworkItem item) {
                // With delete selected the item is removed or flagged in the adapter; otherwise it
                // only goes to the selector's listener.
                if (mObserverSelector != null) {
                    if (mObserverSelector.isDelete()) {
                        deleteArtworkItem(item);
                    } else {
                        if (mObserverSelector.getArtworkListener() != null) {
                            mObserverSelector.getArtworkListener().onDeleted(item);
                        }
                    }
                }

                updateArtistItem(item.getArtist().getId());

                // If the comment list dialog is open for the deleted artwork, it is marked so
                // onResume closes it.
                if (getValidActivity() != null) {
                    ArtworkCommentListDialogFragment fragment = (ArtworkCommentListDialogFragment) getValidActivity()
                            .getSupportFragmentManager()
                            .findFragmentByTag("ArtworkCommentListDialogFragment");
                    if (fragment != null && fragment.getArtworkItem() != null && item.getId().equals(fragment.getArtworkItem().getId())) {
                        mIsShowingCommentPopup = true;
                    }
                }
            }
        };
        // The observer takes the list id of the controller present at registration; a controller
        // set later does not change it here.
        mArtworkDataObserver
                .setArtworkListId(mController == null ? null : mController.getArtworkListId());
        // Registration is app-wide, so onDestroy must remove it.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    /**
     * The adapter is dropped first so late onComplete calls stop early; then the observer is
     * removed and this key's shared list and controller are freed.
     */
    @Override
    public void onDestroy() {
        mAdapter = null;
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        ArtworkListManager.removeArtworkList(mArtworkListKey);
        ArtworkListManager.removeArtworkListController(mArtworkListKey);
        super.onDestroy();
    }

    /**
     * Closes any open quick-function transform before the screen pauses.
     */
    @Override
    public void onPause() {
        if (mGridView != null) {
            mGridView.destroyAllTransform();
        }
        super.onPause();
    }

    /**
     * Reapplies the parallax mode, resizes the placeholder to the current scrollable height and
     * jumps to the top; it needs the view to exist.
     */
    @Override
    public void resetHeaderView() {
        mRefreshView.setSupportParallaxScrollMode(mEnableScroll, mScrollableViewHeight);
        mGridView.resizeHeaderView(mScrollableViewHeight);
        mGridView.setSelectionToTop();
    }

    /**
     * Before onCreateView there is no refresh view, so the call is only logged together with its
     * stack trace.
     */
    @Override
    public void setParallaxModePullReady(boolean isReady) {
        if (mRefreshView == null) {
            PLog.e(TAG, LogCategory.UI, "PullToRefreshStaggeredGridView is null!!!");
            PLog.e(TAG, LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            mRefreshView.setParallaxModePullReady(isReady);
        }
    }

    /**
     * Key for this fragment's entries in ArtworkListManager; see onCreate and onActivityResult for
     * where it is set.
     */
    private String mArtworkListKey;

    // Hides the social layout of the tagged view once the delayed exit message arrives.
    private static class HoverHandler extends Handler {
        private static final int MESSAGE_EXIT_HOVER = 1;
        /**
         * Held weakly so a queued message does not keep the view alive; once the view is
         * collected, the message is dropped.
         */
        private final WeakReference<View> mView;

        HoverHandler(View view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            View view = mView.get();
            if (view == null) {
                return;
            }

            // The item holder is read at delivery time, so the social layout of whatever holder
            // the view carries then is hidden.
            if (msg.what == MESSAGE_EXIT_HOVER) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder != null) {
                    holder.social.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Item layout that shows its holder's social layout when a pointer hovers over it and hides it
     * when the pointer leaves, at once or through HoverHandler after 500 ms.
     */
    public static class HoverArtworkItemLayout extends LinearLayout {
        /**
         * Must equal the HoverHandler constant, which its handleMessage checks.
         */
        private static final int MESSAGE_EXIT_HOVER = 1;
        private static final int MESSAGE_DELAY = 500;
        /**
         * Each layout owns its handler, so clearing pending messages affects only this item.
         */
        private final HoverHandler mHandler = new HoverHandler(this);

        public HoverArtworkItemLayout(Context context) {
            this(context, null);
        }

        public HoverArtworkItemLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HoverArtworkItemLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * A touch down cancels any pending hide; lifting or cancelling schedules one 500 ms later.
         * The event is always passed on to LinearLayout.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHandler.sendEmptyMessageDelayed(MESSAGE_EXIT_HOVER, MESSAGE_DELAY);
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean onHoverEvent(MotionEvent event) {
            // Without a holder tag there is no social layout to show, so hover is not handled.
            ViewHolder holder = (ViewHolder) getTag();
            if (holder == null) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    holder.social.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    // The global visible rectangle is shifted back by its own offset into
                    // view-local coordinates, matching the event's local x and y.
                    Rect globalVisibleRect = new Rect();
                    Point globalVisibleOffset = new Point();
                    getGlobalVisibleRect(globalVisibleRect, globalVisibleOffset);
                    globalVisibleRect.offset(-globalVisibleOffset.x, -globalVisibleOffset.y);

                    float floatX = event.getX();
                    float floatY = event.getY();
                    // Coordinates are rounded away from zero, e.g. 10.2 becomes 11 and -0.4
                    // becomes -1, so a point just outside an edge is not pulled back inside.
                    int x = (int) (floatX < 0 ? Math.floor(floatX) : Math.ceil(floatX));
                    int y = (int) (floatY < 0 ? Math.floor(floatY) : Math.ceil(floatY));

                    // An exit that is still inside the visible area schedules a delayed hide; an
                    // exit outside it hides at once.
                    if (globalVisibleRect.contains(x, y)) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_EXIT_HOVER, MESSAGE_DELAY);
                    } else {
                        holder.social.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return super.onHoverEvent(event);
        }
    }

    /**
     * Adapter that inflates or reuses item views through ArtworkItemLayoutBuilder and fills them
     * according to the layout id the builder chose.
     */
    public static class ArtworkListAdapter<T> extends ArrayAdapter<ArtworkItem> {
        protected final LayoutInflater mLayoutInflater;
        private final ArtworkItemLayoutBuilder mLayoutBuilder;
        private final int mArtworkPadding;
        private final ArtworkGridBaseFragment<T> mFragment;

        public ArtworkListAdapter(Context context, ArtworkGridBaseFragment<T> fragment) {
            super(context, 0);
            mFragment = fragment;
            mLayoutInflater = LayoutInflater.from(getContext());
            mLayoutBuilder = new ArtworkItemLayoutBuilder(getContext(), fragment);
            // Twice the border dimension; e.g. a 4 px border gives 8.
            mArtworkPadding = (int) (context.getResources().getDimension(R.dimen.artwork_grid_border) * 2);
            // The badge condition is captured here, at build time in onCreate, so
            // setHofBadgeVisible must be called before then to have an effect.
            setConditions();
        }

        /**
         * Returns a new list holding the current items in order, so callers can keep it while the
         * adapter changes.
         */
        public ArrayList<ArtworkItem> getListArtwork() {
            ArrayList<ArtworkItem> list = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                list.add(getItem(i));
            }
            return list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Items need the grid's column count and width, so any other parent is refused with an
            // exception.
            if (!(parent instanceof ExStaggeredGridView)) {
                throw new IllegalStateException(
                        "parent of artwork grid should be StaggeredGridView");
            }

            ExStaggeredGridView gridView = (ExStaggeredGridView) parent;
            ArtworkItem artworkItem = getItem(position);
            View view = convertView;
            ViewHolder holder;

            int colColumns = gridView.getColumnCount();
            // A recycled view is reused unless the builder says its layout no longer fits the
            // current column count; reused holders get the current column width and height.
            if (view == null || mLayoutBuilder.isNeedInflateLayout(view.getId(), colColumns)) {
                holder = mLayoutBuilder.createViewHolder(gridView);
                view = holder.view;
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                holder.artworkWidth = gridView.getColomnWidth();
                holder.parentHeight = gridView.getMeasuredViewHeight();
            }
            holder.view.setComponents(mFragment, artworkItem);

            // The layout id decides what is filled: detail fills common, social and detail values
            // plus both quick registrations; normal fills common and social values plus normal
            // quick; simple fills common values only. Quick registrations happen only when the
            // social layout is available.
            switch (view.getId()) {
                case R.id.artwork_grid_detail_item:
                    mLayoutBuilder.setCommonLayoutValues(holder, artworkItem, position);
                    mLayoutBuilder.setSocialLayoutValues(holder, artworkItem, false);
                    mLayoutBuilder.setDetailLayoutValues(holder, artworkItem);
                    holder.view.setIsDetailLayout(true);
                    if (mFragment != null) {
                        mLayoutBuilder.setEnabledSocialLayout(holder, mFragment.isAvailableSocialLayout());
                        if(mFragment.isAvailableSocialLayout()) {
                            mLayoutBuilder.registerNormalLayoutQuick(holder, artworkItem);
                            mLayoutBuilder.registerDetailLayoutQuick(holder, artworkItem);
                        }
                    }
                    break;
                case R.id.artwork_grid_normal_item:
                    mLayoutBuilder.setCommonLayoutValues(holder, artworkItem, position);
                    mLayoutBuilder.setSocialLayoutValues(holder, artworkItem, true);
                    if (mFragment != null) {
                        mLayoutBuilder.setEnabledSocialLayout(holder, mFragment.isAvailableSocialLayout());
                        if(mFragment.isAvailableSocialLayout()) {
                            mLayoutBuilder.registerNormalLayoutQuick(holder, artworkItem);
                        }
                    }
                    break;
                case R.id.artwork_grid_simple_item:
                    mLayoutBuilder.setCommonLayoutValues(holder, artworkItem, position);
                    if (mFragment != null) {
                        mLayoutBuilder.setEnabledSocialLayout(holder, mFragment.isAvailableSocialLayout());
                    }
                    break;
                default:
                    break;
            }

            // Animation runs only when needAnimation allows it, in the grid's current scroll
            // direction.
            if (mFragment != null && mFragment.needAnimation()) {
                ArtworkGridBaseFragment.doAnimation(view, gridView.getScrollDirection());
            }

            return view;
        }

        /**
         * Items within range are clickable only after they are loaded; positions out of range fall
         * back to ArrayAdapter's answer.
         */
        @Override
        public boolean isEnabled(int position) {
            return position >= 0 && position < getCount() ? getItem(position).isLoaded() : super.isEnabled(position);
        }

        /**
         * Builds a new Conditions from the fragment's badge flag and hands it to the layout
         * builder.
         */
        public final void setConditions() {
            if (mFragment != null) {
                Conditions conditions = new Conditions();
                conditions.setHofBadgeVisible(mFragment.mIsHofBadgeVisible.get());
                mLayoutBuilder.setConditions(conditions);
            }
        }
    }

    /**
     * Needs the grid, so it is valid only after onCreateView.
     */
    protected void setForceRefresh() {
        mGridView.setForceRefreshState(true);
    }

    /**
     * Before onCreateView the view is kept and added there; afterwards it goes straight into the
     * grid.
     */
    public final void addHeaderView(View view) {
        if (mGridView == null) {
            mHeaderView = view;
        } else {
            mGridView.addHeaderView(view);
        }
    }

    /**
     * Before the header view is found the id is stored for onCreateView; afterwards it is applied
     * directly.
     */
    public final void addHeaderView(int resid) {
        if (mHeader == null) {
            mHeaderTextRes = resid;
        } else {
            mHeader.setText(resid);
        }
    }

    public final void addHeaderView(CharSequence text) {
        if (mHeader == null) {
            mHeaderText = text;
        } else {
            mHeader.setText(text);
        }
    }

    /**
     * Text is always stored; once the view exists it is also shown, which undoes the hiding done
     * in onCreateView.
     */
    public final void addCountHeader(CharSequence text) {
        if (mCountHeader == null) {
            mCountHeaderText = text;
        } else {
            mCountHeaderText = text;
            mCountHeader.setText(mCountHeaderText);
            mCountHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read by showEmptyView; ids left at 0 are passed through as 0.
     */
    public void setEmptyText(int resid) {
        mEmptyTitleRes = resid;
    }

    public void setEmptyText(int titleResid, int descResid) {
        setEmptyText(titleResid);
        mEmptyDescRes = descResid;
    }

    /**
     * Sends the controller's request and, when enabled and the fragment is valid, shows a
     * cancellable blocking dialog; the answer comes back through onComplete or onError. With no
     * activity, nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void request() {
        if (getActivity() == null) {
            return;
        }

        if (mController == null) {
            PLog.e(TAG, LogCategory.UI, "request() > mController is null!!!");
        } else {
            PLog.i(TAG, LogCategory.UI, "### Request for Artwork List");
            // A RequestTracer is built only to log the calling stack, with the request path as its
            // message.
            PLog.d(TAG, LogCategory.UI, Log.getStackTraceString(new RequestTracer(mController
                    .getUrl().getPath())));
            mController.request();

            if (checkValidFragment() && mLoadingProgressBarVisible.get()) {
                ((BaseActivity) getActivity()).showProgressDialog(true, mCancelListener);
            }
        }
    }

    /**
     * ArtworkResolver derives the new full list from the adapter; a null result leaves the adapter
     * unchanged, because updateList skips it.
     */
    public void insertArtworkItem(ArtworkItem artwork) {
        ArrayList<ArtworkItem> itemList = ArtworkResolver.getInstance().insertArtworkItem(mAdapter, artwork);
        updateList(itemList, Type.INSERT);
    }

    public void updateArtworkItem(ArtworkItem artwork) {
        ArrayList<ArtworkItem> itemList = ArtworkResolver.getInstance().updateArtworkItem(mAdapter, artwork);
        updateList(itemList, Type.UPDATE);
    }

    /**
     * The signed-in user's own artwork is removed as DELETE; anyone else's is flagged as FLAG.
     */
    public void deleteArtworkItem(ArtworkItem artwork) {
        boolean isMe = SsoManager.getInstance(getActivity()).isMe(artwork.getArtist().getId());
        ArrayList<ArtworkItem> itemList;
        if (isMe) {
            itemList = ArtworkResolver.getInstance().deleteArtworkItem(mAdapter, artwork);
            updateList(itemList, Type.DELETE);
        } else {
            itemList = ArtworkResolver.getInstance().flagArtworkItem(mAdapter, artwork);
            updateList(itemList, Type.FLAG);
        }
    }

    /**
     * Replaces the adapter contents with one notification: automatic notify is turned off, then
     * clear, addAll and a single notifyDataSetChanged. A null list changes nothing, and the change
     * hook is not called.
     */
    private void updateList(ArrayList<ArtworkItem> itemList, Type type) {
        if (itemList != null) {
            mAdapter.setNotifyOnChange(false);
            mAdapter.clear();
            mAdapter.addAll(itemList);
            mAdapter.notifyDataSetChanged();
            performArtworkChange(itemList, type);
            if (mGridView != null) {
                // Lets the grid accept quick functions again once the list has changed.
                mGridView.setFunctionExecuting(false);
            }
        }
    }

    /**
     * Records the list, shows or hides the empty view, then passes the type to the
     * onArtworkChanged hook under EXTRA_ARTWORK_CHANGED_TYPE.
     */
    final void performArtworkChange(ArrayList<ArtworkItem> itemList, Type type) {
        mList = itemList;
        if (itemList.isEmpty()) {
            showEmptyView();
        } else {
            if (mRefreshView == null) {
                PLog.w(TAG, LogCategory.UI, "RefreshView is null. Do not need to hide EmptyView");
            } else {
                mRefreshView.hideEmptyView();
            }
        }

        PLog.d(TAG, LogCategory.UI, "performArtworkChange called > type : " + type);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ARTWORK_CHANGED_TYPE, type);
        onArtworkChanged(bundle);
    }

    /**
     * Hook for subclasses, called after every list change made through updateList.
     */
    protected void onArtworkChanged(Bundle bundle) {
        PLog.d(TAG, LogCategory.UI, "onArtworkChanged is called.");
    }

    /**
     * Asks the app-wide artist observable to refresh that artist's item.
     */
    private void updateArtistItem(String artistId) {
        PenUpApp.getApplication().getObserverAdapter().getAritstObservable()
                .refreshItem(artistId);
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // A response that arrives after detach or after onDestroy, when the adapter is gone, is
        // dropped without touching the UI.
        if (getActivity() == null) {
            PLog.w(TAG, LogCategory.UI, "onComplete > getActivity() is null!!");
            return;
        }

        if (mAdapter == null) {
            PLog.e(TAG, LogCategory.UI, "onComplete > mAdapter is null!!!");
            return;
        }

        // Set before the adapter is filled so getView skips the animation for cached data.
        mCachedUpdate.set(response.isCachedResponse());

        // The controller turns the response into the list and reports whether a next page exists.
        mList = mController.getList(url, response);
        boolean needPopulate = mController.hasNext();
        PLog.i(
                TAG,
                LogCategory.UI,
                new StringBuilder().append("### Response of Artwork List : ")
                        .append((mList == null || mList.isEmpty()) ? 0 : mList.size())
                        .append(" Artworks.").append(" Need to request for Next? : ")
                        .append(needPopulate).toString());

        // Automatic notify stays off while the adapter is cleared and refilled, then is turned
        // back on after the branches.
        mAdapter.setNotifyOnChange(false);
        // A null or empty response clears the grid and shows the empty view.
        if (mList == null || mList.isEmpty()) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();

            if (mRefreshView == null) {
                PLog.w(TAG, LogCategory.UI, "RefreshView is null.. Do not need to show EmptyView.");

            } else {
                showEmptyView();
            }
        } else {
            // A non-empty response replaces the adapter contents, including a last page with
            // nothing after it.
            if (needPopulate || mForceRefreshList.get() || !mList.isEmpty()) {
                mAdapter.clear();
                mAdapter.addAll(mList);
                mAdapter.notifyDataSetChanged();
                if(mGridView == null) {
                    PLog.w(TAG, LogCategory.UI, "GridView is null.. Do not need to execute logic.");
                } else {
                    // Jumps to the top and lets the grid check whether the new content fills it.
                    mGridView.setSelectionToTop();
                    mGridView.checkPopulateComplete();
                }
                if (mRefreshView == null) {
                    PLog.w(TAG, LogCategory.UI,
                            "RefreshView is null.. Do not need to hide EmptyView.");
                } else {
                    mRefreshView.hideEmptyView();
                }
            }
        }
        mAdapter.setNotifyOnChange(true);

        // Cleared once this response has been applied, so later bindings animate again.
        mCachedUpdate.compareAndSet(true, false);

        // The progress dialog is hidden even if it was never shown for this request.
        if (checkValidFragment()) {
            ((BaseActivity) getActivity()).showProgressDialog(false, mCancelListener);
        }

        if (mOnDataReceiveListener != null) {
            mOnDataReceiveListener.onComplete(token, cookie, url, response);
        }

        // Both the pull-to-refresh indicator and the paging indicators are ended, whichever one
        // started the request.
        hideRefresh();
        hidePaging();

        if (mGridView == null) {
            PLog.w(TAG, LogCategory.UI, "GridView is null.. Do not need to execute logic.");
        } else {
            mGridView.feedPagingEnd();
        }

        // The next request shows the blocking dialog again.
        setLoadingProgressBarVisible(true);
    }

    /**
     * Same teardown as onComplete without touching the adapter, so the items already shown stay.
     */
    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        if (getActivity() == null) {
            return;
        }

        if (checkValidFragment()) {
            ((BaseActivity) getActivity()).showProgressDialog(false, mCancelListener);
        }

        if (mOnDataErrorListener != null) {
            mOnDataErrorListener.onError(token, cookie, error, errorCode);
        }

        hideRefresh();
        hidePaging();

        if (mGridView == null) {
            PLog.w(TAG, LogCategory.UI, "GridView is null.. Do not need to execute logic.");
        } else {
            mGridView.feedPagingEnd();
        }

        setLoadingProgressBarVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ARTWORK_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // Without a selected item, adapter, data or extras, the result is ignored, but
                // clicks are still turned back on below.
                if (mSelectedArtworkItem == null || mAdapter == null || data == null
                        || data.getExtras() == null) {
                    return;
                }

                // Bundle.getInt gives 0 when the extra is missing, so a result without a position
                // is treated as position 0.
                int position = data.getExtras().getInt("artwork_item_position");
                // From here on the key that came back replaces this fragment's own key.
                mArtworkListKey = data.getExtras().getString(KEY_ARTWORK_LIST_KEY);
                boolean isArtworkListSyncNeeded = data.getExtras().getBoolean(KEY_ARTWORK_LIST_NEEDED_SYNC);
                ArrayList<ArtworkItem> itemList = ArtworkListManager.getArtworkList(mArtworkListKey);
                ArtworkListController artworkListController = ArtworkListManager
                        .getArtworkListController(mArtworkListKey);

                // The shared list replaces the adapter only when the result asks for a sync and a
                // controller is stored under the key.
                if (artworkListController != null && isArtworkListSyncNeeded) {
                    resetController(artworkListController);
                    updateList(itemList, Type.UPDATE);
                }

                // Jumps only when the position changed and lies inside the grid, e.g. opened 3,
                // returned 7, count 20 moves to item 7; a returned 25 would be ignored.
                if (mSelectedPosition != position && position >= 0 && mGridView != null
                        && mGridView.getCount() > position) {
                    mGridView.setCurrentItem(position);
                    PLog.d(TAG, LogCategory.UI, "onActivityResult > Current position : " + position);
                }
            }
            // Runs for every result code of this request, turning clicks back on after onItemClick
            // turned them off.
            if (mGridView != null) {
                mGridView.invokeOnRefreshScroll();
                mGridView.setOnItemClickListener(mItemClickListener);
            }
        }
    }

    /**
     * Clears the grid's child views and shows the empty image with the stored title and
     * description ids.
     */
    public void showEmptyView() {
        if (mGridView != null) {
            mGridView.removeAllViews();
        }
        if (mRefreshView != null) {
            mRefreshView.showEmptyView(R.drawable.image_empty, mEmptyTitleRes, mEmptyDescRes);
        }
    }

    /**
     * Animation needs the flag on, quick mode off and no cached response being applied; e.g. quick
     * mode on returns false whatever the others are.
     */
    public boolean needAnimation() {
        return mAnimationEnable.get() && !mQuickFunctionMode.get() && !mCachedUpdate.get();
    }

    public boolean isAvailableSocialLayout() {
        return mSocialLayoutAvailable.get();
    }

    public void setExecutedArtworkItem(ArtworkItem artworkItem) {
        mSelectedArtworkItem = artworkItem;
    }

    /**
     * Must be called before onCreateView to force the count; it also turns off quick functions on
     * long click.
     */
    public void setForceGridColumCount(int count) {
        mForcedColumn = true;
        mForcedColumnCount = count;
    }

    public interface QuickFunctionListener {
        boolean isQuickMode();

        void releaseQuickMode();
    }

    public interface OnDataReceiveListener {
        void onComplete(int token, Object cookie, Url url, Response response);
    }

    public interface OnDataErrorListener {
        void onError(int token, Object cookie, BaseController.Error error, String errorCode);
    }

    /**
     * Parcelable choice of which observer events the grid applies to itself; refresh fires the
     * listener only when refresh is on, while for the other events the listener is called only
     * when the event is not applied.
     */
    public static class ObserverSelector implements Parcelable {
        private boolean mRefresh = false;
        private boolean mUpdate = false;
        private boolean mInsert = false;
        private boolean mDelete = false;
        private OnArtworkListener mArtworkListener;

        /**
         * Required by Parcelable; rebuilds a selector from the four written flags.
         */
        public static Parcelable.Creator<ObserverSelector> CREATOR =
                new Parcelable.Creator<ObserverSelector>() {

                    @Override
                    public ObserverSelector[] newArray(int size) {
                        return new ObserverSelector[size];
                    }

                    @Override
                    public ObserverSelector createFromParcel(Parcel source) {
                        return new ObserverSelector(source);
                    }
                };

        public ObserverSelector(Parcel source) {
            readFromParcel(source);
        }

        /**
         * Used by the factory methods; it sets no listener.
         */
        private ObserverSelector(boolean update, boolean insert, boolean delete) {
            mUpdate = update;
            mInsert = insert;
            mDelete = delete;
        }

        public ObserverSelector(boolean update, boolean insert, boolean delete,
                OnArtworkListener listener) {
            mUpdate = update;
            mInsert = insert;
            mDelete = delete;
            mArtworkListener = listener;
        }

        /**
         * Applies update, insert and delete to the grid itself.
         */
        public static ObserverSelector all() {
            return new ObserverSelector(true, true, true);
        }

        /**
         * Applies updates and deletes; inserts go to the listener, which is null here.
         */
        public static ObserverSelector update() {
            return new ObserverSelector(true, false, true);
        }

        public static ObserverSelector none() {
            return new ObserverSelector(false, false, false);
        }

        /**
         * With every flag off, each update, insert and delete is sent to the given listener
         * instead of the adapter.
         */
        public static ObserverSelector custom(OnArtworkListener listener) {
            return new ObserverSelector(false, false, false, listener);
        }

        public interface OnArtworkListener {
            void onRefreshed();
            void onUpdated(ArtworkItem artworkItem);
            void onInserted(ArtworkItem artworkItem);
            void onDeleted(ArtworkItem artworkItem);
        }

        public OnArtworkListener getArtworkListener() {
            return mArtworkListener;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the four flags are written, in this order, which readFromParcel must follow; the
         * listener is not written, so an unparceled selector has none.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mRefresh ? 1 : 0);
            dest.writeInt(mUpdate ? 1 : 0);
            dest.writeInt(mInsert ? 1 : 0);
            dest.writeInt(mDelete ? 1 : 0);
        }

        /**
         * Any value other than 1 reads as false.
         */
        private void readFromParcel(Parcel in) {
            mRefresh = in.readInt() == 1 ? true : false;
            mUpdate = in.readInt() == 1 ? true : false;
            mInsert = in.readInt() == 1 ? true : false;
            mDelete = in.readInt() == 1 ? true : false;
        }

        public void setRefreshEnable(boolean enable) {
            mRefresh = enable;
        }

        public boolean isRefresh() {
            return mRefresh;
        }

        public boolean isUpdate() {
            return mUpdate;
        }

        public boolean isInsert() {
            return mInsert;
        }

        public boolean isDelete() {
            return mDelete;
        }
    }

    /**
     * Only the fragment flag changes; the grid's copy is set in onCreateView.
     */
    public void setUserInteractionAvailable(boolean available) {
        mUserInteractionAvailable.set(available);
    }

    /**
     * Read only when the adapter builds its conditions, which happens during onCreate.
     */
    public void setHofBadgeVisible(boolean visible) {
        mIsHofBadgeVisible.set(visible);
    }

    /**
     * Must be called before onCreateView, which copies the value once.
     */
    public void setEnableMultiTouchRefresh(boolean enable) {
        mEnableMultiTouchRefresh.set(enable);
    }

    /**
     * Saved and restored with the other flags; onComplete replaces the adapter contents for any
     * non-empty response.
     */
    public void setForceRefreshList(boolean enable) {
        mForceRefreshList.set(enable);
    }

    /**
     * When false, showFeedDate never shows the date label.
     */
    public void setSupportFeedDate(boolean enable) {
        mSupportFeedDate.set(enable);
    }

    /**
     * When false, needAnimation is false and items bind without the slide-in.
     */
    public void setAnimationEnable(boolean enable) {
        mAnimationEnable.set(enable);
    }

    /**
     * Used by onCreateView for the placeholder and by resetHeaderView when resizing it.
     */
    @Override
    public void setScrollableViewHeight(int scrollableViewHeight) {
        this.mScrollableViewHeight = scrollableViewHeight;
    }

    /**
     * The start offset is direction times 0.3 times the child's height; e.g. direction -1 and
     * height 300 starts at -90 px and slides to 0 over 500 ms.
     */
    private static void doAnimation(View child, int direction) {
        float beforeFromY = direction * ANIMATION_GAP;
        ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y,
                (child.getHeight() * beforeFromY), 0);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Logs the calling stack when the fragment has lost a valid activity, and returns false.
     */
    public boolean checkValidFragment() {
        FragmentActivity activity = getValidActivity();
        if (activity == null) {
            PLog.e(TAG, LogCategory.UI, "ArtworkGridBaseFragment is not valid anymore.");
            PLog.e(TAG, LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return false;
        }

        return true;
    }

    /**
     * Walks up to the outermost parent fragment and returns its activity only if Utility.isValid
     * accepts it, otherwise null.
     */
    public FragmentActivity getValidActivity() {
        Fragment fragment = this;
        if (getParentFragment() != null) {
            while (fragment.getParentFragment() != null) {
                fragment = fragment.getParentFragment();
            }
        }

        return Utility.isValid(fragment.getActivity()) ? fragment.getActivity() : null;
    }

    /**
     * Pull-to-refresh is allowed only while the paging footer is not visible; the footer must
     * already exist.
     */
    public boolean showRefresh() {
        return mPagingView.getVisibility() != View.VISIBLE;
    }

    /**
     * Ends the pull-to-refresh indicator unless the fragment is detached or the view was never
     * built.
     */
    public void hideRefresh() {
        if (!isDetached() && mRefreshView != null) {
            mRefreshView.onRefreshComplete();
        }
    }

    /**
     * Shows the paging footer and puts the refresh view into paging mode unless a refresh is
     * running; the return value tells the caller whether to request the next page.
     */
    public boolean showPaging() {
        boolean shown = false;
        if (!mRefreshView.isRefreshing()) {
            mPagingView.setVisibility(View.VISIBLE);
            mRefreshView.setPaging(true);
            shown = true;
        }
        return shown;
    }

    /**
     * Skipped when detached or without a view; otherwise it hides the footer, redraws and leaves
     * paging mode.
     */
    public void hidePaging() {
        if (!isDetached() && getView() != null) {
            mPagingView.setVisibility(View.GONE);
            getView().invalidate();
            mRefreshView.setPaging(false);
        }
    }

    /**
     * Pull-from-start is the only refresh mode used; false turns pulling off entirely.
     */
    protected void setRefreshMode(boolean flag) {
        if (flag) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public ArrayList<ArtworkItem> getArtworkItemList() {
        return mList;
    }

    public ExStaggeredGridView getStaggeredGridView() {
        return mGridView;
    }

    /**
     * The date appears only when feed dates are supported, a position pass is running and forced
     * display is on; any flag off returns without changes.
     */
    private void showFeedDate(final ArtworkItem artwork) {
        if (!mSupportFeedDate.get()) {
            return;
        }

        if (!mShowFeedDate.get()) {
            return;
        }

        if (!mForceShowFeedDate.get()) {
            return;
        }

        // A nested fragment may report no activity, so the parent's activity is tried.
        Activity activity = getActivity();
        if (activity == null && getParentFragment() != null) {
            activity = getParentFragment().getActivity();
        }

        if (activity == null) {
            return;
        }

        final Activity fActivity = activity;

        String date;
        // Reposted items show their repost time, others their own date.
        if (artwork.isReposted()) {
            date = DateUtil.getTimeStamp(activity, new Date(artwork.getRepostedDate()));
        } else {
            date = DateUtil.getTimeStamp(activity, new Date(artwork.getDate()));
        }

        // Under a feed fragment in the main activity with the EVERYTHING feed selected, the repost
        // time is used for every item.
        if (activity instanceof MainActivity) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof FeedFragment) {
                int feedSelection = ((FeedFragment) fragment).getSpinnerSelectedItemPosition();
                if (FeedFragment.FeedType.get(feedSelection).equals(FeedFragment.FeedType.EVERYTHING)) {
                    date = DateUtil.getTimeStamp(activity, new Date(artwork.getRepostedDate()));
                }
            }
        }

        // Fades in only when the label is hidden, so updates while it is visible change just the
        // text.
        if (mFeedDate.getVisibility() == View.GONE) {
            mFeedDate
                    .startAnimation(AnimationUtils.loadAnimation(fActivity, android.R.anim.fade_in));
            mFeedDate.setVisibility(View.VISIBLE);
        }

        mFeedDate.setText(date);
        // The old fade-out is cancelled, so the label hides one second after the last date shown,
        // not after the first.
        if (mFeedDateRunnable != null) {
            mFeedDateHandler.removeCallbacks(mFeedDateRunnable);
        }

        mFeedDateRunnable = new Runnable() {
            @Override
            public void run() {
                mFeedDate.startAnimation(AnimationUtils.loadAnimation(fActivity,
                        android.R.anim.fade_out));
                mFeedDate.setVisibility(View.GONE);
                // Clears the position-pass flag too, so no date shows again until the next pass
                // starts.
                mShowFeedDate.set(false);
            }
        };
        mFeedDateHandler.postDelayed(mFeedDateRunnable, 1000);
    }

    /**
     * Throwable subclass used only to log a stack trace labelled with the request path.
     */
    public static class RequestTracer extends Throwable {
        private static final long serialVersionUID = 7153791318509956272L;
        private final String mRequestPath;

        public RequestTracer(String requestPath) {
            mRequestPath = requestPath;
        }

        @Override
        public String getMessage() {
            return mRequestPath;
        }
    }

    /**
     * Tablets only: reapplies the forced column count from resources, through a separate setter
     * for the challenge and profile grid subclasses.
     */
    public void updateListAdapter() {
        if (!Utility.isTablet(getActivity())) {
            return;
        }

        if (mGridView == null || mAdapter == null) {
            return;
        }

        if (this instanceof ArtworkChallengeGridFragment || this instanceof ArtworkProfileGridFragment) {
            mGridView.setChallengeForceGridColumnCount(getActivity().getResources().getInteger(R.integer.artwork_grid_force_count));
        } else {
            mGridView.setForceGridColumnCount(getActivity().getResources().getInteger(R.integer.artwork_grid_force_count));
        }
    }

    /**
     * Set by the delete observer when the open comment dialog belongs to the deleted artwork;
     * onResume clears it after dismissing the dialog.
     */
    private boolean mIsShowingCommentPopup = false;
    /**
     * Finds the comment list dialog by tag in the outermost activity and dismisses it only while
     * it is showing as a dialog.
     */
    private void dismissCommentListPopup() {
        ArtworkCommentListDialogFragment fragment = (ArtworkCommentListDialogFragment) getValidActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("ArtworkCommentListDialogFragment");

        if(fragment != null && fragment.getShowsDialog()) {
            fragment.dismiss();
        }
    }
}
