package com.sec.penup.internal.tool

/** Small checks the drawing tools share. */
object ToolUtils {
    /** True when the value is there (not null), e.g. a canvas that has a background layer. */
    @JvmStatic
    fun isPresent(value: Any?): Boolean = value != null
}
