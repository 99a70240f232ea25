/*
 * Redirects hover-enter accessibility events on the colour picker to its talkback overlay. Any old
 * overlay is removed first. If the hover point lies in the wheel or in the rectangle, a new
 * overlay of that type is added at that point and the default event is not sent.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import android.view.accessibility.AccessibilityEvent

class ColorPickerAccessibilityDelegate(private val pickerView: CustomColorPickerView) : View.AccessibilityDelegate() {

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        val x = pickerView.hoverX
        val y = pickerView.hoverY

        if (eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
            pickerView.removeTalkbackView()
            if (x != null) {
                if (y != null) {
                    // The wheel is tested before the rectangle, so a point inside both gets the
                    // wheel overlay. A point in neither, or a null coordinate, falls back to the
                    // default event.
                    when {
                        pickerView.isInWheel(x, y, 0f) -> CustomColorPickerView.addTalkbackView(pickerView, x, y, CustomColorPickerView.TalkbackTouchViewType.WHEEL)
                        pickerView.isInRect(x, y) -> CustomColorPickerView.addTalkbackView(pickerView, x, y, CustomColorPickerView.TalkbackTouchViewType.RECTANGLE)
                        else -> super.sendAccessibilityEvent(host, eventType)
                    }
                    return
                }
            }
        }
        super.sendAccessibilityEvent(host, eventType)
    }
}
