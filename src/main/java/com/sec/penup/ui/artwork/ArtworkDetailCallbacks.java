/*
 * Declares a public artwork detail interface that has no members.
 */
package com.sec.penup.ui.artwork;

public interface ArtworkDetailCallbacks {
}
