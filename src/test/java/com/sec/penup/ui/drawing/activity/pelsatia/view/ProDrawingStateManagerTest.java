package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** The pro drawing screen keeps the photo that the camera is taking for the reference across its recreation. */
@RunWith(StartApp.WithStubServer.class)
public class ProDrawingStateManagerTest {

    private ActivityController<SpenProDrawingActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        ImageChooserHelper.referenceMessage = null;
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    private static Intent newDrawing() {
        return new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
    }

    @Test
    public void recreatedScreenStillAwaitsTheReferencePhoto() {
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, newDrawing()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera was asked for a reference photo (its file path), then the system stops the screen.
        ImageChooserHelper.referenceMessage = "/sdcard/DCIM/reference.jpg";
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        screen = null;
        ImageChooserHelper.referenceMessage = null; // the process was gone

        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, newDrawing()).setup(saved);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/sdcard/DCIM/reference.jpg", ImageChooserHelper.referenceMessage);
    }
}
