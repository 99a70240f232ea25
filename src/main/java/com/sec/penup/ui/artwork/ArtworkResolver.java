/*
 * Computes the new artwork list that results from inserting, updating, deleting or flagging one
 * artwork, reading the current items either from an ArtworkGridAdapter or from an ArrayAdapter.
 * Each public method picks a Type and delegates to resolveListChange or resolveAdapterChange,
 * which hold a shared static lock, walk the items in order and copy them into a fresh list,
 * matching entries by artwork id and by origin artwork id so entries sharing one original are
 * handled together. Matching entries that are not copies may be changed in place through
 * copyArtworkState or setRepostCount; when a copied entry is involved a refresh is posted instead.
 * The returned list is never null.
 */
package com.sec.penup.ui.artwork;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;

import java.util.ArrayList;

public final class ArtworkResolver {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to threads that skip the synchronized block.
     */
    public static volatile ArtworkResolver instance = null;
    /**
     * Serializes every resolve call across threads; it is a separate monitor from the class object
     * that getInstance locks on.
     */
    public static final Object lock = new Object();

    public static ArtworkResolver getInstance() {
        if (instance == null) {
            synchronized (ArtworkResolver.class) {
                if (instance == null) {
                    instance = new ArtworkResolver();
                }
            }
        }
        return instance;
    }

    public ArrayList<ArtworkItem> insertIntoList(ArtworkGridAdapter adapter, ArtworkItem item) {
        return resolveListChange(Type.INSERT, adapter, item);
    }

    public ArrayList<ArtworkItem> updateInList(ArtworkGridAdapter adapter, ArtworkItem item) {
        return resolveListChange(Type.UPDATE, adapter, item);
    }

    public ArrayList<ArtworkItem> deleteFromList(ArtworkGridAdapter adapter, ArtworkItem item) {
        return resolveListChange(Type.DELETE, adapter, item);
    }

    /**
     * The ArrayAdapter variants read entries by position through getCount and getItem and cope
     * with null entries.
     */
    public ArrayList<ArtworkItem> updateInAdapter(ArrayAdapter adapter, ArtworkItem item) {
        return resolveAdapterChange(Type.UPDATE, adapter, item);
    }

    public ArrayList<ArtworkItem> deleteFromAdapter(ArrayAdapter adapter, ArtworkItem item) {
        return resolveAdapterChange(Type.DELETE, adapter, item);
    }

    /**
     * Blocked artworks are removed the same way as flagged ones, by matching origin id.
     */
    public ArrayList<ArtworkItem> deleteBlockedFromAdapter(ArrayAdapter adapter, ArtworkItem item) {
        return resolveAdapterChange(Type.DELETE_BLOCKED_ARTWORK, adapter, item);
    }

    public ArrayList<ArtworkItem> flagInAdapter(ArrayAdapter adapter, ArtworkItem item) {
        return resolveAdapterChange(Type.FLAG, adapter, item);
    }

    public ArrayList<ArtworkItem> flagInList(ArtworkGridAdapter adapter, ArtworkItem item) {
        return resolveListChange(Type.FLAG, adapter, item);
    }

