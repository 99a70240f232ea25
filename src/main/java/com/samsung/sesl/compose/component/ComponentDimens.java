package com.samsung.sesl.compose.component;

/**
 * DefaultSpacing is set once, to 8, when the class initializes.
 */
public abstract class ComponentDimens {
    public static final float DefaultSpacing;

    static {
        DefaultSpacing = 8;
        // Read for its class initialization side effect
        float sharedDimension = c9.a_2.a;
    }
}
