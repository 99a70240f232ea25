package com.sec.penup.account.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.penup.internal.sso.IPenupAuthCallback;
import com.samsung.android.penup.internal.sso.IPenupAuthenticator;
import com.msc.sa.service.RequestService;
import com.sec.penup.account.AccountType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.setup.SignInActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/** The sign-in service for other apps: a bound client asking for a token while signed out is sent to sign in. */
@RunWith(StartApp.WithStubServer.class)
public class LoginServiceTest {

    /** The launch mode and the service connection that a token request set, and a test's sign-in, outlive the test. */
    @After
    public void tearDown() {
        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
        SsoConnectionManager.instance = null;
        SsoWebView.reset();
        RequestService.signOut();
        StubSession.signOut();
    }

    @Test
    public void signedOutTokenRequestOpensTheSignIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(app, LoginService.class);
        assertTrue("other apps can't bind it", app.getPackageManager().getServiceInfo(bind.getComponent(), 0).exported);
        LoginService service = Robolectric.buildService(LoginService.class, bind).create().get();
        // A client binds and calls through the binder it gets.
        IBinder binder = service.onBind(bind);
        IPenupAuthenticator authenticator = (IPenupAuthenticator) binder;
        Binder callbackBinder = new Binder();
        assertTrue(authenticator.registerCallback(new IPenupAuthCallback() {
            @Override
            public void onCompleted(String extra) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public IBinder asBinder() {
                return callbackBinder;
            }
        }));
        authenticator.requestAccessToken("client1", "penup://oauth", "read");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_login_service", false));
        assertEquals("client1", started.getStringExtra("extra_login_service_client_id"));
        assertEquals("penup://oauth", started.getStringExtra("extra_login_service_redirect_url"));
        assertEquals("read", started.getStringExtra("extra_login_service_scope"));
    }

    /**
     * The artist signs in on the screen that the request opened: the sign-in hands the request back to the service,
     * whose authorize page then redirects to the caller's address; the caller hears it and the sign-in screen ends.
     */
    @Test
    public void signInAfterATokenRequestAnswersTheCallerWhenTheAuthorizePageRedirects() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(context, LoginService.class);
        LoginService service = Robolectric.buildService(LoginService.class, bind).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, LoginService.class), service.localBinder);
        IPenupAuthenticator authenticator = (IPenupAuthenticator) service.onBind(bind);
        AtomicReference<String> answer = new AtomicReference<>();
        authenticator.registerCallback(callback(answer));
        authenticator.requestAccessToken("client1", "penup://oauth", "read");
        Intent splash = shadowOf(context).getNextStartedActivity();
        // The splash hands the request's extras on to the sign-in screen; the phone's account signs in there.
        assertEquals(Enums.AccountProcessStatus.SUCCESS, app.web.SignInManagerTest.signIn("u1"));
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, new Intent(splash)
                .setClass(context, SignInActivity.class).putExtra("message_type", Enums.MessageType.DO_MORE)).setup().get();
        activity.signInWithAccount(AccountType.SAMSUNG_ACCOUNT);
        StartApp.settle();

        // The service loaded the authorize page; the account server redirects it to the caller's address.
        WebView page = SsoWebView.instance;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "penup://oauth#access_token=t1"));
        assertEquals("penup://oauth#access_token=t1", answer.get());
        assertTrue("the sign-in screen stayed open", activity.isFinishing());
    }

    /** An artist signed in on an earlier start: a token request loads the authorize page with the sign-in's token header. */
    @Test
    public void signedInTokenRequestLoadsTheAuthorizePageWithTheToken() throws Exception {
        StubSession.signInAs("u1");
        Application context = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(context, LoginService.class);
        LoginService service = Robolectric.buildService(LoginService.class, bind).create().get();
        ((IPenupAuthenticator) service.onBind(bind)).requestAccessToken("client1", "penup://oauth", "read");
        StartApp.settle();

        assertTrue(shadowOf(SsoWebView.instance).getLastLoadedUrl().contains("/oauth/authorize"));
        assertEquals("u1", shadowOf(SsoWebView.instance).getLastAdditionalHttpHeaders().get("x-osp-authToken"));
    }

    /**
     * The authorize page refuses the token (3001): the sign-in's account handler asks the phone's account app for a
     * fresh token, and the page is loaded again with it.
     */
    @Test
    public void aTokenRefusedOnTheAuthorizePageIsRefreshedAndThePageLoadedAgainWithTheNewToken() throws Exception {
        assertEquals(Enums.AccountProcessStatus.SUCCESS, app.web.SignInManagerTest.signIn("u1"));
        Application context = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(context, LoginService.class);
        LoginService service = Robolectric.buildService(LoginService.class, bind).create().get();
        ((IPenupAuthenticator) service.onBind(bind)).requestAccessToken("client1", "penup://oauth", "read");
        StartApp.settle();

        RequestService.signIn("u1-fresh");
        WebView page = SsoWebView.instance;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://account.example/error?code=3001&message=expired"));
        StartApp.settle();
        assertNotSame("the page was not loaded again", page, SsoWebView.instance);
        assertTrue(shadowOf(SsoWebView.instance).getLastLoadedUrl().contains("/oauth/authorize"));
        assertEquals("u1-fresh", shadowOf(SsoWebView.instance).getLastAdditionalHttpHeaders().get("x-osp-authToken"));
    }

    /**
     * Another app binds the service and calls through the binder it gets (a Proxy, as across processes): its callback
     * is registered and hears the token once the authorize page redirects.
     */
    @Test
    public void anotherAppsBinderCallsGetTheTokenThroughItsCallback() throws Exception {
        StubSession.signInAs("u1");
        Application context = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(context, LoginService.class);
        LoginService service = Robolectric.buildService(LoginService.class, bind).create().get();
        IPenupAuthenticator authenticator = new IPenupAuthenticator.Stub.Proxy(service.onBind(bind));
        AtomicReference<String> answer = new AtomicReference<>();
        assertTrue(authenticator.registerCallback(new IPenupAuthCallback.Stub() {
            @Override
            public void onCompleted(String extra) {
                answer.set(extra);
            }

            @Override
            public void onCanceled() {
            }
        }));
        authenticator.requestAccessToken("client1", "penup://oauth", "read");
        StartApp.settle();

        WebView page = SsoWebView.instance;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "penup://oauth#access_token=t1"));
        assertEquals("penup://oauth#access_token=t1", answer.get());
    }

    private static IPenupAuthCallback callback(AtomicReference<String> answer) {
        Binder callbackBinder = new Binder();
        return new IPenupAuthCallback() {
            @Override
            public void onCompleted(String extra) {
                answer.set(extra);
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public IBinder asBinder() {
                return callbackBinder;
            }
        };
    }
}