    /**
     * Items come from list.getArtworkItems() and are cast to ArtworkItem, so every entry must be
     * one; a null list or item gives an empty result rather than the current items.
     */
    public final ArrayList<ArtworkItem> resolveListChange(Type type, ArtworkGridAdapter list, ArtworkItem item) {
        ArrayList<ArtworkItem> newItemList = new ArrayList<>();
        synchronized (lock) {
            if (list == null || item == null) {
                return newItemList;
            }
            ArrayList<ArtworkItem> items = list.getArtworkItems();
            String candidateID = item.getId();
            String candidateOriginID = item.getOriginArtworkId();

            final int itemCount = items.size();
            boolean isAnimatedItem = false;
            // DELETE_BLOCKED_ARTWORK has no case in this switch, so for it the result stays empty.
            switch (type) {
                // The new item is put first and then dropped again when an entry with the same id
                // is found, so the existing entry keeps its place. Example: items [A, B] and new
                // B' give [B'], then [B', A], then at B the front is removed and B appended,
                // leaving [A, B].
                case INSERT:
                    newItemList.add(item);
                    for (int i = 0; i < itemCount; i++) {
                        ArtworkItem artworkItem = (ArtworkItem) items.get(i);
                        if (TextUtils.equals(candidateID, artworkItem.getId())) {
                            newItemList.remove(0);
                        }
                        newItemList.add(artworkItem);
                    }
                    break;
                case UPDATE:
                    for (int i = 0; i < itemCount; i++) {
                        ArtworkItem artworkItem = (ArtworkItem) items.get(i);
                        String originID = artworkItem.getOriginArtworkId();
                        // The entry with the same id is replaced by the new item; other entries
                        // sharing its origin id take over its favorite, count and permission state
                        // unless either side is a copy, in which case the entry is kept as is and
                        // a refresh is posted. TextUtils.equals treats two nulls as equal, so with
                        // no origin id every entry lacking one also takes this branch.
                        if (TextUtils.equals(artworkItem.getId(), candidateID)) {
                            newItemList.add(item);
                        } else if (TextUtils.equals(originID, candidateOriginID)) {
                            if (item.isCopied() || artworkItem.isCopied()) {
                                isAnimatedItem = true;
                            } else {
                                copyArtworkState(artworkItem, item);
                            }

                            newItemList.add(artworkItem);
                        } else {
                            newItemList.add(artworkItem);
                        }
                    }
                    break;
                case DELETE:
                    for (int i = 0; i < itemCount; i++) {
                        ArtworkItem artworkItem = (ArtworkItem) items.get(i);
                        String id = artworkItem.getId();
                        String originID = artworkItem.getOriginArtworkId();
                        // The deleted artwork itself and every entry whose origin id is the
                        // deleted id are dropped from the result.
                        if (TextUtils.equals(id, candidateID) || TextUtils.equals(candidateID, originID)) {

                            // DO NOT ADD

                        } else if (TextUtils.equals(candidateOriginID, originID)) {
                            if (item.isCopied() || artworkItem.isCopied()) {
                                isAnimatedItem = true;
                                newItemList.add(artworkItem);
                            } else {
                                // Entries sharing the origin get the item's repost count minus
                                // one, floored at zero: a count of 3 becomes 2, and 0 stays 0.
                                int count = item.getRepostCount() - 1;
                                if (count < 0) {
                                    count = 0;
                                }
                                artworkItem.setRepostCount(count);
                                newItemList.add(artworkItem);
                            }
                        } else {
                            newItemList.add(artworkItem);
                        }
                    }
                    break;
                case FLAG:
                    // Without an origin id nothing can be matched, so the current items are
                    // returned unchanged; otherwise every entry sharing the origin id, the flagged
                    // one included, is dropped.
                    if (candidateOriginID == null) {
                        newItemList.addAll(items);
                        break;
                    }
                    for (int i = 0; i < itemCount; i++) {
                        ArtworkItem artworkItem = (ArtworkItem) items.get(i);
                        String originId = artworkItem.getOriginArtworkId();
                        if (TextUtils.equals(candidateOriginID, originId)) {
                            // DO NOT ADD
                        } else {
                            newItemList.add(artworkItem);
                        }
                    }
                    break;
            }
            // The refresh is posted while the lock is still held, once per call however many
            // entries raised the flag.
            if (isAnimatedItem) {
                kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
            }
        }
        return newItemList;
    }

