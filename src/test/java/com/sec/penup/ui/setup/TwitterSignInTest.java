package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.sec.penup.R;
import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.AccountType;
import com.sec.penup.account.SnsTokenStore;
import com.sec.penup.account.SnsType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.TwitterAuthWebViewClient;
import com.sec.penup.ui.common.TwitterSignInActivity;
import com.sec.penup.ui.common.dialog.SignInAndUpDialogFragment;
import com.sec.penup.ui.drawing.activity.settings.gesture.SettingGestureActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.StubServer;

/**
 * Sign-in with a Twitter account from the sign-in screen's "other accounts" page. Twitter's part is twitter4j's own,
 * pointed at the stub server's Twitter (stubs/server/TwitterOAuth): the Twitter sign-in screen asks a request token
 * and shows the authorize page in its WebView (the phone's WebView package is present); the page, allowed by the
 * artist signed in on it, goes on to the app's callback, which the WebView hands to its client.
 */
@RunWith(StartApp.WithStubServer.class)
public class TwitterSignInTest {

    private static final String ARTIST = "u4";

    @Before
    public void setUp() {
        StartApp.freeStorage();
        AndroidKeyStoreProvider.install();
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.applicationInfo = new ApplicationInfo();
        webView.applicationInfo.packageName = webView.packageName;
        shadowOf(app.getPackageManager()).installPackage(webView);
    }

