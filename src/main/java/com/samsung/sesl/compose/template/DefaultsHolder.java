/*
 * Exposes a single eagerly created instance; the class holds no state.
 */
package com.samsung.sesl.compose.template;

public final class DefaultsHolder {
    public static final DefaultsHolder instance = new DefaultsHolder();
}
