/*
 * Rebuilds an artwork list after a single item is inserted, updated, deleted or flagged, and
 * returns the result as a new list. resolveListItems reads the artwork items of an
 * ArtworkListAdapter, and resolveAdapterItems reads the entries of an ArrayAdapter. Both run under
 * one static lock, match items by artwork id and by origin artwork id, and may ask the artwork
 * observer to refresh once at the end when copied artworks are involved. copyInteractionState
 * writes counts and flags onto items that stay in the list, and the singleton instance is created
 * lazily on first request.
 */
package com.sec.penup.ui.artwork;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import app.observer.EventRouter;

import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.setup.DataObserverAdapter;

import java.util.ArrayList;

public final class ArtworkListHelper {
    /**
     * One lock is shared by both resolve methods, so only one rebuild runs at a time across all
     * threads.
     */
    public static final Object lock = new Object();
    /**
     * volatile makes double-checked locking sound: a thread that reads a non-null value also sees
     * the fully constructed object.
     */
    public static volatile ArtworkListHelper instance = null;

    public static ArtworkListHelper getInstance() {
        if (instance == null) {
            synchronized (ArtworkListHelper.class) {
                // The second check inside the synchronized block stops two threads that both
                // passed the first check from creating two instances.
                if (instance == null) {
                    instance = new ArtworkListHelper();
                }
            }
        }
        return instance;
    }

