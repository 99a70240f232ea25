/*
 * Forwards every touch to a GestureDetector whose TapGestureListener is built with this object and
 * keeps the adapter in a public field. The detector's result reports whether the touch was
 * handled.
 */
package app.comment.list;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.artwork.TapGestureListener;

public final class CommentTouchListener implements View.OnTouchListener {
    public final BaseListAdapter adapter;
    public final GestureDetector gestureDetector;

    public CommentTouchListener(BaseListAdapter baseListAdapter, Context context) {
        this.adapter = baseListAdapter;
        this.gestureDetector = new GestureDetector(context, new TapGestureListener(this, 5));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
