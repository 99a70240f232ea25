/*
 * Hosts the feed grid as a child fragment and reconfigures it whenever a feed type is chosen. The
 * spinner in the grid's adapter calls onSpinnerSelected. That method resets the grid, sets the
 * type string, data controller, empty text and artwork observer for the type, and pushes the
 * position back to the adapter. A pending State can also pick a type: its handler reads the first
 * parameter, selects the matching position in the adapter's spinner and reports success or failure
 * through the SDK. mSpinnerPosition holds the current type and is re-applied after configuration
 * changes.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.welnetix.WelnetixManager;
import com.sec.penup.internal.welnetix.PendingStateHandleView;
import com.sec.penup.internal.welnetix.PendingStateHandler;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the feed grid fragment, switches its data source when the feed type spinner changes, and
 * applies feed types sent through Welnetix.
 */
public class FeedFragment extends Fragment implements PendingStateHandleView {

    private static final String TAG = FeedFragment.class.getSimpleName();
    public static final String TAG_FEED_GRID_FRAGMENT = "ArtworkFeedGridFragment";

    /**
     * Created in onCreate or setPendingStateHandler, whichever runs first, and placed in the
     * layout by onCreateView.
     */
    private FeedArtworkRecyclerFragment mArtworkRecyclerGridFragment;

    /**
     * Each type has a spinner index and a lower-case type string. The indices follow declaration
     * order, so they match the values' ordinals.
     */
    public enum FeedType {
        FEED_MY_FEED(0, "myfeed"),
        FEED_POST(1, "posts"),
        FEED_FAVORITE(2, "favorites"),
        FEED_REPOST(3, "reposts"),
        FEED_FOLLOWING(4, "following");

        private final int index;
        private final String type;

        FeedType(int index, String type) {
            this.index = index;
            this.type = type;
        }

        /**
         * Unknown indices fall back to FEED_MY_FEED; for example, 7 gives FEED_MY_FEED.
         */
        public static FeedType get(int index) {
            for (FeedType d : FeedType.values()) {
                if (d.index == index) {
                    return d;
                }
            }
            return FEED_MY_FEED;
        }

        /**
         * The match is exact and case-sensitive. An unknown or null string returns 0, the
         * FEED_MY_FEED index.
         */
        public static int get(String type) {
            for (FeedType f : FeedType.values()) {
                if (f.type.equals(type)) {
                    return f.index;
                }
            }
            return 0;
        }

        /**
         * Also exact and case-sensitive, so callers lower-case the value before checking it.
         */
        public static boolean contains(String type) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "contains : " + type);