    @After
    public void tearDown() {
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        if (manager.getAccountAuth() != null) {
            manager.cancelSignIn();
        }
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).token = "";
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).tokenSecret = "";
        PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_twitter_token");
        PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_twitter_token_secret");
        StubSession.signOut();
        StartApp.forgetGuest();
    }

    @Test
    public void aTwitterAccountSignsIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, new Intent(app, SignInActivity.class)
                .putExtra("message_type", Enums.MessageType.DO_MORE)).setup().get();
        StartApp.settle();
        SignInAndUpDialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInAndUpDialogFragment) {
                dialog = (SignInAndUpDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        dialog.requireDialog().findViewById(R.id.sign_in_others_text).performClick();
        dialog.requireDialog().findViewById(R.id.sign_in_twitter_button).performClick();
        StartApp.settle();

        // The Twitter sign-in screen opens and shows Twitter's authorize page for its request token.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        TwitterSignInActivity twitter = allowOnTwitter(signIn);
        assertEquals(Activity.RESULT_OK, shadowOf(twitter).getResultCode());
        assertTrue(twitter.isFinishing());

        // The sign-in screen asks the account with the Twitter token (the server takes it for the artist): the
        // artist is signed in with Twitter.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        SignInManager manager = SignInManager.getInstance(app);
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            StartApp.settle();
        }
        assertEquals(ARTIST, SnsTokenStore.instance.getTokens(SnsType.TWITTER).token);
        assertEquals(ARTIST, manager.getAccountId());
        assertEquals(AccountType.TWITTER, manager.getAccountType());
        assertTrue(manager.isAccountValid());
        assertTrue(activity.isFinishing());
        // The token secret is kept where the next start reads it back.
        String secret = SnsTokenStore.instance.getTokens(SnsType.TWITTER).tokenSecret;
        assertFalse(TextUtils.isEmpty(secret));
        assertEquals(secret, PreferenceRegistry.INSTANCE.getSnsPreferences().getString("key_twitter_token_secret"));
    }

    @Test
    public void aRefusedTwitterTokenIsAskedAgainAndTheRequestGoesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        // Signed in with Twitter on an earlier start; the server now refuses the token as expired.
        String token = StubServer.EXPIRED_TOKEN + ARTIST;
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.TWITTER);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // Twitter's sign-in screen is opened for a new token; once allowed, the account request goes on with it.
        allowOnTwitter(shadowOf(activity).getNextStartedActivityForResult());
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            StartApp.settle();
        }
        assertEquals(Enums.AccountProcessStatus.SUCCESS, answer[0]);
        assertEquals(ARTIST, manager.getAccountId());
    }

    @Test
    public void leavingTwitterWithBackAnswersTheWaitingRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        String token = StubServer.EXPIRED_TOKEN + ARTIST;
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.TWITTER);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // The artist leaves Twitter's sign-in screen with Back: the waiting request goes on without a new token and
        // its refusal is answered; the next refusal may ask Twitter again.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4006, signIn.requestCode);
        TwitterSignInActivity twitter = Robolectric.buildActivity(TwitterSignInActivity.class, signIn.intent).setup().get();
        twitter.onBackPressed();
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            StartApp.settle();
        }
        assertTrue(twitter.isFinishing());
        assertEquals(Enums.AccountProcessStatus.FAIL, answer[0]);
        assertNull(auth.getListeners());
    }

    @Test
    public void twittersRefusalAnswersTheWaitingRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        String token = StubServer.EXPIRED_TOKEN + ARTIST;
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.TWITTER);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // Twitter refuses the token exchange on its sign-in screen (a verifier it did not give): the waiting request
        // is answered, and the next refusal may ask Twitter again.
        TwitterSignInActivity twitter = Robolectric.buildActivity(TwitterSignInActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 50 && twitter.webContainer.getChildCount() == 0; i++) {
            StartApp.settle();
        }
        WebView webView = (WebView) twitter.webContainer.getChildAt(0);
        ((TwitterAuthWebViewClient) shadowOf(webView).getWebViewClient())
                .handleCallbackUrl("https://www.app-callback.example?oauth_token=t&oauth_verifier=refused");
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            StartApp.settle();
        }
        assertEquals(Enums.AccountProcessStatus.FAIL, answer[0]);
        assertNull(auth.getListeners());
    }

    @Test
    public void twittersDenialAnswersTheWaitingRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        String token = StubServer.EXPIRED_TOKEN + ARTIST;
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.TWITTER);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // The artist denies the app on Twitter's page: the callback carries one parameter, and the waiting request
        // is answered.
        TwitterSignInActivity twitter = Robolectric.buildActivity(TwitterSignInActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 50 && twitter.webContainer.getChildCount() == 0; i++) {
            StartApp.settle();
        }
        WebView webView = (WebView) twitter.webContainer.getChildAt(0);
        ((TwitterAuthWebViewClient) shadowOf(webView).getWebViewClient())
                .handleCallbackUrl("https://www.app-callback.example?denied=t");
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            StartApp.settle();
        }
        assertTrue(twitter.isFinishing());
        assertEquals(Enums.AccountProcessStatus.FAIL, answer[0]);
        assertNull(auth.getListeners());
    }

    /** Opens the Twitter sign-in screen that was started, and allows the app on Twitter's page as the artist. */
    private static TwitterSignInActivity allowOnTwitter(ShadowActivity.IntentForResult signIn) throws Exception {
        assertNotNull("The Twitter sign-in screen was not opened", signIn);
        assertEquals(4006, signIn.requestCode);
        TwitterSignInActivity twitter = Robolectric.buildActivity(TwitterSignInActivity.class, signIn.intent).setup().get();
        for (int i = 0; i < 50 && twitter.webContainer.getChildCount() == 0 && !twitter.isFinishing(); i++) {
            StartApp.settle();
        }
        WebView webView = (WebView) twitter.webContainer.getChildAt(0);
        assertNotNull("The authorize page was not shown", webView);

        // The artist signed in on Twitter's page allows the app; the page goes on to the app's callback.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setRequestProperty("userId", ARTIST);
        Uri callback = Uri.parse(page.getHeaderField("Location"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return callback; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        // The token exchange runs off the main thread; the screen closes once it is done.
        for (int i = 0; i < 50 && !twitter.isFinishing(); i++) {
            StartApp.settle();
        }
        return twitter;
    }
}
