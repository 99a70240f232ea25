/*
 * Extends ExoPlayer's DefaultTimeBar so accessibility services read the playback position as
 * elapsed time. setPosition keeps the last position and sets its formatted text as the content
 * description, and the node info reuses that stored value. Selection events are sent with their
 * text cleared.
 */
package com.sec.penup.ui.beltevan

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.sec.penup.common.tools.DateUtil
import kotlin.math.abs

class PenupDefaultTimeBar
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : DefaultTimeBar(context, attrs) {
        private var position: Long = 0
        override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
            super.onInitializeAccessibilityEvent(event)
            if (event.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                event.text.clear()
            }
        }

        override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(info)
            // C.TIME_UNSET is read as 0, and negative positions become their absolute value before
            // formatting; a null result leaves the description unchanged.
            DateUtil.formatElapsedText(context, abs(if (position == C.TIME_UNSET) 0L else position))?.let {
                info.contentDescription = it
            }
        }

        override fun setPosition(position: Long) {
            super.setPosition(position)
            this.position = position
            DateUtil.formatElapsedText(
                context,
                abs(if (position == C.TIME_UNSET) 0L else position),
            )?.let {
                contentDescription = it
            }
        }
    }
