/*
 * Uses PostArtworkActivity's behaviour unchanged, adding no members of its own.
 */
package com.sec.penup.ui.post;

public class PostNormalActivity extends PostArtworkActivity {
}
