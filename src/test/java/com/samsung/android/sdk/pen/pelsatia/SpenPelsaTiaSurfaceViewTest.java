package com.samsung.android.sdk.pen.pelsatia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawing screen's canvas view is created in an activity, with its native canvas and controllers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the engine alone: no app start needed
public class SpenPelsaTiaSurfaceViewTest {
    @Test
    public void canvasViewIsCreatedWithItsControllers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpenPelsaTiaSurfaceView view = new SpenPelsaTiaSurfaceView(activity);
        activity.setContentView(view);

        assertNotNull(view.getGestureController());
        assertNotNull(view.getPositioner());
        view.close();
    }
}