            for (FeedType f : FeedType.values()) {
                if (f.type.equals(type)) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "contains (equals) : " + f.type);

                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Current feed-type position, -1 until the first selection; onSpinnerSelected uses it to skip
     * re-selecting the same type.
     */
    private int mSpinnerPosition = -1;
    private PendingStateHandler mPendingStateHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mArtworkRecyclerGridFragment == null) {
            mArtworkRecyclerGridFragment = new FeedArtworkRecyclerFragment();
        }
        // The grid fragment gets an empty arguments bundle each time this fragment is created.
        mArtworkRecyclerGridFragment.setFeedDate(true);

        Bundle args = new Bundle();
        mArtworkRecyclerGridFragment.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View feedView = inflater.inflate(R.layout.feed_layout, container, false);
        // replace puts the grid into the R.id.feed container under TAG_FEED_GRID_FRAGMENT, so the
        // child manager can find it later by that tag.
        getChildFragmentManager().beginTransaction().replace(R.id.feed, mArtworkRecyclerGridFragment, TAG_FEED_GRID_FRAGMENT).commit();

        return feedView;
    }

    /**
     * Observer used for the favorites feed: favoriting an artwork adds it to the grid and
     * unfavoriting removes it.
     */
    private BaseArtworkFragment.ObserverSelector.OnArtworkListener getFavoriteArtworkListener() {
        return new BaseArtworkFragment.ObserverSelector.OnArtworkListener() {
            @Override
            public void onRefreshed() {
                mArtworkRecyclerGridFragment.request();
            }

            @Override
            public void onInserted(ArtworkItem item) {
            }

            @Override
            public void onUpdated(ArtworkItem item) {
                if (item.isFavorite()) {
                    ArrayList<ArtworkItem> itemList = mArtworkRecyclerGridFragment.getArtworkItemList();
                    // A null list means nothing is loaded yet, so the item is inserted without
                    // checking for duplicates.
                    if (itemList != null) {
                        String itemId = item.getId();
                        boolean isModified = false;
                        for (ArtworkItem artworkItem : itemList) {
                            if (artworkItem.getId().equals(itemId)) {
                                isModified = true;
                                break;
                            }
                        }
                        // Items already in the list are left as they are
                        if (!isModified) {
                            mArtworkRecyclerGridFragment.insertArtworkItem(item);
                        }
                    } else {
                        mArtworkRecyclerGridFragment.insertArtworkItem(item);
                    }
                } else {
                    mArtworkRecyclerGridFragment.deleteArtworkItem(item);
                }
            }

            @Override
            public void onDeleted(ArtworkItem item) {
                mArtworkRecyclerGridFragment.deleteArtworkItem(item);
            }

            @Override
            public void onEdit(ArtworkItem item) {
            }
        };
    }

    /**
     * Observer shared by the posts and reposts feeds. The type passed in decides which inserted
     * items belong in the grid.
     */
    private BaseArtworkFragment.ObserverSelector.OnArtworkListener getPostArtworkListener(final FeedType type) {
        return new BaseArtworkFragment.ObserverSelector.OnArtworkListener() {
            @Override
            public void onRefreshed() {
                mArtworkRecyclerGridFragment.request();
            }

            @Override
            public void onInserted(ArtworkItem item) {
                // FEED_POST takes only items that are not reposts, and FEED_REPOST takes only
                // reposts. Any other type ignores inserts.
                switch (type) {
                    case FEED_POST:
                        if (!item.isReposted()) {
                            mArtworkRecyclerGridFragment.insertArtworkItem(item);
                        }
                        break;
                    case FEED_REPOST:
                        if (item.isReposted()) {
                            mArtworkRecyclerGridFragment.insertArtworkItem(item);
                        }
                        break;
                }
            }

            @Override
            public void onUpdated(ArtworkItem item) {
                mArtworkRecyclerGridFragment.updateArtworkItem(item);
            }

            @Override
            public void onDeleted(ArtworkItem item) {
                mArtworkRecyclerGridFragment.deleteArtworkItem(item);
            }

            @Override
            public void onEdit(ArtworkItem item) {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mArtworkRecyclerGridFragment != null) {
            mArtworkRecyclerGridFragment.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to child fragments because the grid is a child of this fragment.
        // Null, detached and removing fragments are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isDetached() && !fragment.isRemoving()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onSpinnerSelected(final int position) {
        final Activity activity = getActivity();

        // Skipping the current position keeps a repeated call for the same type from resetting and
        // reloading the grid, for example when the position pushed to the adapter below is
        // reported back.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || mSpinnerPosition == position) {
            return;
        }

        // The old content is cleared before the new source is set, and mSpinnerPosition is updated
        // next so later calls see the new type.
        mArtworkRecyclerGridFragment.resetAdapter();
        mSpinnerPosition = position;
        // Example: position 3 gives FEED_REPOST, its type string "reposts", the repost scope
        // string and the post listener filtering for reposts.
        mArtworkRecyclerGridFragment.setFeedType(FeedType.get(position).type);
        mArtworkRecyclerGridFragment.getFeedArtworkRecyclerAdapter().setSelectedPosition(mSpinnerPosition);

        switch (FeedType.get(position)) {
            case FEED_MY_FEED:
                mArtworkRecyclerGridFragment.setEmptyText(R.string.populate_your_feed);
                // Every controller here is created with a page size of 30, matching setPagingCount
                // below.
                mArtworkRecyclerGridFragment.setController(PenUpAccountManager.createFeedController(activity, 30));
                mArtworkRecyclerGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.all());
                break;
            case FEED_POST:
                mArtworkRecyclerGridFragment.setEmptyText(R.string.no_artworks);
                mArtworkRecyclerGridFragment.setController(PenUpAccountManager.createFeedController(activity, getResources().getString(R.string.feed_scope_post), 30));
                mArtworkRecyclerGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.custom(getPostArtworkListener(FeedType.FEED_POST)));
                break;
            case FEED_REPOST:
                mArtworkRecyclerGridFragment.setEmptyText(R.string.empty_reposts_title);
                mArtworkRecyclerGridFragment.setController(PenUpAccountManager.createFeedController(activity, getResources().getString(R.string.feed_scope_repost), 30));
                mArtworkRecyclerGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.custom(getPostArtworkListener(FeedType.FEED_REPOST)));
                break;
            case FEED_FOLLOWING:
                mArtworkRecyclerGridFragment.setEmptyText(R.string.populate_your_feed);
                mArtworkRecyclerGridFragment.setController(PenUpAccountManager.createFeedController(activity, getResources().getString(R.string.feed_scope_following), 30));
                mArtworkRecyclerGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.update());
                break;
            // Favorites need the signed-in user's id. With no account, only the empty text and
            // controller are skipped; the observer is still set.
            case FEED_FAVORITE:
                PenUpAccount account = AuthManager.getInstance(activity).getAccount();
                if (account != null) {
                    String userId = account.getId();
                    mArtworkRecyclerGridFragment.setEmptyText(R.string.empty_favorite_title);
                    mArtworkRecyclerGridFragment.setController(PenUpAccountManager.createFavoriteListController(activity, userId, 30));
                }
                mArtworkRecyclerGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.custom(getFavoriteArtworkListener()));
                break;
            default:
                break;
        }

        // The observer is registered only when it is not registered yet, so repeated type changes
        // do not register it twice.
        if (!mArtworkRecyclerGridFragment.checkRegisterArtworkObserver()) {
            mArtworkRecyclerGridFragment.registerArtworkObserver();
        }

        mArtworkRecyclerGridFragment.setPagingCount(30);
        // The analytics event is sent only while this fragment is visible, and uses the screen
        // name at the same index as the spinner position.
        if (isVisible()) {
            String[] mScreenName = getResources().getStringArray(R.array.ga_my_feed_menu_array);
            GoogleAnalyticsSender.sendEventSender("MyFeed", "VIEW_ARTWORK_LIST - %s", mScreenName[position]);
        }
    }

    @Override
    public void setPendingStateHandler(final State state) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "setPendingStateHandler : " + state.getStateId());
        if (mArtworkRecyclerGridFragment == null) {
            mArtworkRecyclerGridFragment = new FeedArtworkRecyclerFragment();
        }

        mPendingStateHandler = new PendingStateHandler(state, mArtworkRecyclerGridFragment) {
            @Override
            public void onPendingStateHandled(State pendingState) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : " + pendingState.getStateId());

                // The result starts as success with the default type "MyFeed", which lower-cases
                // to "myfeed", position 0. With a null or empty parameter list, or a null first
                // parameter, the default is kept and reported as success.
                boolean isResultOk = true;
                String feedType = "MyFeed";

                String slotType = null;
                String slotValue = null;
                List<Parameter> params = pendingState.getParameters();
                if (params != null && !params.isEmpty()) {
                    // Only the first parameter is read; an empty list is treated as no parameter.
                    Parameter param = params.get(0);
                    if (param != null) {
                        slotType = param.getSlotType();
                        slotValue = param.getSlotValue();
                        PLog.d(TAG, PLog.LogCategory.COMMON, "SlotType : " + slotType + " / SlotValue : " + slotValue);

                        // Example: slot type "FeedType" with value "Reposts" lower-cases to
                        // "reposts", which matches, so feedType becomes "Reposts" and maps to
                        // position 3. Any other slot type or value marks failure while feedType
                        // stays at the default.
                        if ("FeedType".equals(slotType) && slotValue != null && FeedType.contains(slotValue.toLowerCase(Locale.getDefault()))) {
                            feedType = slotValue;
                        } else {
                            isResultOk = false;
                        }
                    }
                }

                int position = FeedType.get(feedType.toLowerCase(Locale.getDefault()));
                PLog.d(TAG, PLog.LogCategory.COMMON, "feedType : " + feedType + " / position : " + position);
                // Without an adapter nothing can be selected, so the state fails even when the
                // parameter was valid.
                if (mArtworkRecyclerGridFragment.getFeedArtworkRecyclerAdapter() != null) {
                    mArtworkRecyclerGridFragment.getFeedArtworkRecyclerAdapter().setSelectedPosition(position);
                } else {
                    isResultOk = false;
                }

                BixbyApi welnetixApi = BixbyApi.getInstance();
                if (isResultOk) {
                    // A spoken response is requested only for the last state. Success and failure
                    // each send their own result code.
                    if (state.isLastState()) {
                        WelnetixManager.getInstance().requestNlg(R.string.PENUP_9_3);
                    }
                    welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
                } else {
                    if (state.isLastState()) {
                        // A null slotValue means no usable parameter was read, so a different
                        // message is requested than for a value that was present but not accepted.
                        if (slotValue == null) {
                            WelnetixManager.getInstance().requestNlg(R.string.PENUP_9_1);
                        } else {
                            WelnetixManager.getInstance().requestNlg(R.string.PENUP_9_2);
                        }
                    }
                    welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
                }
            }
        };

        mArtworkRecyclerGridFragment.setPendingStateHandler(mPendingStateHandler);
        // The handler is attached to the grid fragment before handling starts.
        mPendingStateHandler.handlePendingState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The current type is pushed back before the superclass handles the change, so a spinner
        // re-bound afterwards shows the same choice.
        mArtworkRecyclerGridFragment.getFeedArtworkRecyclerAdapter().setSelectedPosition
                (mSpinnerPosition);
        super.onConfigurationChanged(newConfig);
    }
}
