/*
 * Empty interface; LockableScrollView casts its listener to BaseDetailActivity to reach the panel.
 */
package com.sec.penup.ui.artwork;

public interface ArtworkStateListener {
}
