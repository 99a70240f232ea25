/*
 * Declares an abstract base for nested scroll connections; it adds no members of its own.
 */
package com.samsung.sesl.compose.component;

public abstract class AbstractNestedScrollConnection implements androidx.compose.ui.input.nestedscroll.NestedScrollConnection {
}
