/*
 * Abstract base with no members of its own that implements LayoutAction for its subclasses.
 */
package com.samsung.sesl.compose.component;

public abstract class ComponentBase implements LayoutAction {}
