/*
 * Declares another empty abstract class that carries no state or behavior.
 */
package com.samsung.sesl.compose.component;

public abstract class ComponentMarker {
}
