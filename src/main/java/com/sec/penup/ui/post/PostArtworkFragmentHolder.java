/*
 * Keeps a reference to the fragment for a PostLoadListener, and adds no behaviour of its own.
 */
package com.sec.penup.ui.post;

public final class PostArtworkFragmentHolder extends PostLoadListener {
    public final PostArtworkBaseFragment fragment;

    public PostArtworkFragmentHolder(PostArtworkBaseFragment fragment) {
        this.fragment = fragment;
    }

}
