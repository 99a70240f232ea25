/*
 * Sends ACTION_LOCALE_CHANGED to the app and checks that a notification channel created under
 * another name takes its name from the current string resource.
 */
package com.sec.penup.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The locale change receiver that the application registers: the notification channels take the new language's names. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {

    @Test
    public void localeChangeRenamesTheChannels() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel exists first, with a name unlike the resource, so only a rename by the
        // receiver can make the assertion pass.
        manager.createNotificationChannel(new NotificationChannel("COMMENTS_CHANNEL_ID", "old language",
                NotificationManager.IMPORTANCE_DEFAULT));

        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Robolectric queues the broadcast on the main looper; idle runs the receiver before the
        // channel is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(context.getString(R.string.str_notification_channel_comments),
                manager.getNotificationChannel("COMMENTS_CHANNEL_ID").getName().toString());
    }
}
