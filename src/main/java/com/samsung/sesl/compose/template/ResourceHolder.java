/*
 * Offers one eagerly built shared instance and carries no state.
 */
package com.samsung.sesl.compose.template;

public final class ResourceHolder {
    public static final ResourceHolder instance = new ResourceHolder();
}