    public static ArrayList<ArtworkItem> resolveListItems(ArtworkResolver.Type type, ArtworkListAdapter listAdapter, ArtworkItem artworkItem) {
        ArrayList<ArtworkItem> mergedItems = new ArrayList<>();
        // A null adapter or a null item yields an empty list, not the current items.
        if (listAdapter == null || artworkItem == null) {
            return mergedItems;
        }

        synchronized (lock) {
            ArrayList<ArtworkItem> adapterItems = listAdapter.getArtworkItems();
            String itemId = artworkItem.getId();
            String originArtworkId = artworkItem.getOriginArtworkId();
            boolean updateInstance = false;
            // Each case walks the current items in order and builds mergedItems; a type with no
            // case here leaves the list empty.
            switch (type) {
                case INSERT:
                    // The new item goes first and the old items are appended, but a pinned old
                    // item is placed at its old index i. For old [P pinned, A] and new N: [N],
                    // then [P, N], then [P, N, A].
                    mergedItems.add(artworkItem);
                    int length = adapterItems.size();
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = adapterItems.get(i);
                        String oldId = oldItem.getId();
                        if (TextUtils.equals(itemId, oldId)) { // an item with the same id already exists, drop the inserted one
                            // remove(Object) drops the first element equal to the new item.
                            mergedItems.remove(artworkItem);
                        }

                        if (oldItem.isPinned()) {
                            mergedItems.add(i, oldItem);
                        } else {
                            mergedItems.add(oldItem);
                        }
                    }
                    break;
                case UPDATE:
                    length = adapterItems.size();
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = adapterItems.get(i);
                        String oldId = oldItem.getId();
                        String oldOriginId = oldItem.getOriginArtworkId();
                        if (TextUtils.equals(oldId, itemId)) { // find the artwork with the same Id to update
                            // The new object takes the place of the old one at the same position;
                            // every other entry keeps its old object.
                            mergedItems.add(artworkItem);
                        } else if (TextUtils.equals(oldOriginId, originArtworkId)) { // artwork sharing the same origin artwork
                            // For items sharing the origin id, if either side is copied, nothing
                            // is copied and a refresh is requested instead. Otherwise the counts
                            // and flags are written into the old object in place, which is also
                            // the adapter's row object.
                            if (artworkItem.isCopied() || oldItem.isCopied()) { // copied artworks are refreshed through the artwork observer
                                updateInstance = true;
                            } else {
                                copyInteractionState(oldItem, artworkItem);
                            }
                            mergedItems.add(oldItem);
                        } else {
                            mergedItems.add(oldItem);
                        }
                    }
                    break;
                case DELETE:
                    length = adapterItems.size();
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = adapterItems.get(i);
                        String oldId = oldItem.getId();
                        String oldOriginId = oldItem.getOriginArtworkId();
                        // Drops the deleted item and every item whose origin id equals the deleted
                        // item's id.
                        if (TextUtils.equals(oldId, itemId) || TextUtils.equals(itemId, oldOriginId)) {  // skip the deleted artwork and artworks based on it
                            continue;
                        }

                        if (TextUtils.equals(originArtworkId, oldOriginId)) {
                            if (artworkItem.isCopied() || oldItem.isCopied()) {
                                mergedItems.add(adapterItems.get(i));
                                updateInstance = true;
                            } else {
                                // For uncopied items with the same origin id, the repost count
                                // becomes the deleted item's count minus one, never below zero: 3
                                // gives 2, and 0 gives 0.
                                int oldRepostCount = artworkItem.getRepostCount() - 1;
                                oldItem.setRepostCount((oldRepostCount < 0) ? 0 : oldRepostCount);
                                mergedItems.add(oldItem);
                            }
                        } else {
                            mergedItems.add(adapterItems.get(i));
                        }
                    }
                    break;
                case FLAG:
                    // Only items with a different origin id are kept; if the flagged item has no
                    // origin id, the result stays empty.
                    if (originArtworkId != null) {
                        int length2 = adapterItems.size();
                        for (int i = 0; i < length2; i++) {
                            ArtworkItem oldItem = adapterItems.get(i);
                            if (!TextUtils.equals(originArtworkId, oldItem.getOriginArtworkId())) {
                                mergedItems.add(oldItem);
                            }
                        }
                    }
                    break;
            }
            // The refresh runs at most once, after the switch, however many items raised the flag,
            // and still inside the lock. EventRouter's target is cast to DataObserverAdapter.
            if (updateInstance) {
                ((DataObserverAdapter) EventRouter.getInstance().target).getArtworkObserver().refresh();
            }
        }
        return mergedItems;
    }

    /**
     * Follows the same rules as resolveListItems, but reads an ArrayAdapter through getCount and
     * getItem, where entries may be null.
     */
    public static ArrayList<ArtworkItem> resolveAdapterItems(ArtworkResolver.Type type, ArrayAdapter adapter, ArtworkItem artworkItem) {
        ArrayList<ArtworkItem> mergedItems = new ArrayList<>();
        if (adapter == null || artworkItem == null) {
            return mergedItems;
        }

        synchronized (lock) {
            String itemId = artworkItem.getId();
            String originArtworkId = artworkItem.getOriginArtworkId();
            boolean updateInstance = false;

            switch (type) {
                // Drops null entries and entries that share the item's origin id.
                case DELETE_BLOCKED_ARTWORK:
                    int length = adapter.getCount();
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = (ArtworkItem) adapter.getItem(i);
                        if (oldItem != null && !TextUtils.equals(originArtworkId, oldItem.getOriginArtworkId())) {
                            mergedItems.add(oldItem);
                        }
                    }
                    break;
                case INSERT:
                    // Unlike the list version, insertion here checks neither duplicate ids nor
                    // pinned items, and it keeps null entries.
                    mergedItems.add(artworkItem);
                    length = adapter.getCount();
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = (ArtworkItem) adapter.getItem(i);
                        mergedItems.add(oldItem);
                    }
                    break;
                case UPDATE:
                    length = adapter.getCount();
                    String oldId = null;
                    String oldOriginId = null;
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = (ArtworkItem) adapter.getItem(i);
                        // A null entry is treated as having null ids. TextUtils.equals counts two
                        // nulls as equal, so a null entry matches when the item's id or origin id
                        // is also null. Under the origin match, a null entry counts like a copied
                        // one and requests the refresh.
                        if(oldItem != null) {
                            oldId = oldItem.getId();
                            oldOriginId = oldItem.getOriginArtworkId();
                        } else {
                            oldId = null;
                            oldOriginId = null;
                        }
                        if (TextUtils.equals(oldId, itemId)) {
                            mergedItems.add(artworkItem);
                        } else if (TextUtils.equals(oldOriginId, originArtworkId)) {
                            if (artworkItem.isCopied() || oldItem == null || oldItem.isCopied()) {
                                updateInstance = true;
                            } else {
                                copyInteractionState(oldItem, artworkItem);
                            }
                            mergedItems.add(oldItem);
                        } else {
                            mergedItems.add(oldItem);
                        }
                    }
                    break;
                case DELETE:
                    length = adapter.getCount();
                    oldId = null;
                    oldOriginId = null;
                    for (int i = 0; i < length; i++) {
                        ArtworkItem oldItem = (ArtworkItem) adapter.getItem(i);
                        if(oldItem != null) {
                            oldId = oldItem.getId();
                            oldOriginId = oldItem.getOriginArtworkId();
                        }
                        if (TextUtils.equals(oldId, itemId) || TextUtils.equals(itemId, oldOriginId)) {
                            continue;
                        }
                        if (TextUtils.equals(originArtworkId, oldOriginId)) {
                            if (artworkItem.isCopied() || oldItem == null || oldItem.isCopied()) {
                                mergedItems.add((ArtworkItem) adapter.getItem(i));
                                updateInstance = true;
                            } else {
                                // The same clamped count as the list version: the deleted item's
                                // repost count minus one, at least zero.
                                int oldRepostCount = artworkItem.getRepostCount() - 1;
                                oldItem.setRepostCount((oldRepostCount < 0) ? 0 : oldRepostCount);
                                mergedItems.add(oldItem);
                            }
                        } else {
                            mergedItems.add((ArtworkItem) adapter.getItem(i));
                        }
                    }
                    break;
                case FLAG:
                    // There is no null check on originArtworkId here. With a null origin id,
                    // entries that also lack one are dropped and the rest are kept.
                    int length2 = adapter.getCount();
                    for (int i = 0; i < length2; i++) {
                        ArtworkItem oldItem = (ArtworkItem) adapter.getItem(i);
                        if (oldItem != null && !TextUtils.equals(originArtworkId, oldItem.getOriginArtworkId())) {
                            mergedItems.add(oldItem);
                        }
                    }
                    break;
            }
            if (updateInstance) {
                ((DataObserverAdapter) EventRouter.getInstance().target).getArtworkObserver().refresh();
            }
        }
        return mergedItems;
    }

    /**
     * Copies the favorite flag, favorite count, comment count, repost count, commentable flag and
     * remixable flag from the second argument onto the first. Id, artist and title stay as they
     * are.
     */
    public static void copyInteractionState (ArtworkItem oldItem, ArtworkItem artworkItem) {
        oldItem.setFavorite(artworkItem.isFavorite());
        oldItem.setFavoriteCount(artworkItem.getFavoriteCount());
        oldItem.setCommentCount(artworkItem.getCommentCount());
        oldItem.setRepostCount(artworkItem.getRepostCount());
        oldItem.setCommentable(artworkItem.isCommentable());
        oldItem.setRemixable(artworkItem.isRemixable());
    }
}
