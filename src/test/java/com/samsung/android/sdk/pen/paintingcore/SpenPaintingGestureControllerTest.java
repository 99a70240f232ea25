package com.samsung.android.sdk.pen.paintingcore;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gesture controller of a canvas view takes only a live native controller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the engine alone: no app start needed
public class SpenPaintingGestureControllerTest {

    @Test
    public void zeroHandleIsRejectedAndALiveOneIsTaken() {
        assertThrows(IllegalArgumentException.class, () -> new SpenPaintingGestureController(0L));
        new SpenPaintingGestureController(1L).setScaleEnabled(true);
    }
}
