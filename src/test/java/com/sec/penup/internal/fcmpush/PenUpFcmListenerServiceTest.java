package com.sec.penup.internal.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.navigation.ActivityNavigator;
import app.util3.PreferenceStores;

import com.google.firebase.messaging.RemoteMessage;
import com.sec.penup.R;
import com.sec.penup.account.AccountLogout;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.notification.NotificationHandleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The push listener as Firebase runs it: a push for the signed-in artist is kept (its fields, the last push,
 * which NotificationHandleActivity and the recent activities read) and the unread count is asked again; other
 * pushes leave nothing behind. A kept push is shown as the push notification, and again when the phone's time is set.
 * A new push token goes to the server.
 */
@RunWith(StartApp.WithStubServer.class)
public class PenUpFcmListenerServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        StubSession.call("POST", "/artist/u1/follow", "u4", "{}");
        StubSession.signInAs("u1");
    }

    @After
    public void tearDown() throws Exception {
        // As sign-out leaves it: no stored push, no count.
        NotiManager.getInstance().clearAllNotifications(app);
        NotiManager.getInstance().unreadCount.set(0);
        NotiManager.getInstance().setNotificationEnabled(true);
        StubSession.signOut();
        StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
    }

    private static RemoteMessage follow(String forAccount) {
        return new RemoteMessage.Builder("penup@fcm.googleapis.com")
                .addData("ty", "11")
                .addData("ri", forAccount)
                .addData("un", "Sam Okafor")
                .addData("ui", "http://127.0.0.1/u4.png")
                .build();
    }

    private void receive(RemoteMessage message) throws InterruptedException {
        Robolectric.setupService(PenUpFcmListenerService.class).onMessageReceived(message);
        StartApp.settle();
    }

    @Test
    public void followPushForTheSignedInArtistIsKeptAndTheUnreadCountAskedAgain() throws Exception {
        receive(follow("U1"));

        assertEquals("11", PreferenceRegistry.notificationPreferences.getString("ty"));
        assertEquals("Sam Okafor", PreferenceRegistry.notificationPreferences.getString("un"));
        assertEquals("U1", PreferenceRegistry.notificationPreferences.getString("ri"));
        int serverCount = StubSession.call("GET", "/artist/u1/activity/recentcount", "u1", null)
                .get("recentactivityCount").getAsInt();
        assertTrue(serverCount > 0);
        assertEquals(serverCount, NotiManager.getInstance().unreadCount.get());
        // The server's count goes to the launcher badge; the kept count is the pushes that came (the notification's "N new").
        assertEquals(serverCount, lastBadgeCount());
        assertEquals(1, PreferenceRegistry.notificationCountPreferences.getInt("count"));
    }

    /** The main screen, started for a signed-in artist, shows the server's unread count on its activity badge. */
    @Test
    public void mainScreenStartShowsTheUnreadCountOnItsBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        StartApp.settle();

        int serverCount = StubSession.call("GET", "/artist/u1/activity/recentcount", "u1", null)
                .get("recentactivityCount").getAsInt();
        assertTrue(serverCount > 0);
        assertEquals(serverCount, main.getNotificationBadge().getCount());
    }

    /** Sign-out takes the launcher badge down. */
    @Test
    public void signOutClearsTheLauncherBadge() throws Exception {
        AccountLogout.logoutAll();
        StartApp.settle();

        assertEquals(0, lastBadgeCount());
    }

    /** The count of the launcher's last badge update; -1 if none was sent. */
    private int lastBadgeCount() {
        int count = -1;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.sec.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                count = sent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** As Firebase delivers a push: to the service the manifest names for MESSAGING_EVENT, as its message intent. */
    @Test
    public void pushDeliveredAsFirebaseDoesIsKept() throws Exception {
        java.util.List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        Class<? extends com.google.firebase.messaging.FirebaseMessagingService> service =
                Class.forName(found.get(0).serviceInfo.name).asSubclass(com.google.firebase.messaging.FirebaseMessagingService.class);
        Robolectric.setupService(service).handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("ty", "11").putExtra("ri", "u1").putExtra("un", "Sam Okafor"));
        StartApp.settle();

        assertEquals("Sam Okafor", PreferenceRegistry.notificationPreferences.getString("un"));
    }

    /** With the sender's picture (loaded from the server), the notification opens the handle screen with the push. */
    @Test
    public void followPushIsShownAsANotificationThatOpensTheHandleScreen() throws Exception {
        ActivityNavigator.setNotificationCount(app, 0);
        receive(new RemoteMessage.Builder("penup@fcm.googleapis.com").addData("ty", "11").addData("ri", "u1")
                .addData("un", "Sam Okafor").addData("ui", System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/file/u4")
                .build());
        Notification shown = awaitShown();

        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_follower, "Sam Okafor"), shown.extras.getString(Notification.EXTRA_TEXT));
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationHandleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NotificationHandleActivity.ACTION_SELECT, opened.getAction());
        assertEquals("11", opened.getBundleExtra("fcm").getString("ty"));
    }

    @Test
    public void commentPushSaysWhoCommentedAndWhat() throws Exception {
        receive(new RemoteMessage.Builder("penup@fcm.googleapis.com").addData("ty", "2").addData("ri", "u1")
                .addData("un", "Sam Okafor").addData("ct", "Lovely colours").addData("tp", "0").build());

        assertEquals("Sam Okafor commented: Lovely colours", awaitShown().extras.getString(Notification.EXTRA_TEXT));
    }

    /** The phone's time set (or its time format changed), the stored push is shown again. */
    @Test
    public void timeSetShowsTheStoredPushAgain() throws Exception {
        PreferenceRegistry.notificationPreferences.putString("ty", "11");
        PreferenceRegistry.notificationPreferences.putString("un", "Sam Okafor");
        ActivityNavigator.setNotificationCount(app, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Notification shown = awaitShown();

        assertEquals(app.getString(R.string.notification_follower, "Sam Okafor"), shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /** The push notification ("fcm", 1) once the main looper has run its picture's load out; fails if none. */
    private Notification awaitShown() throws InterruptedException {
        Notification shown = null;
        for (int i = 0; i < 40 && shown == null; i++) {
            StartApp.settle();
            shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification("fcm", 1);
        }
        assertNotNull("no push notification", shown);
        return shown;
    }

    @Test
    public void pushForAnotherAccountIsDropped() throws Exception {
        receive(follow("u2"));

        assertEquals("", PreferenceRegistry.notificationPreferences.getString("ty"));
        assertEquals("", PreferenceRegistry.notificationPreferences.getString("un"));
    }

    /** With the app's notifications off on the phone, push is off: nothing is kept. */
    @Test
    public void pushWithTheAppsNotificationsOffIsDropped() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        try {
            receive(follow("u1"));
        } finally {
            shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        }

        assertEquals("", PreferenceRegistry.notificationPreferences.getString("ty"));
    }

    /** While the recent activities are open (they turn pushes off), a push counts but is not kept. */
    @Test
    public void pushWhileTheRecentActivitiesAreOpenOnlyRefreshesTheCount() throws Exception {
        NotiManager.getInstance().setNotificationEnabled(false);
        int asked = recentCountRequests();
        receive(follow(""));

        assertEquals("", PreferenceRegistry.notificationPreferences.getString("ty"));
        assertTrue(recentCountRequests() > asked);
    }

    private static int recentCountRequests() throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement request : StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            if (request.getAsString().startsWith("GET /artist/u1/activity/recentcount")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        try {
            Robolectric.setupService(PenUpFcmListenerService.class).onNewToken("token-from-fcm");
            shadowOf(Looper.getMainLooper()).idle();
            StartApp.settle();

            // The token is kept once the server has taken it (the sign-out's unregistration deletes it by it).
            assertEquals("token-from-fcm", PreferenceStores.fcmTokenPrefs.getString("fcm_token", ""));
        } finally {
            PreferenceStores.fcmTokenPrefs.clear();
            StubSession.call("DELETE", "/push/regist/token-from-fcm", "u1", null);
        }
    }
}
