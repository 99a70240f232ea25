/*
 * Empty interface with no members; it only tags the types that implement it.
 */
package com.samsung.sesl.compose.foundation;

public interface SeslMarker {
}
