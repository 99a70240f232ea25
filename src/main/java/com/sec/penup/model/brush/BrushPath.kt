/*
 * Holds nothing but an enum naming single and dual brush path roles.
 */
package com.sec.penup.model.brush

class BrushPath {
    enum class BrushPathType {
        SINGLE_BRUSH, DUAL_BRUSH_PRIMARY, DUAL_BRUSH_SECONDARY
    }
}
