/*
 * Implements ArtworkEventListener bound to one ArtworkRecyclerFragment, adding no methods of its
 * own.
 */
package com.sec.penup.ui.artwork;

public final class ArtworkRecyclerCallback implements ArtworkEventListener {
    public final ArtworkRecyclerFragment fragment;

    public ArtworkRecyclerCallback(ArtworkRecyclerFragment artworkRecyclerFragment) {
        this.fragment = artworkRecyclerFragment;
    }
}
