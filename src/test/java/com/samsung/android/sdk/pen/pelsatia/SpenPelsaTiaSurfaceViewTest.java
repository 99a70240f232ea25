/*
 * Robolectric tests that place SpenPelsaTiaSurfaceView as an activity's content view and check
 * what it creates and how it handles touch input. canvas() creates and attaches the view, and
 * touch() sends it one MotionEvent at a time. One test checks that the gesture controller and
 * positioner exist, then closes the view. The other attaches an 800 by 600 SpenPelsaTiaDoc, sends
 * a down-move-up gesture, and counts the objects on the current layer before and after undo.
 */
package com.samsung.android.sdk.pen.pelsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawing screen's canvas view is created in an activity, gets its document and takes pen input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the engine alone: no app start needed
public class SpenPelsaTiaSurfaceViewTest {
    private static SpenPelsaTiaSurfaceView canvas(Activity activity) {
        SpenPelsaTiaSurfaceView view = new SpenPelsaTiaSurfaceView(activity);
        activity.setContentView(view);
        return view;
    }

    private static void touch(SpenPelsaTiaSurfaceView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both the current uptime, and metaState is 0. The event
        // is recycled right after onTouchEvent returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void canvasViewIsCreatedWithItsControllers() {
        SpenPelsaTiaSurfaceView view = canvas(Robolectric.buildActivity(Activity.class).setup().get());

        assertNotNull(view.getGestureController());
        assertNotNull(view.getPositioner());
        view.close();
    }

    @Test
    public void penInputAddsAStrokeToTheDocument() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpenPelsaTiaSurfaceView view = canvas(activity);
        SpenPelsaTiaDoc doc = new SpenPelsaTiaDoc(activity, 800, 600, null);
        // The document is attached before any touch, so the gesture has a document to add its
        // stroke to.
        view.setPelsaTiaDoc(doc, false);

        // Down, move and up together make one gesture, running from (10,10) through (20,15) to
        // (30,20).
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 20, 15);
        touch(view, MotionEvent.ACTION_UP, 30, 20);

        // The gesture counts as one object on the current layer, and a single undo brings the
        // count back to 0.
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
        doc.undo();
        assertEquals(0, doc.getObjectCount(doc.getCurrentLayerId(), false));
    }
}
