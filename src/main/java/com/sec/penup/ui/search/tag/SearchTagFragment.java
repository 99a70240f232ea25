/*
 * Extends the artwork list fragment so that an edited artwork is added back to the adapter unless
 * one of its tags is named after the adapter's client id. The artwork list is saved and restored
 * under one bundle key.
 */
package com.sec.penup.ui.search.tag;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;

import java.util.ArrayList;

public class SearchTagFragment extends ArtworkRecyclerFragment {

    @Override
    public void onArtworkEdited(ArtworkItem artworkItem) {
        super.onArtworkEdited(artworkItem);
        // Tag names are compared against the adapter's client id; with no id, only the base
        // handling runs.
        String itemName = getArtworkAdapter().getClientId();
        if (itemName == null) {
            return;
        }
        boolean isIncluded = false;

        // A null tag list leaves isIncluded false, so the artwork is added.
        if (artworkItem.getTagList() != null) {
            int tagSize = artworkItem.getTagList().size();
            for (int i = 0; i < tagSize; i++) {
                TagItem tagItem = artworkItem.getTagList().get(i);
                // Matching uses equals, so it is exact and case-sensitive, and the first match
                // ends the scan.
                if (tagItem.getName().equals(itemName)) {
                    isIncluded = true;
                    break;
                }
            }
        }

        if (!isIncluded) {
            getArtworkAdapter().addItem(artworkItem);
            if (getArtworkAdapter().getItems().isEmpty()) {
                getArtworkAdapter().setLoadable(true);
            }

            getArtworkAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onViewCreated reads back.
        outState.putParcelableArrayList("KEY_LIST", artworkList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Only on recreation, the restored list replaces the field and is handed to the
            // adapter.
            artworkList = (ArrayList) savedInstanceState.getParcelableArrayList("KEY_LIST");
            artworkAdapter.setItems(artworkList);
        }
    }
}
