/*
 * Tests of how a social sign-in recovers when the stub server refuses its token as expired. Each
 * test stores a token starting with StubServer.EXPIRED_TOKEN for Facebook or Google and sets that
 * account on SignInManager. It then calls requestAccount and settles the app. The refusal makes
 * the app start the provider's login screen for a result, which the test takes from the activity's
 * shadow and answers with a cancel or a new token. requests() reads the stub server's request log
 * so the tests can count GET /artist/me calls.
 */
package com.sec.penup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.TaggedDispatcher;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonElement;
import com.sec.penup.common.Enums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.drawing.activity.settings.gesture.SettingGestureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.playservices.ShadowGoogleApiAvailability;
import stubs.server.StubServer;

/**
 * A social account's token that the server refuses as expired (the request's retry through the account's
 * requestAccessToken): the refused token is not sent again, the network is asked for a new one.
 */
@RunWith(StartApp.WithStubServer.class)
public class SnsTokenRefreshTest {

    /**
     * The Facebook SDK's executor as it was in setUp. tearDown puts it back after the tests
     * replace it.
     */
    private Executor sdkExecutor;

    private GoogleSignInState google;

    @Before
    public void setUp() {
        // Installs the keystore provider from the test stubs before any test saves a token.
        AndroidKeyStoreProvider.install();
        sdkExecutor = FacebookSdk.getExecutor();
        google = new GoogleSignInState();
        // An executor that drops every task, so the SDK's background work, including its Graph
        // requests, never runs.
        FacebookSdk.setExecutor(task -> { });
        Application app = ApplicationProvider.getApplicationContext();
        // Registers FacebookActivity with the package manager, so starting Facebook's login screen
        // resolves to an activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, FacebookActivity.class));
    }

    @After
    public void tearDown() {
        // Clears Facebook's current token so it does not carry over into the next test.
        AccessToken.setCurrentAccessToken(null);
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        // cancelSignIn runs only when an account auth is still set.
        if (manager.getAccountAuth() != null) {
            manager.cancelSignIn();
        }
        StubSession.signOut();
        FacebookSdk.setExecutor(sdkExecutor);
        google.restore();
    }

    /**
     * Returns the stub server's request log as strings such as "GET /artist/me", taken from its
     * requestList array.
     */
    private static List<String> requests() throws Exception {
        List<String> list = new ArrayList<>();
        for (JsonElement e : StubSession.call("GET", "/stub/requests", null, null).getAsJsonArray("requestList")) {
            list.add(e.getAsString());
        }
        return list;
    }

    @Test
    public void aTokenTheServerKeepsRefusingIsAskedFromFacebookAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        // Signed in with Facebook on an earlier start; the server now refuses the token as expired.
        String token = StubServer.EXPIRED_TOKEN + "u3";
        // The refused token is placed both in the token store and in the account through
        // saveToken.
        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.FACEBOOK);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        // The number of requests logged so far. Only entries after this index are counted.
        int asked = requests().size();

        // With no listener, this call only starts the request. Settling then runs the request, the
        // refusal and what follows.
        manager.requestAccount(null);
        StartApp.settle();

        // The account was asked once; Facebook's login screen is opened for a new token.
        List<String> requests = requests();
        // GET /artist/me appears exactly once after the start, so the refused token was not sent a
        // second time.
        assertEquals(1, Collections.frequency(requests.subList(asked, requests.size()), "GET /artist/me"));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Facebook's login screen was not opened", login);
        // The login screen was started with request code 64206, which is compared as it stands.
        assertEquals(64206, login.requestCode);
    }

    @Test
    public void aCancelledFacebookLoginAnswersTheWaitingRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        String token = StubServer.EXPIRED_TOKEN + "u3";
        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.FACEBOOK);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        int asked = requests().size();
        // A one-element array lets the lambda record the status. It stays null until the listener
        // is called.
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // The artist closes Facebook's login screen: the waiting request is answered and sent again (without a new
        // token); its refusal reaches the request's listener, and the next refusal asks Facebook anew.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the login screen with RESULT_CANCELED and no data, as when the artist backs out.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // Settles at most 20 times and stops as soon as the listener answers. The limit keeps a
        // missing answer from looping forever.
        for (int i = 0; i < 20 && answer[0] == null; i++) {
            StartApp.settle();
        }
        List<String> requests = requests();
        // There are two GET /artist/me calls: the first refused request, and the one sent again
        // after the cancel without a new token.
        assertEquals(2, Collections.frequency(requests.subList(asked, requests.size()), "GET /artist/me"));
        assertEquals(Enums.AccountProcessStatus.FAIL, answer[0]);
        // The listeners become null after the answer, so nothing is left waiting on the account.
        assertNull(auth.getListeners());
    }

    @Test
    @Config(shadows = ShadowGoogleApiAvailability.class)
    public void aCancelledGoogleSignInAnswersTheWaitingRequest() throws Exception {
        // Restores Google's state at the start as well, so this sign-in begins with fresh static
        // API state and not what an earlier test left behind.
        google.restore();
        Application app = ApplicationProvider.getApplicationContext();
        // Registers Google's sign-in activity, so its start resolves to an activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, SignInHubActivity.class));
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        String token = StubServer.EXPIRED_TOKEN + "u2";
        SnsTokenStore.instance.getTokens(SnsType.GOOGLE).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.GOOGLE);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // The artist leaves Google's sign-in screen (opened on this screen, request 4005): the waiting request is
        // answered, and the next refusal asks Google anew.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Google's sign-in screen is started from this activity with request code 4005.
        assertEquals(4005, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 20 && answer[0] == null; i++) {
            StartApp.settle();
        }
        // Clears the stored Google token before the asserts, so it is gone whether or not they
        // pass.
        SnsTokenStore.instance.getTokens(SnsType.GOOGLE).token = null;
        assertEquals(Enums.AccountProcessStatus.FAIL, answer[0]);
        assertNull(auth.getListeners());
    }

    @Test
    public void aRefreshedFacebookTokenAnswersTheWaitingRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        String token = StubServer.EXPIRED_TOKEN + "u3";
        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.FACEBOOK);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        Enums.AccountProcessStatus[] answer = new Enums.AccountProcessStatus[1];
        manager.requestAccount(status -> answer[0] = status);
        StartApp.settle();

        // Facebook's login screen answers a new token, and its Graph request the artist's profile (the SDK's Graph
        // requests are kept off the network): the waiting request is sent again with the new token and answered.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login intent carries the original LoginClient.Request under LoginFragment's keys,
        // and the token result is built from that same request.
        Bundle extras = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        // A token for user u3 under the SDK's application id, with the email permission. It
        // expires one hour (3,600,000 ms) from now.
        AccessToken fresh = new AccessToken("u3", FacebookSdk.getApplicationId(), "fb-u3",
                Collections.singletonList("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        // Answers with RESULT_OK and the token result made from the original request and the new
        // token.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, fresh)));
        // SDK tasks are dropped by the executor set in setUp, so the profile JSON goes straight to
        // a TaggedDispatcher on the Facebook controller with tag 17.
        new TaggedDispatcher(SnsControllerManager.instance.getFacebookController(), 17)
                .onCompleted(new JSONObject("{\"id\":\"fb-u3\",\"name\":\"u3\",\"email\":\"u3@example.com\"}"), null);
        // Settles at most 50 times and stops as soon as the listener answers.
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            StartApp.settle();
        }
        // The listener receives SUCCESS, and the account id becomes u3, the user named in the new
        // token.
        assertEquals(Enums.AccountProcessStatus.SUCCESS, answer[0]);
        assertEquals("u3", manager.getAccountId());
    }
}
