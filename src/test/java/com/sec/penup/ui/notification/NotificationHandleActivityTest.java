/*
 * Checks where a tapped push notification leads. Each test builds NotificationHandleActivity with
 * ACTION_SELECT and an "fcm" bundle holding the push's ty and ri values. It then reads the
 * activity started next and checks that the routing screen is finishing. Signed out, the app
 * restarts from SplashActivity in a cleared new task; signed in, it opens RecentActivitiesActivity
 * with clear-top and new-task flags.
 */
package com.sec.penup.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A tapped push notification opens the app through this routing screen, which never stays on screen. */
@RunWith(StartApp.WithStubServer.class)
public class NotificationHandleActivityTest {

    @Before
    public void setUp() {
        // Storage is emptied before each test so no saved state from an earlier test can change
        // which way the routing goes.
        StartApp.freeStorage();
    }

    @Test
    public void tappedPushWhileSignedOutRestartsTheAppFromTheSplash() {
        Context app = ApplicationProvider.getApplicationContext();
        Bundle fcm = new Bundle();
        fcm.putString("ty", "1");
        fcm.putString("ri", "aw1");
        Intent intent = new Intent(app, NotificationHandleActivity.class)
                .setAction(NotificationHandleActivity.ACTION_SELECT).putExtra("fcm", fcm);
        NotificationHandleActivity activity = Robolectric.buildActivity(NotificationHandleActivity.class, intent).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Compares the whole flag set, so an extra flag fails the test just as a missing one does.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    /** Signed in, a tapped push (here a like, type 1) opens the recent activities, where its row dispatches by type. */
    @Test
    public void tappedPushWhileSignedInOpensTheRecentActivities() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The sign-in is undone in finally, so a failing assertion does not leave later tests
        // signed in as u1.
        StubSession.signInAs("u1");
        try {
            Bundle fcm = new Bundle();
            fcm.putString("ty", "1");
            fcm.putString("ri", "aw1");
            Intent intent = new Intent(app, NotificationHandleActivity.class)
                    .setAction(NotificationHandleActivity.ACTION_SELECT).putExtra("fcm", fcm);
            NotificationHandleActivity activity = Robolectric.buildActivity(NotificationHandleActivity.class, intent).setup().get();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RecentActivitiesActivity.class.getName(), next.getComponent().getClassName());
            // Signed in, the flags keep the task and clear any screens above the recent
            // activities, instead of clearing the task as the signed-out path does.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
            assertTrue(activity.isFinishing());
        } finally {
            StubSession.signOut();
        }
    }
}
