/*
 * Declares an empty final class with no fields or methods.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

public final class EmptyPlaceholder {
}
