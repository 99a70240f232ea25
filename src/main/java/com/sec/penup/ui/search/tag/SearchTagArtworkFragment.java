/*
 * Keeps an artwork list from a tag search consistent after edits and across state restores. When
 * an edited artwork no longer carries a tag named exactly like the search keyword, it is dropped
 * from the adapter, and the empty view is shown once nothing is left. The items list is saved
 * under "KEY_LIST" and, when a saved state exists, restored and handed back to the controller
 * after the view is created.
 */
package com.sec.penup.ui.search.tag;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;

public class SearchTagArtworkFragment extends ArtworkRecyclerFragment {
    @Override
    public void handleArtworkEdit(ArtworkItem artworkItem) {
        // tag search
        super.handleArtworkEdit(artworkItem);
        String query = getArtworkAdapter().getKeyword();
        if (query != null) {
            // Removal is the default, so an artwork with a null tag list is removed as well; the
            // name match is case-sensitive.
            boolean removeTag = true;
            if (artworkItem.getTagList() != null) {
                int count = artworkItem.getTagList().size();
                for (int i = 0; i < count; i++) {
                    TagItem item = artworkItem.getTagList().get(i);
                    if (item.getName().equals(query)) {
                        removeTag = false;
                        break;
                    }
                }
            }
            if (removeTag) {
                getArtworkAdapter().removeArtwork(artworkItem);
                if (getArtworkAdapter().getArtworkList().isEmpty()) {
                    getArtworkAdapter().setEmptyViewVisible(true);
                }
                // Called after the empty-view flag is set, so one redraw reflects both the removal
                // and the empty state.
                getArtworkAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("KEY_LIST", items);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            items = savedInstanceState.getParcelableArrayList("KEY_LIST");
            artworkController.setArtworkList(items);
        }
    }
}
