/*
 * Broadcasts the install-referrer action to the app and runs the main looper so receivers get it.
 * It then finds the badge update among the broadcasts the app sent and checks that its count is 0.
 */
package com.sec.penup.internal.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install receiver that the manifest registers: the Play Store's install-referrer broadcast takes the launcher badge down. */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    @Test
    public void installReferrerClearsTheLauncherBadge() {
        Application app = ApplicationProvider.getApplicationContext();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent badge = null;
        // getBroadcastIntents lists every broadcast sent, the referrer itself included; the loop
        // keeps the last badge update.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.sec.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent;
            }
        }
        // The default of -1 tells a missing extra apart from 0. If no badge update was sent, badge
        // stays null and the test fails on the call.
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }
}