    /**
     * Same rules as resolveListChange, applied to an ArrayAdapter, with two differences: INSERT
     * prepends the item without dropping an entry of the same id, and FLAG and
     * DELETE_BLOCKED_ARTWORK drop entries by origin id without the null-origin shortcut.
     */
    public final ArrayList<ArtworkItem> resolveAdapterChange(Type type, ArrayAdapter adapter, ArtworkItem item) {
        ArrayList<ArtworkItem> newItemList = new ArrayList<>();

        synchronized (lock) {
            if (adapter == null || item == null) {
                return newItemList;
            }

            String id = item.getId();
            String originId = item.getOriginArtworkId();
            final int itemCount = adapter.getCount();
            ArtworkItem artworkItem;
            boolean isAnimatedItem = false;
            switch (type) {
                case INSERT:
                    newItemList.add(item);
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        newItemList.add(artworkItem);
                    }
                    break;
                case UPDATE:
                    String iid = null;
                    String originIid = null;
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        // A null entry is compared with null ids; if it lands in the origin branch
                        // it counts as a copy, raises the refresh flag and is kept as null.
                        if (artworkItem != null) {
                            iid = artworkItem.getId();
                            originIid = artworkItem.getOriginArtworkId();
                        } else {
                            iid = null;
                            originIid = null;
                        }
                        if (TextUtils.equals(iid, id)) {
                            newItemList.add(item);
                        } else if (TextUtils.equals(originIid, originId)) {
                            if (item.isCopied() || artworkItem == null || artworkItem.isCopied()) {
                                isAnimatedItem = true;
                            } else {
                                copyArtworkState(artworkItem, item);
                            }
                            newItemList.add(artworkItem);
                        } else {
                            newItemList.add(artworkItem);
                        }
                    }
                    break;
                case DELETE:
                    String itemId = null;
                    String itemOriginId = null;
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        if (artworkItem != null) {
                            itemId = artworkItem.getId();
                            itemOriginId = artworkItem.getOriginArtworkId();
                        }
                        if (TextUtils.equals(itemId, id) || TextUtils.equals(id, itemOriginId)) {
                            // DO NOT ADD
                        } else if (TextUtils.equals(originId, itemOriginId)) {
                            if (item.isCopied() || artworkItem == null || artworkItem.isCopied()) {
                                newItemList.add((ArtworkItem) adapter.getItem(i));
                                isAnimatedItem = true;
                            } else {
                                // As in the list version, a count of 3 on the item leaves 2 on
                                // each sibling, and 0 stays 0.
                                int count = item.getRepostCount() - 1;
                                if (count < 0) {
                                    count = 0;
                                }
                                artworkItem.setRepostCount(count);
                                newItemList.add(artworkItem);
                            }
                        } else {
                            newItemList.add((ArtworkItem) adapter.getItem(i));
                        }
                    }
                    break;
                case FLAG:
                case DELETE_BLOCKED_ARTWORK:
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        // Null entries are left out of the result here, unlike in the other cases.
                        if (artworkItem == null) {
                            continue;
                        }
                        String originId2 = artworkItem.getOriginArtworkId();
                        // Since TextUtils.equals matches null with null, an item without an origin
                        // id removes every entry that also lacks one.
                        if (TextUtils.equals(originId, originId2)) {
                            // DO NOT ADD
                        } else {
                            newItemList.add(artworkItem);
                        }
                    }
            }
            if (isAnimatedItem) {
                kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
            }
        }
        return newItemList;
    }

    /**
     * Overwrites f's favorite flag, favorite, comment and repost counts, and commentable and
     * remixable flags with t's values, changing f in place; the ids and every other field of f are
     * left as they were.
     */
    public final void copyArtworkState(ArtworkItem f, ArtworkItem t) {
        f.setIsFavorite(t.isFavorite());
        f.setFavoriteCount(t.getFavoriteCount());
        f.setCommentCount(t.getCommentCount());
        f.setRepostCount(t.getRepostCount());
        f.setCommentable(t.isCommentable());
        f.setRemixable(t.isRemixable());
    }

    public enum Type {
        INSERT, DELETE, UPDATE, FLAG, DELETE_BLOCKED_ARTWORK,
    }
}
