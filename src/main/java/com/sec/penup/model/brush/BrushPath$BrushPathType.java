package com.sec.penup.model.brush;

/**
 * Kind of brush path: a single brush, or the primary or secondary
 * path of a dual brush.
 */
public enum BrushPath$BrushPathType {
    /**
     * ordinal() follows this order: single first, then dual primary before secondary.
     */
    SINGLE_BRUSH,
    DUAL_BRUSH_PRIMARY,
    DUAL_BRUSH_SECONDARY
}
