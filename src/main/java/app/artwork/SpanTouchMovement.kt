package app.artwork

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * A LinkMovementMethod that consumes touches landing past the end of the text or on a line break or a space,
 * so that they are not handed to the spans.
 */
class SpanTouchMovement : LinkMovementMethod() {

    /**
     * Only down and up are checked. Moves and cancels always go to the base class.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Turns view coordinates into layout coordinates: drop padding, add scroll. A touch at
            // x=50 with 16 px left padding and scrollX 0 maps to 34.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            if (offset >= widget.text.length || widget.text[offset] == '\n' || widget.text[offset] == ' ') {
                // Returning true consumes the touch, so a tap on blank space never triggers a
                // span.
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        /**
         * Created on first read of instance.value.
         */
        val instance = lazy { SpanTouchMovement() }
    }
}
