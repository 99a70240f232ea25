/*
 * Holds one shared size constant, DefaultSize, set to 60.
 */
package com.samsung.sesl.compose.component;

public abstract class DimensionConstants {

    public static final float DefaultSize = 60;

}
