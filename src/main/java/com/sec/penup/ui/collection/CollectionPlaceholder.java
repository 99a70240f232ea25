/*
 * Declares an empty final class with no fields or methods.
 */
package com.sec.penup.ui.collection;

public final class CollectionPlaceholder {
}
