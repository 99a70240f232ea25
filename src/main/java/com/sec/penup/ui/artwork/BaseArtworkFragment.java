/*
 * Keeps a staggered grid of artwork items in step with app-wide artwork events and with results
 * that come back from a detail screen. registerArtworkObserver installs an observer on the shared
 * DataObserverAdapter. Its delete, edit, update, insert and refresh callbacks check the
 * ObserverSelector to decide whether to change this fragment's own list or to pass the change to
 * the feed fragment held by a FragmentArtworkListener. Each list change is built by
 * ArtworkListHelper and then handed to applyArtworkList, which swaps the adapter contents and
 * copies them into ArtworkCaches under the adapter's hash key. Favorite changes collected in
 * pendingUpdates are written into that cached list when request 3003 returns, and the adapter is
 * then rebuilt from the cache.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artist.ProfileMarker;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.coloring.PageDetailMotionListener;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.setup.DataObserverAdapter;

import account2.SsoAccountManager;
import app.comment.list.BaseDraftFragment;
import app.observer.EventRouter;
import ui.viewholder.ArtworkItemHolder;
import app.util3.DisplayUtils;
import app.util3.PLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseArtworkFragment extends BaseDraftFragment<ArtworkItemHolder> {
    public static final int DEFAULT_POSITION = 0;
    public ArtworkDataObserver artworkObserver;
    public ObserverSelector mObserverSelector;
    public final AtomicBoolean canLoadMore = new AtomicBoolean(true);
    public final AtomicBoolean canRefresh = new AtomicBoolean(true);
    public String listType;
    public boolean hasMore;
    /**
     * When true, applyArtworkList leaves the adapter and the cache untouched, so any list change
     * computed while locked is dropped.
     */
    public boolean dataLocked = false;
    /**
     * Holds artworks updated since the last result with request code 3003. An id seen twice
     * cancels out, and the list is emptied when that result is handled.
     */
    public final ArrayList<ArtworkItem> pendingUpdates = new ArrayList<>();

    /**
     * Chooses which artwork events this fragment applies to its own list. Flags that are off let
     * those events fall through to the attached listener instead. Only the four flags travel
     * through a parcel; the listener is not written, so a selector rebuilt from a parcel has none.
     */
    public static class ObserverSelector implements Parcelable {

        public static Parcelable.Creator<ObserverSelector> CREATOR
                = new ObserverSelectorCreator();
        /**
         * Starts false on every constructor path. Only setRefreshEnable or a parcel sets it, and
         * setObserverSelector always turns it on.
         */
        private boolean mRefresh;
        private boolean mUpdate;
        private boolean mInsert;
        private boolean mDelete;
        private ArtworkCallback mArtworkListener;

        /**
         * Leaves the refresh flag and the listener at their defaults, false and null.
         */
        private ObserverSelector(boolean isUpdate, boolean isInsert, boolean isDelete) {
            this.mUpdate = isUpdate;
            this.mInsert = isInsert;
            this.mDelete = isDelete;

        }

        public ObserverSelector(boolean isUpdate, boolean isInsert, boolean isDelete, ArtworkCallback listener) {
            this.mUpdate = isUpdate;
            this.mInsert = isInsert;
            this.mDelete = isDelete;
            this.mArtworkListener = listener;
        }

        /**
         * Reads the flags in the same order writeToParcel writes them: refresh, update, insert,
         * delete.
         */
        public ObserverSelector(Parcel parcel) {
            readFromParcel(parcel);
        }

        private void readFromParcel(Parcel parcel) {
            // Each flag is stored as an int, 1 for true and 0 for false; any other value reads as
            // false.
            this.mRefresh = parcel.readInt() == 1;
            this.mUpdate = parcel.readInt() == 1;
            this.mInsert = parcel.readInt() == 1;
            this.mDelete = parcel.readInt() == 1;
        }

        /**
         * Handles updates and deletes itself but not inserts. With no listener, an insert event
         * only clears the controller cache and refreshes the artist.
         */
        public static ObserverSelector update() {
            return new ObserverSelector(true, false, true);
        }

        public static ObserverSelector all() {
            return new ObserverSelector(true, true, true);
        }

        public static ObserverSelector none() {
            return new ObserverSelector(false, false, false);
        }

        /**
         * All three flags are off, so update and delete events go to the given listener's feed
         * fragment, and insert events only refresh that feed's artist count.
         */
        public static ObserverSelector custom(ArtworkCallback listener) {
            return new ObserverSelector(false, false, false, listener);
        }

        public boolean isRefresh() {
            return mRefresh;
        }

        public void setRefreshEnable(boolean isRefreshable) {
            this.mRefresh = isRefreshable;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The write order must match readFromParcel, because the flags carry no keys.
            out.writeInt(this.mRefresh ? 1 : 0);
            out.writeInt(this.mUpdate ? 1 : 0);
            out.writeInt(this.mInsert ? 1 : 0);
            out.writeInt(this.mDelete ? 1 : 0);
        }

        public ArtworkCallback getArtworkListener() {
            return mArtworkListener;
        }
    }

    public BaseArtworkFragment() {
        super();
    }

    /**
     * Tells the shared artist observer that this artist's data changed. The observer callbacks
     * call it after each delete, update and insert event.
     */
    public static void refreshArtistArtworks(String artistId) {
        DataObserverAdapter dataObserverAdapter = ((DataObserverAdapter) EventRouter.getInstance().data);
        dataObserverAdapter.getArtistObserver().notifyChanged(artistId, null);
    }

    @Override
    public final int getGridSpacing() {
        // Spacing is fixed at 30 dp, converted to pixels for the current display.
        return DisplayUtils.dpToPixels(getContext(), 30.0);
    }

    /**
     * When the artwork's artist is the signed-in user, the item is resolved as a delete; anyone
     * else's artwork is resolved as a flag. Either way the result replaces the whole adapter list.
     */
    public void deleteOrFlagArtwork(final ArtworkItem item) {
        if (SsoAccountManager.getInstance(getActivity()).isCurrentUser(item.getArtist().getId())) {
            applyArtworkList(ArtworkListHelper.getInstance().resolveListItems(ArtworkResolver.Type.DELETE, (ArtworkListAdapter) adapter,item));
        } else {
            applyArtworkList(ArtworkListHelper.getInstance().resolveListItems(ArtworkResolver.Type.FLAG, (ArtworkListAdapter) adapter, item));
        }
    }

    public void insertArtwork(final ArtworkItem item) {
        applyArtworkList(ArtworkListHelper.getInstance().resolveListItems(ArtworkResolver.Type.INSERT, (ArtworkListAdapter) adapter,item));
    }

    /**
     * With the delete flag on, the item is removed here; otherwise the listener's feed fragment
     * removes it. The artist refresh runs even when no selector is set.
     */
    public void handleArtworkDelete(final ArtworkItem item) {
        if (mObserverSelector != null) {
            if (mObserverSelector.isDelete()) {
                deleteOrFlagArtwork(item);
            } else {
                if (mObserverSelector.getArtworkListener() != null) {
                    ((FragmentArtworkListener) mObserverSelector.getArtworkListener()).fragment.deleteOrFlagArtwork(item);
                }
            }
        }
        refreshArtistArtworks(item.getArtist().getId());
    }

    /**
     * Makes no change for an edit; the nested checks lead only to an empty block.
     */
    public void handleArtworkEdit(final ArtworkItem item) {
        if (mObserverSelector != null) {
            if (mObserverSelector.getArtworkListener() != null) {
                // the feed listener does not react to edits
            }
        }
    }

    /**
     * The controller is read once, after the observer is built, so calling this before the
     * controller is set tags the observer with a null list id. onDestroyView unregisters the
     * instance stored in artworkObserver.
     */
    public final void registerArtworkObserver() {
        artworkObserver = new ArtworkDataObserver() {

            @Override
            public void onArtworkDelete(final ArtworkItem item) {
                handleArtworkDelete(item);
            }

            @Override
            public void onArtworkEdit(final ArtworkItem item) {
                handleArtworkEdit(item);
            }

            @Override
            public void onArtworkUpdate(final ArtworkItem item) {
                if (mObserverSelector != null) {
                    if (mObserverSelector.isUpdate()) {
                        updateArtwork(item);
                    } else {
                        if (mObserverSelector.getArtworkListener() != null) {
                            ArtworkFeedFragment feedFragment = ((FragmentArtworkListener) mObserverSelector.getArtworkListener()).fragment;
                            // A feed with no artist id only refreshes its copy of the artwork. On
                            // the signed-in user's own artist feed, a favorited artwork is
                            // refreshed if already listed and inserted if not, and an unfavorited
                            // one is removed. On another artist's feed the artwork is only
                            // refreshed.
                            if (feedFragment.artistId == null) {
                                feedFragment.updateArtwork(item);
                            } else {
                                artistUpdate:
                                {
                                    if (SsoAccountManager.getInstance(feedFragment.getActivity()).isCurrentUser(feedFragment.artistId)) {
                                        if (item.isFavorite()) {
                                            ArrayList<?> listedItems = feedFragment.feedAdapter.getArtworkItems();
                                            String id = item.getId();
                                            int size = listedItems.size();
                                            for (int i = 0; i < size; i++) {
                                                BaseItem listedItem = (BaseItem) listedItems.get(i);
                                                if (listedItem != null && listedItem.getId().equals(id)) {
                                                    // already listed, so only refresh it
                                                    feedFragment.updateArtwork(item);
                                                    // Leaving the labeled block here also skips the
                                                    // artist count notification below. That notification
                                                    // runs after an insert, a removal or a plain
                                                    // refresh.
                                                    break artistUpdate;
                                                }
                                            }
                                            feedFragment.insertArtwork(item);
                                        } else {
                                            // deleteOrFlagArtwork picks delete or flag by the
                                            // artwork's artist, not by the feed's artist.
                                            feedFragment.deleteOrFlagArtwork(item);
                                        }
                                    } else {
                                        feedFragment.updateArtwork(item);
                                    }
                                    ((DataObserverAdapter) EventRouter.getInstance().data).getArtistCountObserver().notifyChanged(feedFragment.artistId, null);
                                }
                            }
                        }
                    }
                }

                // a second update of the same artwork cancels the pending one
                boolean wasPending = false;
                // Ids are compared ignoring case. A match removes the earlier entry and stops the
                // loop at once, so the list is never iterated after it changes. Example: updates
                // for ids A, B, A leave only B pending.
                for (ArtworkItem artwork : pendingUpdates) {
                    if (artwork.getId() != null && artwork.getId().equalsIgnoreCase(item.getId())) {
                        pendingUpdates.remove(artwork);
                        wasPending = true;
                        break;
                    }
                }
                if (!wasPending) {
                    pendingUpdates.add(item);
                }
                refreshArtistArtworks(item.getArtist().getId());
            }

            @Override
            public void onArtworkInsert(final ArtworkItem item) {
                if (mObserverSelector != null) {
                    if (mObserverSelector.isInsert()) {
                        boolean shouldInsert = false;
                        // The activity that hosts the fragment decides whether a new artwork
                        // belongs in this list.
                        if (getActivity() instanceof CollectionActivity) {
                            if (itemList != null && !itemList.isEmpty()) {
                                ArtworkItem firstItem = (ArtworkItem) itemList.get(0);
                                // In a collection, the artwork goes in only if it has the same
                                // collection id as the first listed item; an empty or null list
                                // never takes it.
                                shouldInsert = (item.getCollection().getId().equals(firstItem.getCollection().getId()));
                            }
                        } else if (getActivity() instanceof MainActivity) {
                            // On the main screen, only the fragment tagged ArtworkFeedGridFragment
                            // takes inserts.
                            shouldInsert = "ArtworkFeedGridFragment".equals(BaseArtworkFragment.this.getTag());
                        } else if (getActivity() instanceof ProfileMarker) {
                            // Only the user's own profile takes inserts. A "repost" list takes
                            // only reposted artworks and a "post" list only the others; any other
                            // or null list type takes all.
                            if (((ProfileActivity) getActivity()).isOwnProfile) {
                                shouldInsert = true;
                                if (listType != null) {
                                    if (listType.equals("repost")) {
                                        shouldInsert = item.isReposted();
                                    } else if (listType.equals("post")) {
                                        shouldInsert = !item.isReposted();
                                    }
                                }
                            }
                        } else if (getArguments() != null && getActivity() instanceof ChallengeActivity
                                && listType.equals("challenge_newest")
                                && Objects.equals(getArguments().getString("challengeId"), item.getChallengeId())) {
                            // A challenge's newest list takes artworks whose challenge id equals
                            // the challengeId argument.
                            shouldInsert = true;
                        }
                        if (shouldInsert) {
                            insertArtwork(item);
                        }
                    } else {
                        // With inserts off, the listener's feed only has its artist count
                        // refreshed; no item is added.
                        if (mObserverSelector.getArtworkListener() != null) {
                            FragmentArtworkListener listener = (FragmentArtworkListener) mObserverSelector.getArtworkListener();
                            ((DataObserverAdapter) EventRouter.getInstance().data).getArtistCountObserver().notifyChanged(listener.fragment.artistId, null);
                        }
                    }
                }
                // The controller cache is cleared after every insert event, whatever the selector
                // says.
                if (controller != null) {
                    controller.clearCache();
                }
                refreshArtistArtworks(item.getArtist().getId());
            }

            @Override
            public void onArtworkRefresh() {
                if (mObserverSelector != null) {
                    if (mObserverSelector.isRefresh()) {
                        // A missing grid is only logged; the reload still runs.
                        if (recyclerView == null) {
                            PLogger.i("com.sec.penup.ui.artwork.BaseArtworkFragment", PLog.LogCategory.UI, "GridView is null. Not necessary to reset state.");
                        }
                        reloadItems();
                        // The feed fragment behind the listener is also asked to request its data
                        // again.
                        if (mObserverSelector.getArtworkListener() != null) {
                            ((FragmentArtworkListener) mObserverSelector.getArtworkListener()).fragment.controller.request();
                        }
                    }
                }
            }
        };
        String artworkListId = controller == null ? null : ((ArtworkListController) controller).getArtworkListId();
        artworkObserver.setArtworkListId(artworkListId);
        ((DataObserverAdapter) EventRouter.getInstance().data).registerObserver(artworkObserver);
    }

    public final void setObserverSelector(ObserverSelector selector) {
        if (selector == null) {
            return;
        }
        // A null selector is ignored and the current one is kept. Refresh is forced on for any
        // selector set here, so such a selector always lets refresh events through.
        mObserverSelector = selector;
        mObserverSelector.setRefreshEnable(true);
    }

    public final void updateArtwork(ArtworkItem item) {
        applyArtworkList(ArtworkListHelper.getInstance().resolveListItems(ArtworkResolver.Type.UPDATE, (ArtworkListAdapter) adapter,item));
    }

    /**
     * Replaces the adapter's whole content with the given list instead of merging, so callers pass
     * the full resolved list. An empty list turns on the adapter's empty state before the redraw.
     * When the adapter has a non-empty hash key, its items are stored in ArtworkCaches.cacheMap
     * under that key, which onActivityResult later reads back.
     */
    public void applyArtworkList(final ArrayList<ArtworkItem> list) {
        if (adapter != null) {
            if (!dataLocked) {
                adapter.clearItems();
                adapter.addItems(list);
                if (list.isEmpty()) {
                    adapter.setShowingEmpty(true);
                }
                adapter.notifyDataSetChanged();
                if (adapter instanceof ArtworkListAdapter) {
                    if (!TextUtils.isEmpty(((ArtworkListAdapter) adapter).hashKey)) {
                        ArtworkCaches.cacheMap.put(((ArtworkListAdapter) adapter).hashKey, ((ArtworkListAdapter) adapter).getArtworkItems());
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3003:
                // Focus stays at the top when the result carries no extras.
                int focusedPosition = DEFAULT_POSITION;
                if (data != null && data.getExtras() != null) {
                    focusedPosition = data.getExtras().getInt("artwork_item_position");
                    // Without an adapter or a grid, the method returns before the cache cleanup at
                    // the end of this case.
                    if (adapter == null || recyclerView == null) {
                        return;
                    }
                    String hashKey = data.getStringExtra("artwork_list_key");

                    List adapterList = adapter.getItems();
                    // The cache is looked up by the list key the detail screen sends back; a
                    // missing entry leaves cachedList null.
                    ArrayList<ArtworkItem> cachedList = ArtworkCaches.cacheMap.get(hashKey);

                    // Walks the adapter list from the top and prepends each item missing from the
                    // cache. They keep their order at the top of the cache.
                    // Focus shifts by one per item, e.g. position 4 with two new items becomes 6.
                    // The walk stops at the first item already cached or at a non-artwork item. An
                    // empty cache gets nothing.
                    if (data.getExtras().getBoolean("artwork_item_reposting", false) && adapterList != null && cachedList != null) {
                        int insertAt = DEFAULT_POSITION;
                        for (Object object : adapterList) {
                            BaseItem item = (BaseItem) object;
                            boolean itemExist = false;
                            for (ArtworkItem artwork : cachedList) {
                                if (item.getId() != null && item.getId().equalsIgnoreCase(artwork.getId())) {
                                    itemExist = true;
                                }
                            }
                            if (!itemExist && item instanceof ArtworkItem) {
                                if (!cachedList.isEmpty()) {
                                    cachedList.add(insertAt++, (ArtworkItem) item);
                                    focusedPosition++;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // Each pending update copies only its favorite flag onto the cached artwork
                    // with the same id, compared ignoring case. Pending items that are not in the
                    // cache are dropped when the list is cleared.
                    if (pendingUpdates != null && cachedList != null) {
                        for (BaseItem updateItem : pendingUpdates) {
                            for (ArtworkItem cachedItem : cachedList) {
                                if (cachedItem.getId() != null && cachedItem.getId().equalsIgnoreCase(updateItem.getId())) {
                                    cachedItem.setFavorite(((ArtworkItem) updateItem).isFavorite());
                                    break;
                                }
                            }
                        }
                        pendingUpdates.clear();
                    }

                    // The adapter is rebuilt from the cache, not from its earlier contents, so the
                    // prepended items and favorite changes above become visible. A null or empty
                    // cache turns on the empty state after the redraw.
                    adapter.clearItems();
                    adapter.addItems(cachedList);
                    adapter.notifyDataSetChanged();
                    if (cachedList == null || cachedList.isEmpty()) {
                        adapter.setShowingEmpty(true);
                    }
                    // Scrolls to the returned position, shifted by any items prepended above it.
                    recyclerView.scrollToPosition(focusedPosition);

                    boolean isPinned = data.getExtras().getBoolean("artwork_item_pinned", false);
                    // A pinned result also reloads the items and resets paging. applyPinnedState
                    // runs whether or not the result is pinned.
                    if (isPinned) {
                        androidx.databinding.g_2.S0(getActivity(), true);
                        reloadItems();
                        resetPaging();
                    }

                    applyPinnedState(isPinned);
                }
                // Reached when the result has no data or extras, or after the full handling above.
                // Both cache maps then lose this adapter's entry, so a later result finds a cached
                // list only after applyArtworkList stores it again.
                if (adapter instanceof ArtworkListAdapter) {
                    String hashKey = ((ArtworkListAdapter) adapter).hashKey;
                    if (hashKey != null) {
                        ArtworkCaches.tagMap.remove(hashKey);
                        ArtworkCaches.cacheMap.remove(((ArtworkListAdapter) adapter).hashKey);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lays out the grid again after a rotation or other configuration change.
        updateLayout();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer built in registerArtworkObserver, so events stop reaching a
        // fragment that has no view.
        super.onDestroyView();
        ((DataObserverAdapter) EventRouter.getInstance().data).unregisterObserver(artworkObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The paging counter restarts at zero on each resume.
        if (adapter != null) {
            ((ArtworkListAdapter) adapter).pageCount = 0;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a view with id recycler_view. Its item animator is removed, so
        // list swaps redraw without animation.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.y_2(this, 1));
        recyclerView.setOnGenericMotionListener(new PageDetailMotionListener(this, 2));
        layoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager, setup stops here and no selector is set. Observer callbacks
        // then skip every selector branch and only do their pending-update, cache and artist
        // refresh steps.
        if (layoutManager == null)
            return;
        // The fragment receives scroll callbacks from the layout manager.
        layoutManager.scrollListener = this;
        updateLayout();
        // The default selector applies updates, inserts and deletes to this list, and
        // setObserverSelector turns refresh on.
        setObserverSelector(ObserverSelector.all());
    }
}
