/*
 * Holds one ArtistCommentListFragment in a final field, under the ArtistMarker type.
 */
package com.sec.penup.ui.artist;

public final class ArtistTabHolder implements ArtistMarker {

    public final ArtistCommentListFragment fragment;

    public ArtistTabHolder(ArtistCommentListFragment artistCommentListFragment) {
        this.fragment = artistCommentListFragment;
    }
}
