/*
 * Builds notification builders tied to one of two notification channels on Android O and later,
 * and channel-less builders on older versions. Channels are created on demand the first time a
 * builder of that type is requested, or all at once through createChannels; an existing channel is
 * left as it is.
 */
package com.sec.penup.internal.gcmpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sec.penup.R;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils {
    /**
     * ARTWORK maps to the artwork channel; any other value, which here means ACTIVITY, maps to the
     * activity channel.
     */
    public enum NOTIFICATION {
        ARTWORK, ACTIVITY
    }

    /**
     * Fixed IDs, so the system finds the same channels on every launch instead of adding new ones.
     */
    private static final String ARTWORK_CHANNEL_ID = "com.sec.penup.artwork";
    private static final String ACTIVITY_CHANNEL_ID = "com.sec.penup.activity";

    private static void createChannel(Context context, String channelID) {
        // Creation is skipped when the system already has a channel with this ID, so repeated
        // calls add nothing.
        if (getManager(context).getNotificationChannel(channelID) == null) {
            NotificationChannel notificationChannel;
            // Any ID other than the artwork one gets the activity settings.
            switch (channelID) {
                case ARTWORK_CHANNEL_ID:
                    // Artwork notifications are quiet: low importance with no vibration or lights.
                    notificationChannel = new NotificationChannel(channelID,
                            context.getResources().getString(R.string.search_suggestion_artwork),
                            NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    notificationChannel.enableLights(false);
                    break;
                default:
                    // Activity notifications are high importance and vibrate, still without
                    // lights.
                    notificationChannel = new NotificationChannel(channelID,
                            context.getResources().getString(R.string.activity),
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationChannel.enableLights(false);
                    break;
            }

            getManager(context).createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Safe to call on every start, because createChannel returns early for channels that exist.
     */
    public static void createChannels(Context context) {
        // Create android channels
        // Doesn't break for pre-existing channels
        createChannel(context, ARTWORK_CHANNEL_ID);
        createChannel(context, ACTIVITY_CHANNEL_ID);
    }

    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification.Builder getBuilder(Context context, NOTIFICATION type) {
        Notification.Builder builder;

        // Channels and the channel-taking builder constructors exist only from Android O; below
        // that the builder has no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            switch (type) {
                case ARTWORK:
                    createChannel(context, ARTWORK_CHANNEL_ID);
                    builder = new Notification.Builder(context, ARTWORK_CHANNEL_ID);
                    break;
                default:
                    createChannel(context, ACTIVITY_CHANNEL_ID);
                    builder = new Notification.Builder(context, ACTIVITY_CHANNEL_ID);
                    break;
            }
        } else {
            builder = new Notification.Builder(context);
        }

        return builder;
    }

    /**
     * Same channel choice as getBuilder, but returns the support-library builder.
     */
    public static NotificationCompat.Builder getBuilderCompat(Context context, NOTIFICATION type) {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            switch (type) {
                case ARTWORK:
                    createChannel(context, ARTWORK_CHANNEL_ID);
                    builder = new NotificationCompat.Builder(context, ARTWORK_CHANNEL_ID);
                    break;
                default:
                    createChannel(context, ACTIVITY_CHANNEL_ID);
                    builder = new NotificationCompat.Builder(context, ACTIVITY_CHANNEL_ID);
                    break;
            }
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        return builder;
    }
}
