package com.sec.penup.ui.artwork;

/**
 * Links an ArtworkFeedFragment to the artwork events handled in BaseArtworkFragment.
 */
public final class FragmentArtworkListener implements ArtworkCallback {

    /**
     * Feed fragment that receives artwork events a selector does not apply itself.
     */
    public final ArtworkFeedFragment fragment;

    public FragmentArtworkListener(final ArtworkFeedFragment fragment) {
        this.fragment = fragment;
    }
}
