/*
 * Defines enums whose constants each carry a fixed Int through their value property. CaptureType
 * constants are bit flags that combine with or, while every other enum numbers its constants
 * consecutively from 0.
 */
package com.samsung.android.sdk.pen.pelsatia

class SpenPelsaTiaType {
    /**
     * Each single flag sets a bit in its own hex digit, so no two single flags overlap and a
     * combined mask can be tested against any one flag with and.
     */
    enum class CaptureType private constructor(val value: Int) {
        CAPTURE_STROKE(0x00000001),
        CAPTURE_TEXTBOX(0x00000010),
        CAPTURE_IMAGE(0x00000100),
        CAPTURE_PAPER(0x00100000),
        CAPTURE_BACKGROUND_IMAGE(0x01000000),
        CAPTURE_BACKGROUND_COLOR(0x10000000),
        /**
         * Combines 0x1, 0x10 and 0x100 into 0x111; it must stay after the entries it reads, since
         * enum entries are built in declaration order.
         */
        CAPTURE_FOREGROUND_ALL(SpenPelsaTiaType.CaptureType.CAPTURE_STROKE.value or SpenPelsaTiaType.CaptureType.CAPTURE_TEXTBOX.value or SpenPelsaTiaType.CaptureType.CAPTURE_IMAGE.value),
        /**
         * Adds paper 0x00100000 and both background flags to 0x111, giving 0x11100111.
         */
        CAPTURE_ALL(SpenPelsaTiaType.CaptureType.CAPTURE_FOREGROUND_ALL.value or SpenPelsaTiaType.CaptureType.CAPTURE_BACKGROUND_IMAGE.value or SpenPelsaTiaType.CaptureType.CAPTURE_BACKGROUND_COLOR.value or SpenPelsaTiaType.CaptureType.CAPTURE_PAPER.value)
    }

    /**
     * Drawing guide types
     */
    enum class DrawingGuideType private constructor(val value: Int) {
        GUIDE_TYPE_NONE(0x00000000),
        GUIDE_TYPE_2D(0x00000001),
        GUIDE_TYPE_ISOMETRIC(0x00000002),
        GUIDE_TYPE_PERSPECTIVE(0x00000003),
        GUIDE_TYPE_SYMMETRY(0x00000004),
        GUIDE_TYPE_ELLIPSE(0x00000005),
        /**
         * Its value 6 equals the count of entries declared before it.
         */
        GUIDE_TYPE_MAX(0x00000006)
    }

    /**
     * Guide types
     */
    enum class GuideType private constructor(val value: Int) {
        GUIDE_DEFAULT_TYPE(0x00000000),
        GUIDE_HIGH_ORDER_EQUATION(0x00000001),
        GUIDE_TRIGONOMETRIC(0x00000002),
        GUIDE_EXPONENTIAL(0x00000003),
        GUIDE_LOGARITHMIC(0x00000004),
        GUIDE_ELLIPSE(0x00000005),
        GUIDE_BEZIER(0x00000006),
        GUIDE_VANISHING_1_POINT(0x00000007),
        GUIDE_VANISHING_2_POINT(0x00000008),
        GUIDE_VANISHING_3_POINT(0x00000009),
        GUIDE_CHECKER_BOARD(0x0000000a)
    }

    enum class HoverType private constructor(val value: Int) {
        HOVER_TYPE_NONE(0x00000000),
        HOVER_TYPE_OUTLINE(0x00000001),
        HOVER_TYPE_OUTLINE_ACTIVE_COLOR(0x00000002),
        HOVER_TYPE_SHAPE(0x00000003),
        HOVER_TYPE_SHAPE_AND_OUTLINE(0x00000004),
        HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR(0x00000005)
    }

    /**
     * Image scale modes
     */
    enum class ImageScaleMode private constructor(val value: Int) {
        CENTER(0x00000000),
        STRETCH(0x00000001),
        FIT(0x00000002),
        TILE(0x00000003)
    }

    enum class SymmetryType private constructor(val value: Int) {
        SYMMETRY_TYPE_LINEAR(0x00000000),
        SYMMETRY_TYPE_QUADRANT(0x00000001),
        SYMMETRY_TYPE_RADIAL(0x00000002),
        /**
         * As with GUIDE_TYPE_MAX, the value 3 equals the number of preceding entries.
         */
        SYMMETRY_TYPE_MAX(0x00000003)
    }
}
