/*
 * Declares an interface with no methods, adding a type but no behaviour.
 */
package com.sec.penup.ui.artwork;

public interface ArtworkListener {
}
