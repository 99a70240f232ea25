/*
 * Abstract class that implements ScrollbarDragTarget and adds no members.
 */
package com.samsung.sesl.compose.foundation.scroll;

public abstract class ScrollbarDragState implements ScrollbarDragTarget {}
