/*
 * Exposes one shared instance, DRAG_TARGET, of a subclass that adds no members.
 */
package com.sec.penup.ui.post;

import androidx.compose.foundation.draganddrop.a_2;

public final class PostDragTarget extends a_2 {
    public static final PostDragTarget DRAG_TARGET = new PostDragTarget();
}
