/*
 * An empty interface that PostEvent implements.
 */
package com.sec.penup.ui.post;

public interface PostUiEvent {
}
