/*
 * Declares no members and is implemented by ArtistTabHolder.
 */
package com.sec.penup.ui.artist;

public interface ArtistMarker {
}
