/*
 * Empty interface; RepostRunnable casts instances of it to SocialHostAdapter to reach a fragment.
 */
package com.sec.penup.ui.artwork.social;

public interface SocialHost {}
