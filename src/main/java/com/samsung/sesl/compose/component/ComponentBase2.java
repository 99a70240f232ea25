/*
 * Declares an empty abstract base class with no members.
 */
package com.samsung.sesl.compose.component;

public abstract class ComponentBase2 {
}
