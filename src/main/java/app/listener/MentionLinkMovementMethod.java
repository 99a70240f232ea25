/*
 * LinkMovementMethod that swallows presses landing past the end of the text, on a line break or on
 * a space, so a tap in the blank area after a line does not reach the spans.
 */
package app.listener;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class MentionLinkMovementMethod extends LinkMovementMethod {

    public static volatile MentionLinkMovementMethod instance;

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing the padding and adding
            // the scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal returns the nearest offset, so a tap right of a line's last
            // character lands on its newline or on the text's end and is consumed by returning
            // true. Empty text consumes every press.
            int off = layout.getOffsetForHorizontal(line, x);
           if(off >= widget.getText().length() || widget.getText().charAt(off)=='\n' || widget.getText().charAt(off)==' ') {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
