/*
 * Holds one constant, DefaultHeight, which is set to 32 when the class initializes.
 */
package com.samsung.sesl.compose.component;

public abstract class ComponentSizes {
    public static final float DefaultHeight;

    static {
        DefaultHeight = 32;
    }
}
