/*
 * Gives views touch behaviour chosen by a numeric type. Type 0 scales the view to 0.83 on press
 * and back on release or cancel; types 4 and 5 consume every event.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils

/**
 * Touch listener whose behaviour is selected by [type].
 */
class ViewTouchListener(val type: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (type) {
            0 -> {
                if (view != null && event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> PelsaTiaUtils.animateValue(
                            view,
                            1f,
                            0.83f,
                            ColorUtils.animationDuration
                        )
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> PelsaTiaUtils.animateValue(
                            view,
                            0.83f,
                            1f,
                            ColorUtils.animationDuration
                        )
                    }
                }
                // Returning false leaves the event to the view's own click handling.
                return false
            }
            4 -> {
                return true
            }
            5 -> {
                return true
            }
            else -> {
                // Any other type needs a non-null view. Its parent is asked not to intercept, and
                // the request passes up the ancestors, so a scrolling container will not take the
                // gesture over.
                val parent = view!!.parent

                parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        }
    }
}
