package com.sec.penup.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.web.SignInManager;
import com.msc.sa.service.RequestService;
import com.sec.penup.account.AccountType;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import stubs.server.StubServer;

/** Posting an artwork: the post screen hands its items to PostService (POST_SERVICE_APPEND), which uploads them to the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class PostServiceTest {

    @After
    public void tearDown() throws Exception {
        signOut();
        com.sec.penup.ui.StubSession.deleteArtworks("u1", "Posted lake");
    }

    /** Signs the app out as its settings do (the account manager is one for the process) and the account service stand-in. */
    public static void signOut() {
        SignInManager.getInstance(ApplicationProvider.getApplicationContext()).signOut();
        RequestService.signOut();
    }

    /** Signs in as u1 through the account service stand-in, as the onboarding does. */
    public static void signIn() throws InterruptedException {
        stubs.keystore.AndroidKeyStoreProvider.install();
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.sybebex.app.signin";
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = accountApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        RequestService.install(app);
        RequestService.signIn("u1");
        SignInManager manager = SignInManager.getInstance(app);
        // The manager is one for the process: an earlier test's screen may still be its context.
        manager.setContext(app);
        manager.setAccountAuth(manager.createAccount(AccountType.SAMSUNG_ACCOUNT));
        AtomicReference<AccountProcessStatus> status = new AtomicReference<>();
        manager.requestSignIn(status::set);
        for (int i = 0; i < 100 && status.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(AccountProcessStatus.SUCCESS, status.get());
    }

    @Test
    public void appendUploadsTheArtworkToTheServer() throws Exception {
        signIn();
        appendPost();
        assertTrue(waitForListed());
    }

    /** A failed upload shows the failure notification; its first button (Cancel) removes it and leaves the foreground. */
    @Test
    public void cancelOnTheFailureNotificationRemovesIt() throws Exception {
        // Both preference holders bind their files once per process; under Robolectric each test has a new application.
        android.content.Context context = ApplicationProvider.getApplicationContext();
        app.util3.PreferenceStores.penUpPrefs = null;
        app.util3.PreferenceStores.init(context);
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.setPostPreferences(
                new com.sec.penup.common.tools.PenupPreferences(context, "com.sec.penup_post_preferences"));
        signIn();
        StubServer.failRequestsTo("/artwork");
        try {
            ServiceController<PostService> service = appendPost();
            Notification.Action cancel = waitForFailure().actions[0];
            assertEquals("Cancel", cancel.title.toString());
            service.withIntent(shadowOf(cancel.actionIntent).getSavedIntent()).startCommand(0, 2);
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
            assertTrue(shadowOf(service.get()).isForegroundStopped());
        } finally {
            StubServer.failRequestsTo(null);
        }
    }

    /** The failure notification's second button (Retry) posts the failed artwork again. */
    @Test
    public void retryOnTheFailureNotificationPostsAgain() throws Exception {
        signIn();
        StubServer.failRequestsTo("/artwork");
        ServiceController<PostService> service;
        Notification.Action retry;
        try {
            service = appendPost();
            retry = waitForFailure().actions[1];
        } finally {
            StubServer.failRequestsTo(null);
        }
        assertEquals("Retry", retry.title.toString());
        service.withIntent(shadowOf(retry.actionIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue(waitForListed());
    }

    /** Hands PostService one artwork as the post screen does (POST_SERVICE_APPEND, start id 1). */
    private static ServiceController<PostService> appendPost() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "post.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        PostArtworkItem item = new PostArtworkItem("Posted lake", "From the test", null, "cat1",
                new ArrayList<>(), new JSONArray(), true, PostArtworkItem.RemixableStatus.NEVER_ALLOWED);
        item.setUri(Uri.fromFile(image));
        Intent intent = new Intent(app, PostService.class)
                .setAction("android.penup.intent.action.POST_SERVICE_APPEND")
                .putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_ARTWORKS", new PostArtworkItem[] {item});
        return Robolectric.buildService(PostService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
    }

    /** The notification with buttons that the upload thread posts when the upload fails. */
    private static Notification waitForFailure() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf(notifications()).getAllNotifications()) {
                if (n.actions != null && n.actions.length == 2) return n;
            }
        }
        throw new AssertionError("no failure notification");
    }

    /** Whether u1's artwork list on the server comes to hold the posted artwork. */
    private static boolean waitForListed() throws Exception {
        String listed = "";
        for (int i = 0; i < 100 && !listed.contains("Posted lake"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL(System.getProperty(StubServer.BASE_PROPERTY) + "/artist/u1/artwork").openStream()) {
                listed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return listed.contains("Posted lake");
    }
}
