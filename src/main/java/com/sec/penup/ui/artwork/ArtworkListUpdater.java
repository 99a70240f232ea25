/*
 * Builds a new artwork list after one artwork is inserted, updated, deleted or flagged, reading
 * the current items either from an ArrayAdapter or from an ArtworkGridAdapter's item list. Both
 * builders hold the shared LOCK while they read the source, and they may change counters on
 * existing items in place. Related items are those that share the changed item's origin artwork
 * id. Their stats are synced from the changed item unless either side is a copy; in that case a
 * flag makes the artwork observers get called instead. The returned list is always new, but the
 * items in it are the same objects.
 */
package com.sec.penup.ui.artwork;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.sec.penup.model.ArtworkItem;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

public final class ArtworkListUpdater {
    /**
     * Monitor shared by both builders, so a rebuild from one cannot overlap a rebuild from the
     * other.
     */
    public static final Object LOCK = new Object();

    /**
     * Rebuilds from an ArrayAdapter and skips null items. It has no pinned handling, keeps
     * duplicates on insert, and throws NoWhenBranchMatchedException for any type outside the four
     * cases.
     */
    public static ArrayList buildUpdatedList(ArtworkResolver.Type grid_type, ArrayAdapter adapter, ArtworkItem updatedItem) {
        ArrayList updatedArtworkItemList = new ArrayList();

        synchronized (LOCK) {
            String updatedItemId = updatedItem.getId();
            String originArtworkId = updatedItem.getOriginArtworkId();
            int itemCount = adapter.getCount();
            boolean shouldDelayNotification = false;
            ArtworkItem artworkItem;
            switch (grid_type) {
                // INSERT puts the new item first, followed by every non-null adapter item in
                // order; for example, adapter [A, B] with new item N gives [N, A, B].
                case INSERT:
                    updatedArtworkItemList.add(updatedItem);
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        if (artworkItem != null) {
                            updatedArtworkItemList.add(artworkItem);
                        }
                    }
                    break;
                // UPDATE swaps the item with the same id for the new one, copies stats onto items
                // that share its origin id, and keeps every other item as it is.
                case UPDATE:
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        if (artworkItem != null) {
                            if (TextUtils.equals(artworkItem.getId(), updatedItemId)) {
                                updatedArtworkItemList.add(updatedItem);
                            } else if (TextUtils.equals(artworkItem.getOriginArtworkId(), originArtworkId)) {
                                if (!updatedItem.isCopied() && !artworkItem.isCopied()) {
                                    copyStats(artworkItem, updatedItem);
                                } else {
                                    // With a copy on either side no stats are copied; instead this
                                    // flag makes the observers get called once after the loop.
                                    shouldDelayNotification = true;
                                }

                                updatedArtworkItemList.add(artworkItem);
                            } else {
                                updatedArtworkItemList.add(artworkItem);
                            }
                        }
                    }

                    break;
                // DELETE drops the item itself and every item whose origin id equals the deleted
                // id. Surviving items that share the deleted item's origin get a repost count one
                // below the deleted item's, clamped at zero: 3 becomes 2, and 0 stays 0.
                case DELETE:
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        if (artworkItem != null
                                && !TextUtils.equals(artworkItem.getId(), updatedItemId)
                                && !TextUtils.equals(updatedItemId, artworkItem.getOriginArtworkId())) {
                            if (TextUtils.equals(originArtworkId, artworkItem.getOriginArtworkId())) {
                                if (!updatedItem.isCopied() && !artworkItem.isCopied()) {
                                    int repost = updatedItem.getRepostCount() - 1;
                                    if (repost < 0) {
                                        repost = 0;
                                    }

                                    artworkItem.setRepostCount(repost);
                                } else {
                                    shouldDelayNotification = true;
                                }
                            }

                            updatedArtworkItemList.add(artworkItem);
                        }
                    }

