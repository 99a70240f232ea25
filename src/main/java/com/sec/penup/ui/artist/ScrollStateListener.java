package com.sec.penup.ui.artist;

/**
 * Marks the profile screen as the host whose tabs report their scroll state; ProfileActivity
 * implements it and no member is called through it.
 */
public interface ScrollStateListener {
}
