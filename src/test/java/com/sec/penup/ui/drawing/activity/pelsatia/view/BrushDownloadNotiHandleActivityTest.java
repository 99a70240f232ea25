package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.AdminBrushDownloadActivity;
import com.sec.penup.ui.main.MainActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppTask;

/** A tap on the "couldn't download brush" notification, routed by what the app is doing. */
@RunWith(StartApp.WithStubServer.class)
public class BrushDownloadNotiHandleActivityTest {

    @After
    public void noDrawing() {
        androidx.compose.foundation.draganddrop.a_2.b = false;
    }

    @Test
    public void whileDrawingTheTapOpensTheBrushDownloads() {
        androidx.compose.foundation.draganddrop.a_2.b = true; // the pro drawing screen is open
        BrushDownloadNotiHandleActivity activity = start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminBrushDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheAppIsNotRunningTheTapStartsTheApp() {
        // The handler is the only activity of its task.
        Application app = ApplicationProvider.getApplicationContext();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 1;
        shadowOf(task).setTaskInfo(info);
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        BrushDownloadNotiHandleActivity activity = start();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** As the notification's content intent starts it. */
    private static BrushDownloadNotiHandleActivity start() {
        Application app = ApplicationProvider.getApplicationContext();
        return Robolectric.buildActivity(BrushDownloadNotiHandleActivity.class,
                new Intent(app, BrushDownloadNotiHandleActivity.class)).create().get();
    }
}
