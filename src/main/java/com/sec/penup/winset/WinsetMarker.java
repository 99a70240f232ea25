/*
 * Interface with no members; it only adds a type that classes can implement.
 */
package com.sec.penup.winset;

public interface WinsetMarker {
}
