/*
 * Registers a push token through CommonUtils, then waits until fcmTokenPrefs holds it under
 * "fcm_token". It then unregisters the token and waits until a PushListener method reports. Both
 * waits run the main looper and then sleep, because the server round trip finishes off the main
 * thread and its results are posted back to it. The After hook clears the preference store, so the
 * next test starts with no token kept.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.notification2.PushListener;
import app.util3.PreferenceStores;

import com.sec.penup.common.server.Url;
import com.sec.penup.start.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The phone's push token goes to the server when the messaging service hands it over, and off it again. */
@RunWith(StartApp.WithStubServer.class)
public class PushTokenTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStubServer() {
        Url.applyServer(); // Url may have been loaded before the runner set penup.server
    }

    @After
    public void forgetToken() {
        PreferenceStores.fcmTokenPrefs.clear();
    }

    @Test
    public void tokenIsRegisteredAndThenTakenOff() throws Exception {
        CommonUtils.registerToken(context, "push-token-1");
        // The token is kept once the server took it (SignInCallback).
        for (int i = 0; i < 500 && !"push-token-1".equals(PreferenceStores.fcmTokenPrefs.getString("fcm_token", "")); i++) {
            // At most 500 rounds of 20 ms, about 10 seconds. Each round runs the tasks that
            // callbacks posted to the main looper, then gives background threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("push-token-1", PreferenceStores.fcmTokenPrefs.getString("fcm_token", ""));

        final String[] heard = new String[1];
        CommonUtils.unregisterToken(context, new PushListener() {
            @Override
            public void onComplete() {
                heard[0] = "complete";
            }

            @Override
            public void onUnregisterSuccess() {
                heard[0] = "success";
            }

            @Override
            public void onUnregisterFailure() {
                heard[0] = "failure";
            }
        });
        // heard[0] stays null until any of the three listener methods runs, and that ends the wait
        // at once.
        for (int i = 0; i < 500 && heard[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Each listener method overwrites heard[0], so this checks which callback ran last. After
        // a successful unregister the kept token is gone, and reading it gives back the empty
        // default.
        assertEquals("success", heard[0]);
        assertEquals("", PreferenceStores.fcmTokenPrefs.getString("fcm_token", ""));
    }
}
