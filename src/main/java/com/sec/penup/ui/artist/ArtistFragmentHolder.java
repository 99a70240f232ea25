/*
 * Holds a reference to one artist comment list fragment and adds no behaviour around it.
 */
package com.sec.penup.ui.artist;

public final class ArtistFragmentHolder {
    public final ArtistCommentListFragment fragment;

    public ArtistFragmentHolder(ArtistCommentListFragment artistCommentListFragment) {
        this.fragment = artistCommentListFragment;
    }
}
