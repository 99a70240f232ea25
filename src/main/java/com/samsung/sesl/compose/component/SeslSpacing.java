/*
 * Holds one shared spacing constant, the float value 16.
 */
package com.samsung.sesl.compose.component;

public abstract class SeslSpacing {
    public static final float Spacing = 16;
}
