package com.sec.penup.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
        Robolectric.buildService(PostService.class, intent).create().startCommand(0, 1);

        String listed = "";
        for (int i = 0; i < 100 && !listed.contains("Posted lake"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/artist/u1/artwork").openStream()) {
                listed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(listed, listed.contains("Posted lake"));
    }
}
