/*
 * Starts BrushDownloadNotiHandleActivity under three app states and checks where it routes the
 * tap. With proDrawingAlive set, it starts AdminBrushDownloadActivity with the clear-top and
 * single-top flags. With one activity in the app task it starts MainActivity, and with two it
 * starts nothing. In each case it finishes itself. appTaskWithActivities fakes the app's task list
 * through the ActivityManager shadow, and noDrawing clears the static flag after each test so a
 * set value does not carry into the next.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // The flag is static, so a true left by one test would send the next test's tap to the
        // brush downloads.
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.proDrawingAlive = false;
    }

    @Test
    public void whileDrawingTheTapOpensTheBrushDownloads() {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.proDrawingAlive = true; // the pro drawing screen is open
        BrushDownloadNotiHandleActivity activity = start();

        // The next intent the handler started, as recorded by its shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminBrushDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The mask keeps only the two flags, so any other flags on the intent do not matter while
        // both of these must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheAppIsNotRunningTheTapStartsTheApp() {
        // The handler is the only activity of its task.
        appTaskWithActivities(1);
        // The task's activity count is all that differs from the next test: 1 here leads to
        // MainActivity.
        BrushDownloadNotiHandleActivity activity = start();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheAppShowsAnotherScreenTheTapOnlyRevealsIt() {
        // The handler was put on top of the app's own screens, no drawing is in progress.
        appTaskWithActivities(2);
        BrushDownloadNotiHandleActivity activity = start();

        // Null means the handler started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    private static void appTaskWithActivities(int count) {
        Application app = ApplicationProvider.getApplicationContext();
        // A fake task whose info reports numActivities = count; the shadow ActivityManager then
        // returns it as the only app task.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = count;
        shadowOf(task).setTaskInfo(info);
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
    }

    /** As the notification's content intent starts it. */
    private static BrushDownloadNotiHandleActivity start() {
        Application app = ApplicationProvider.getApplicationContext();
        // Only create() runs, so the routing and the finish must both happen in onCreate for these
        // checks to see them.
        return Robolectric.buildActivity(BrushDownloadNotiHandleActivity.class,
                new Intent(app, BrushDownloadNotiHandleActivity.class)).create().get();
    }
}
