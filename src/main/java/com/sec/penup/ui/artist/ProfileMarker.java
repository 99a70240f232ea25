/*
 * Declares no members, so it adds only a type and no behavior.
 */
package com.sec.penup.ui.artist;

public interface ProfileMarker {
}
