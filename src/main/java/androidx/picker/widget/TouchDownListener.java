/*
 * Consumes only ACTION_DOWN touch events; every other action is left to the view's own handling.
 */
package androidx.picker.widget;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDownListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_DOWN;
    }
}
