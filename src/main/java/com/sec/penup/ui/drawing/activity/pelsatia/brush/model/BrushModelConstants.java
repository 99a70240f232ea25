/*
 * Holds BrushDbHelper's canonical class name, read once when this class loads.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

public abstract class BrushModelConstants {
    public static final String className = BrushDbHelper.class.getCanonicalName();
}
