/*
 * An abstract class with no members, so it carries no state.
 */
package com.samsung.sesl.compose.component;

public abstract class SeslEmptyScope {
}
