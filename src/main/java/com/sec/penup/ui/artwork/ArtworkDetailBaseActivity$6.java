/*
 * Keeps the artwork detail activity in step with artwork data events. An insert marks the activity
 * as reposting. An update rebuilds the adapter list and refreshes the social counts of the current
 * item. A delete rebuilds the list and expands the tab layout.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

class ArtworkDetailBaseActivity$6 extends ArtworkDataObserver {
    final ArtworkDetailBaseActivity activity;

    public ArtworkDetailBaseActivity$6(ArtworkDetailBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onArtworkInsert(ArtworkItem artworkItem) {
        super.onArtworkInsert(artworkItem);
        // The flag is set on every insert event, whatever artwork the event carries.
        activity.isReposting = true;
    }

    @Override
    public void onArtworkUpdate(ArtworkItem artwork) {
        // The second argument is false for updates, while both delete paths below pass true.
        activity.setArtworkList(ArtworkListHelper.getInstance().resolveAdapterItems(ArtworkResolver.Type.UPDATE, activity.adapter, artwork), false);
        activity.binding.tabLayout.updateSocialCount(activity.currentItem);
    }

    @Override
    public void onArtworkDelete(ArtworkItem artworkItem) {
        // The signed-in user's own artwork is resolved as a delete, and anyone else's artwork is
        // resolved as a flag.
        if (activity.accountManager.isMe(artworkItem.getArtist().getId())) {
            activity.setArtworkList(ArtworkListHelper.getInstance().resolveAdapterItems(ArtworkResolver.Type.DELETE, activity.adapter, artworkItem), true);
        } else {
            activity.setArtworkList(ArtworkListHelper.getInstance().resolveAdapterItems(ArtworkResolver.Type.FLAG, activity.adapter, artworkItem), true);
        }
        if (activity.binding != null) {
            activity.binding.tabLayout.expand();
        }
    }
}
