package com.sec.penup.ui.post;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.util3.PreferenceStores;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The upload watchdog alarm: once no post service runs, it stops itself and forgets the unfinished uploads. */
@RunWith(StartApp.WithStubServer.class)
public class PostReceiverTest {

    @Test
    public void withNoPostServiceRunningTheAlarmStopsAndStaleUploadsAreCleared() {
        Application app = ApplicationProvider.getApplicationContext();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // As the upload thread schedules it, and records an upload that is waiting.
        alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 3000L, 3000L,
                PendingIntent.getBroadcast(app, 0, new Intent(app, PostReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        new PostRequestHandler(app).buildWaitNotification(7, "Morning lake");
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // The alarm fires.
        new PostReceiver().onReceive(app, new Intent(app, PostReceiver.class));

        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(((android.content.SharedPreferences) PreferenceStores.postPrefs.prefs).getAll().isEmpty());
    }
}
