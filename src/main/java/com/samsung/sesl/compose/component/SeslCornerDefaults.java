/*
 * Holds one shared corner radius constant, the float 12.
 */
package com.samsung.sesl.compose.component;

public abstract class SeslCornerDefaults {
    public static final float CornerRadius = 12;
}
