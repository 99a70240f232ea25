/*
 * Builds the restore service under Robolectric with a plain application class. With the
 * start-foreground action and one start command, the service's static running flag must go up and
 * its foreground notification must carry the restore title and text. Destroying the service must
 * clear the flag again.
 */
package com.sec.penup.internal.smartswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.sec.penup.common.tools.PenUpApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The restore service: its start action puts it in the foreground with the restore notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PenUpApp.class) // PenupApplication is not in the build yet
public class BnRServiceTest {

    @Test
    public void startActionShowsRestoreNotificationInForeground() {
        // create() and startCommand(0, 1) run the service's onCreate and then onStartCommand with
        // this intent, flags 0 and start id 1.
        ServiceController<BnRService> controller = Robolectric.buildService(BnRService.class,
                new Intent("ACTION_START_FOREGROUND_SERVICE")).create().startCommand(0, 1);
        assertTrue(BnRService.running);

        // Robolectric's shadow keeps the notification last passed to startForeground, so null here
        // would mean the service never went to the foreground.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Restoring PENUP data", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Restoring data", notification.extras.getString(Notification.EXTRA_TEXT));

        // The flag is static, so a true left over here would carry into later tests in the same
        // JVM.
        controller.destroy();
        assertFalse(BnRService.running);
    }
}
