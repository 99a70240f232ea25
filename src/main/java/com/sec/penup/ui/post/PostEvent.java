/*
 * Abstract base for post events, adding nothing to PostUiEvent.
 */
package com.sec.penup.ui.post;

public abstract class PostEvent implements PostUiEvent {
}
