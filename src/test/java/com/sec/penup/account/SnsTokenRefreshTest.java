package com.sec.penup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.gson.JsonElement;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.drawing.activity.settings.gesture.SettingGestureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.StubServer;

/**
 * A social account's token that the server refuses as expired (the request's retry through the account's
 * requestAccessToken): the refused token is not sent again, the network is asked for a new one.
 */
@RunWith(StartApp.WithStubServer.class)
public class SnsTokenRefreshTest {

    private Executor sdkExecutor;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        sdkExecutor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(task -> { });
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, FacebookActivity.class));
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        if (manager.getAccountAuth() != null) {
            manager.cancelSignIn();
        }
        StubSession.signOut();
        FacebookSdk.setExecutor(sdkExecutor);
    }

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
        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token = token;
        AbstractAccount auth = manager.createAccount(AccountType.FACEBOOK);
        manager.setAccountAuth(auth);
        auth.saveToken(activity, token);
        int asked = requests().size();

        manager.requestAccount(null);
        StartApp.settle();

        // The account was asked once; Facebook's login screen is opened for a new token.
        List<String> requests = requests();
        assertEquals(1, Collections.frequency(requests.subList(asked, requests.size()), "GET /artist/me"));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Facebook's login screen was not opened", login);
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
        manager.requestAccount(null);
        StartApp.settle();

        // The artist closes Facebook's login screen: the waiting request is answered and sent again (without a new
        // token), and the next refusal asks Facebook anew.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        int sent = 0;
        for (int i = 0; i < 20 && sent < 2; i++) {
            StartApp.settle();
            List<String> requests = requests();
            sent = Collections.frequency(requests.subList(asked, requests.size()), "GET /artist/me");
        }
        assertEquals(2, sent);
        assertNull(auth.getListeners());
    }
}
