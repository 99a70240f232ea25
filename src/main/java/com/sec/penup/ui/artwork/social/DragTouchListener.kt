/*
 * Handles touch events for one target chosen at construction. In list modes it records the first
 * and latest y of a gesture. When such a gesture is cancelled after moving downward while the list
 * sits at its top, it either collapses the sliding layout or calls onItemsLoaded on the comment
 * adapter. In drag modes it moves a floating panel with the finger. The two offset fields are the
 * only state and mean different things per mode, so each gesture relies on ACTION_DOWN to set them
 * first.
 */
package com.sec.penup.ui.artwork.social

import app.adapter.ArtworkSocialAdapter
import android.view.MotionEvent
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import app.comment.list.CommentAdapter

// mode selects the target type: list swipes (0, 1, default) or dragged panels (2, 4)
class DragTouchListener(val target: Any, val mode: Int) : View.OnTouchListener {
    /**
     * Modes 0 and default store the ACTION_DOWN y here, mode 1 stores the latest ACTION_MOVE y,
     * and drag modes store the panel x minus the raw touch x.
     */
    var offsetX = 0f
    /**
     * Counterpart of offsetX: latest move y in modes 0 and default, down y in mode 1, panel y
     * minus raw touch y in drag modes.
     */
    var offsetY = 0f

    /**
     * Modes 0, 1 and default return false, so the view still gets the event; drag modes 2 and 4
     * return true to keep receiving the gesture.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        offsetX = motionEvent.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        offsetY = motionEvent.y
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // Collapses only when the last move y lies below the down y, e.g. down at
                        // 100 and last move at 180 gives 180 > 100; a null fragment makes the
                        // isAtTop test false. The check runs on ACTION_CANCEL only, not on
                        // ACTION_UP.
                        if (offsetY > offsetX) {
                            (target as ArtworkSocialAdapter).also {
                                if (it.fragment?.isAtTop() == true) {
                                    (it.clickListener as BaseSocialFragment<*>).slidingLayout.collapse()
                                }
                            }
                        }
                    }
                }
                return false
            }
            1 -> {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        offsetY = motionEvent.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        offsetX = motionEvent.y
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // Same downward test as mode 0 with the fields swapped: offsetX holds the
                        // move y and offsetY the down y.
                        if (offsetX > offsetY) {
                            (target as ArtworkSocialAdapter).also {
                                if (it.fragment?.isAtTop() == true) {
                                    (it.clickListener as BaseSocialFragment<*>).slidingLayout.collapse()
                                }
                            }
                        }
                    }
                }
                return false
            }
            2 -> {
                val action = motionEvent.action
                val popup = target as ColorPopup
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stores the gap between the panel corner and the finger in raw screen
                        // coordinates so the panel keeps the same grab point; e.g. layout x 50 and
                        // raw x 120 give -70.
                        offsetX = popup.binding.layout.x - motionEvent.rawX
                        offsetY = popup.binding.layout.y - motionEvent.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // With an offset of -70, a move to raw x 200 gives 130, shifting the panel
                        // by the same 80 pixels the finger moved.
                        val newX = motionEvent.rawX + offsetX
                        val newY = motionEvent.rawY + offsetY
                        popup.moveFloatingView(newX, newY, popup.binding.layout)
                    }
                }
                return true
            }
            // Mode 3 (a reference panel with toolbar/panelLayout/colorFrame) is dropped: no kept panel has those views and nothing builds mode 3.
            4 -> {
                val draggableTarget = target as LayerListLayout
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Same grab-point offset as mode 2, taken against the layer list layout.
                        offsetX = draggableTarget.binding.layout.x - motionEvent.rawX
                        offsetY = draggableTarget.binding.layout.y - motionEvent.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val newX = motionEvent.rawX + offsetX
                        val newY = motionEvent.rawY + offsetY
                        draggableTarget.moveFloatingView(newX, newY, draggableTarget.binding.layout)
                    }
                }
                return true
            }
            else -> {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        offsetX = motionEvent.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        offsetY = motionEvent.y
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // Same downward test as mode 0, but it calls onItemsLoaded on the comment
                        // adapter instead of collapsing a layout.
                        if (offsetY > offsetX) {
                            (target as CommentAdapter).also {
                                if (it.fragment?.isAtTop() == true) {
                                    it.onItemsLoaded()
                                }
                            }
                        }
                    }
                }
                return false
            }
        }
    }
}
