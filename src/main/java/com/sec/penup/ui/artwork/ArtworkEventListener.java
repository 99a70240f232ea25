/*
 * Marker interface that declares no methods.
 */
package com.sec.penup.ui.artwork;

public interface ArtworkEventListener {
}
