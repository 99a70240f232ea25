/*
 * Empty abstract PostCallback type that ContentsLoadTask stores as its listener.
 */
package com.sec.penup.ui.post;

public abstract class PostLoadListener implements PostCallback {
}