                    break;
                // FLAG drops every item that shares the flagged item's origin id. In this builder
                // a null origin id drops every item whose origin id is also null, because
                // TextUtils.equals treats two nulls as equal.
                case FLAG:
                    for (int i = 0; i < itemCount; i++) {
                        artworkItem = (ArtworkItem) adapter.getItem(i);
                        if (artworkItem != null
                                && !TextUtils.equals(originArtworkId, artworkItem.getOriginArtworkId())
                        ) {
                            updatedArtworkItemList.add(artworkItem);
                        }
                    }

                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Called at most once per rebuild, while the lock is still held.
            if (shouldDelayNotification) {
                kotlin.reflect.ScreenHelpers.artworkObservers().i();
            }

        }
        return updatedArtworkItemList;
    }

    /**
     * Rebuilds from the grid adapter's item list using the same per-type rules, with these
     * differences: INSERT avoids a duplicate id and keeps pinned items at their index, FLAG keeps
     * everything for a null origin id, and an unknown type yields an empty list. Items here are
     * dereferenced without a null check.
     */
    public static ArrayList<ArtworkItem> buildUpdatedListFromSource(ArtworkResolver.Type gridType, ArtworkGridAdapter imageAdapter, ArtworkItem updatedItem) {
        ArrayList<ArtworkItem> updatedList = new ArrayList<>();
        synchronized(LOCK) {
            ArrayList existingList = imageAdapter.getArtworkItems();
            String updatedItemId = updatedItem.getId();
            String originArtworkId = updatedItem.getOriginArtworkId();
            boolean shouldDelayNotification = false;

            switch (gridType) {
                case INSERT:
                    updatedList.add(updatedItem);
                    int i = 0;

                    // Example: existing [P pinned, A] with new item N gives [P, N, A]. The start
                    // is [N], P is inserted at index 0, and A is appended.
                    for(int size = existingList.size(); i < size; ++i) {
                        ArtworkItem artwork = (ArtworkItem) existingList.get(i);
                        if (TextUtils.equals(updatedItemId, artwork.getId())) {
                            // An existing item with the same id wins: the new item is removed and
                            // the existing one is added, so the id appears only once.
                            updatedList.remove(updatedItem);
                        }

                        // Pinned artworks keep their position
                        if (artwork.isPinned()) {
                            updatedList.add(i, artwork);
                        } else {
                            updatedList.add(artwork);
                        }
                    }
                    break;
                case UPDATE:
                    i = 0;
                    for(int size = existingList.size(); i < size; ++i) {
                        ArtworkItem item = (ArtworkItem) existingList.get(i);
                        if (TextUtils.equals(item.getId(), updatedItemId)) {
                            updatedList.add(updatedItem);
                        } else if (TextUtils.equals(item.getOriginArtworkId(), originArtworkId)) {
                            if (!updatedItem.isCopied() && !item.isCopied()) {
                                copyStats(item, updatedItem);
                            } else {
                                shouldDelayNotification = true;
                            }

                            updatedList.add(item);
                        } else {
                            updatedList.add(item);
                        }
                    }
                    break;
                case DELETE:
                    i = 0;

                    for(int size = existingList.size(); i < size; ++i) {
                        ArtworkItem item = (ArtworkItem) existingList.get(i);
                        if (!TextUtils.equals(item.getId(), updatedItemId) &&
                                !TextUtils.equals(updatedItemId, item.getOriginArtworkId())) {
                            if (TextUtils.equals(originArtworkId, item.getOriginArtworkId())) {
                                if (!updatedItem.isCopied() && !item.isCopied()) {
                                    // Same rule as the ArrayAdapter version: the survivor's repost
                                    // count becomes the deleted item's count minus one, never
                                    // below zero.
                                    int repostCount = updatedItem.getRepostCount() - 1;
                                    if (repostCount < 0) {
                                        repostCount = 0;
                                    }

                                    item.setRepostCount(repostCount);
                                } else {
                                    shouldDelayNotification = true;
                                }
                            }

                            updatedList.add(item);
                        }
                    }
                    break;
                case FLAG:
                    // A null origin id keeps the list as it is.
                    if (originArtworkId != null) {
                        i = 0;
                        for(int size = existingList.size(); i < size; ++i) {
                            ArtworkItem item = (ArtworkItem) existingList.get(i);
                            if (!TextUtils.equals(originArtworkId, item.getOriginArtworkId())) {
                                updatedList.add(item);
                            }
                        }
                    } else {
                        updatedList.addAll(existingList);
                    }
                    break;
                // Any other type returns an empty list instead of throwing.
                default:
                    break;
            }

            if (shouldDelayNotification) {
                kotlin.reflect.ScreenHelpers.artworkObservers().i();
            }
        }

        return updatedList;
    }

    /**
     * Copies the favourite flag, the favourite, comment and repost counts, and the commentable and
     * remixable flags from source onto target, changing target in place.
     */
    public static void copyStats(ArtworkItem target, ArtworkItem source) {
        target.setIsFavorite(source.isFavorite());
        target.setFavoriteCount(source.getFavoriteCount());
        target.setCommentCount(source.getCommentCount());
        target.setRepostCount(source.getRepostCount());
        target.setCommentable(source.isCommentable());
        target.setRemixable(source.isRemixable());
    }
}
