/*
 * Declares an empty abstract class with no members at all.
 */
package com.samsung.sesl.compose.component;

public abstract class SeslMarker {
}
