/*
 * Abstract base type with no members, so it declares nothing a subclass must implement.
 */
package com.sec.penup.ui.collection;

public abstract class CollectionBase {
}
