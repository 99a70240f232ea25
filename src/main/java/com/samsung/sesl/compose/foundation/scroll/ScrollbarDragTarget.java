/*
 * Marker interface with no methods. ScrollbarDragState implements it.
 */
package com.samsung.sesl.compose.foundation.scroll;

public interface ScrollbarDragTarget {}
