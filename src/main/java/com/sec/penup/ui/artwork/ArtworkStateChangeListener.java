/*
 * Two no-argument callbacks, one for reaching the bottom and one for leaving it.
 */
package com.sec.penup.ui.artwork;

public interface ArtworkStateChangeListener {

    void onReachedBottom();

    void onLeftBottom();
}
