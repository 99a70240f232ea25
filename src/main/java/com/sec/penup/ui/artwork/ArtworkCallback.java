/*
 * Empty marker interface in the artwork UI package; it declares no methods.
 */
package com.sec.penup.ui.artwork;

public interface ArtworkCallback {
}
