/*
 * Signs a user in through SignInManager after installing a keystore provider, a package for the
 * account app, and RequestService with a signed-in user. It then waits for the sign-in listener to
 * report a status. The first test checks the account state and the token that SsoAccountManager
 * reads, then signs out and checks that both are cleared. The second test has SsoAccountManager
 * request an access token from an activity and answers the account app's request with an error. It
 * then checks that the next request asks the account app again. signIn is public and static so
 * other tests can reuse it, as the comment delete test does. The After hook signs out through
 * RequestService.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.msc.sa.service.RequestService;
import com.sec.penup.account.AccountType;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.settings.gesture.SettingGestureActivity;

import stubs.keystore.AndroidKeyStoreProvider;

import account2.SsoAccountManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in through the phone's account service (the stand-in in stubs/) against the stub server, then sign-out. */
@RunWith(StartApp.WithStubServer.class)
public class SignInManagerTest {

    @After
    public void tearDown() {
        RequestService.signOut();
    }

    /**
     * Signs in as OnboardingAgreementFragment does with the application context: a Samsung account, then
     * requestSignIn; the phone has the account app, signed in as the given user. Returns what the listener heard.
     */
    public static AccountProcessStatus signIn(String user) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // Every call prepares the keystore, the package and the account service again, so signIn
        // can be the first step of any test.
        AndroidKeyStoreProvider.install();
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.sybebex.app.signin";
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = accountApp.packageName;
        // Registers the account app with the package manager so that the phone reports it as
        // installed. Its ApplicationInfo carries the same package name.
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        RequestService.install(app);
        RequestService.signIn(user);
        SignInManager manager = SignInManager.getInstance(app);
        // The account auth comes from a new account of the given type, and it is set before
        // requestSignIn is called.
        manager.setAccountAuth(manager.createAccount(AccountType.SAMSUNG_ACCOUNT));
        AtomicReference<AccountProcessStatus> status = new AtomicReference<>();
        manager.requestSignIn(status::set);
        // Polls up to 300 times at 50 ms, about 15 seconds. If no status was heard by then, it
        // returns null, and the caller's equality check fails.
        for (int i = 0; i < 300 && status.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return status.get();
    }

    @Test
    public void signInWithTheAccountServiceThenSignOut() throws Exception {
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());

        assertEquals(AccountProcessStatus.SUCCESS, signIn("u1"));
        assertTrue(manager.isAccountValid());
        // The account id is the user that RequestService was signed in with above.
        assertEquals("u1", manager.getAccountId());
        // The other account holder's readers see the sign-in's handler.
        assertEquals("x-osp-authToken", SsoAccountManager.getInstance(ApplicationProvider.getApplicationContext()).getServerToken());

        manager.signOut();
        // After sign-out the manager reports neither a valid account nor any account at all.
        assertFalse(manager.isAccountValid());
        assertFalse(manager.getHasAccount());
        // Sign-out also clears the auth provider that the other account holder reads.
        assertNull(SsoAccountManager.getInstance(ApplicationProvider.getApplicationContext()).getAuthProvider());
    }

    @Test
    public void aRefreshTheAccountAppRefusesIsAskedAgainNextTime() throws Exception {
        assertEquals(AccountProcessStatus.SUCCESS, signIn("u1"));
        Activity activity = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        SsoAccountManager tokens = SsoAccountManager.getInstance(activity);

        // The server refuses the token: the account app is asked for a new one (4007) and answers an error.
        AtomicReference<AccountProcessStatus> first = new AtomicReference<>();
        tokens.requestAccessToken(first::set);
        // The token request starts an activity for result from this activity, and the next
        // activity started must carry request code 4007.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4007, asked.requestCode);
        // The result is RESULT_FIRST_USER with an error_code extra. The first request's callback
        // reports this as FAIL.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_FIRST_USER, new Intent().putExtra("error_code", "SAC_0301"));
        assertEquals(AccountProcessStatus.FAIL, first.get());

        // The next refusal asks the account app again.
        tokens.requestAccessToken(status -> { });
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        // A missing second request is mapped to -1, so the check fails on the request code instead
        // of on a null reference.
        assertEquals(4007, again == null ? -1 : again.requestCode);
        // Signs out through the manager here, in addition to the RequestService sign-out in
        // tearDown.
        SignInManager.getInstance(ApplicationProvider.getApplicationContext()).signOut();
    }
}
