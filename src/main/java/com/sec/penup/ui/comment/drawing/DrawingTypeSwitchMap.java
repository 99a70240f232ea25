/*
 * Abstract class with no members, so it holds nothing and cannot be instantiated.
 */
package com.sec.penup.ui.comment.drawing;

public abstract /* synthetic */ class DrawingTypeSwitchMap {
}
