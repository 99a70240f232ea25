/*
 * Holds a pointer icon's drawable, hot spot and rotation, and checks whether it already matches a
 * given drawable name and angle.
 */
package com.samsung.android.sdk.pen.engine.pointericon

import android.graphics.Point
import android.graphics.drawable.Drawable

class ControlIcon {
    var drawableName: String? = ""
    var drawable: Drawable? = null
    var hotSpot = Point(0, 0)
    var rotationDegree = 0f

    /**
     * Returns false when drawableName is null; otherwise true only when both the name and the
     * rotation match.
     */
    fun equals(name: String, degree: Float): Boolean {
        return !(drawableName == null || !drawableName!!.equals(name) ||
                rotationDegree.compareTo(degree) != 0)
    }
}
