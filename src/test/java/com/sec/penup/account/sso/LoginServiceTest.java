package com.sec.penup.account.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.penup.internal.sso.IPenupAuthCallback;
import com.samsung.android.penup.internal.sso.IPenupAuthenticator;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The sign-in service for other apps: a bound client asking for a token while signed out is sent to sign in. */
@RunWith(StartApp.WithStubServer.class)
public class LoginServiceTest {

    @Test
    public void signedOutTokenRequestOpensTheSignIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(app, LoginService.class);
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
}
