/*
 * Empty interface in the drawing comment package; it declares no methods.
 */
package com.sec.penup.ui.comment.drawing;

public interface DrawingCommentListener {
}
