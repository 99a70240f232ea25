/*
 * Declares a final class with no fields or methods, which cannot be subclassed.
 */
package com.sec.penup.common;

public final class CommonMarker {
}
