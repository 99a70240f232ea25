package com.samsung.sesl.compose.component;

/**
 * Final and declares no members; it cannot be subclassed.
 */
public final class ComponentUtils {
}
