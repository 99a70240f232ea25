/*
 * Empty abstract class; it carries no fields, methods or behavior.
 */
package com.samsung.sesl.compose.foundation.shape;

public abstract class ShapeMarker {
}
