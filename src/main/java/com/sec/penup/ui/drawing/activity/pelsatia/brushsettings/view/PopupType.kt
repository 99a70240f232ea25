/*
 * Enumerates eight popup kinds, from STROKE_SIZE and OPACITY through PRESSURE and TILT.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

enum class PopupType {
    STROKE_SIZE,
    OPACITY,
    STROKE_PATH,
    SHAPE,
    GRAIN,
    TAPER,
    PRESSURE,
    TILT,
}
