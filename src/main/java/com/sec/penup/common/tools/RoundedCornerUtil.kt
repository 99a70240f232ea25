/*
 * Names a bottom corner option that carries the integer value 12.
 */
package com.sec.penup.common.tools

class RoundedCornerUtil {
    enum class Corners(val value: Int) {
        BOTTOM(12)
    }
}
