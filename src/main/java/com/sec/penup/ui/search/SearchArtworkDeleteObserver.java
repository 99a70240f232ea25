/*
 * Keeps the search artwork fragment's result count and status in line when artworks are deleted.
 * It reports HAS_NO_RESULT once the count reaches 0 and HAS_RESULT otherwise.
 */
package com.sec.penup.ui.search;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

class SearchArtworkDeleteObserver extends ArtworkDataObserver {
    private final SearchArtworkFragment fragment;

    public SearchArtworkDeleteObserver(SearchArtworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onArtworkDelete(ArtworkItem artworkItem) {
        // A fragment with no context is not attached, so its adapter is left alone.
        if (fragment.getContext() == null) {
            return;
        }

        // Example: with resultCount 10 and the deleted artwork in the adapter's items, the count
        // becomes 9. If the artwork is not among the items, the count is reset to the number of
        // items the adapter holds.
        if (fragment.artworkListFragment.adapter.getItems().contains(artworkItem)) {
            fragment.resultCount -= 1;
        } else {
            fragment.resultCount = fragment.artworkListFragment.adapter.getItems().size();
        }
        SearchBaseFragment.Status resultStatus =
                fragment.resultCount == 0 ? SearchBaseFragment.Status.HAS_NO_RESULT
                        : SearchBaseFragment.Status.HAS_RESULT;
        fragment.setStatus(resultStatus);
    }

}
