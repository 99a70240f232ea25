/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.sesl.compose.component;

public abstract class ComponentBase3 {
}
