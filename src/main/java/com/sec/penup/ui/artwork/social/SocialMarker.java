/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package com.sec.penup.ui.artwork.social;

public interface SocialMarker {
}
