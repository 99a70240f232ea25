package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.gson.JsonElement;
import com.sec.penup.R;
import com.sec.penup.account.AccountType;
import com.sec.penup.account.GoogleSignInState;
import com.sec.penup.account.SnsController;
import com.sec.penup.account.SnsControllerManager;
import com.sec.penup.account.SnsTokenStore;
import com.sec.penup.account.SnsType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.SignInAndUpDialogFragment;
import com.sec.penup.ui.settings.HelpSettingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.playservices.ShadowGoogleApiAvailability;

/**
 * Sign-in with a Google account from the sign-in screen's "other accounts" page. Google's part is the library's
 * own: its sign-in client opens Google's sign-in screen (request 4005), which answers the account with its id
 * token as Google would; the phone has Google Play services and the Google account. The stub server takes the
 * token for the artist it names.
 */
@RunWith(StartApp.WithStubServer.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class GoogleSignInTest {

    private static final String ARTIST = "u2";

    private GoogleSignInState google;

    @Before
    public void setUp() {
        StartApp.freeStorage();
        google = new GoogleSignInState();
        AndroidKeyStoreProvider.install();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, SignInHubActivity.class));
        shadowOf(AccountManager.get(app)).addAccount(new Account(ARTIST + "@example.com", "com.google"));
    }

    @After
    public void tearDown() {
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        if (manager.getAccountAuth() != null) {
            manager.cancelSignIn();
        }
        PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_googleplus_token");
        StubSession.signOut();
        StartApp.forgetGuest();
        google.restore();
    }

    private static List<String> requests() throws Exception {
        List<String> list = new ArrayList<>();
        for (JsonElement e : StubSession.call("GET", "/stub/requests", null, null).getAsJsonArray("requestList")) {
            list.add(e.getAsString());
        }
        return list;
    }

    @Test
    public void aGoogleAccountSignsIn() throws Exception {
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
        dialog.requireDialog().findViewById(R.id.sign_in_google_button).performClick();
        StartApp.settle();

        // Google's sign-in screen is opened.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Google's sign-in screen was not opened", signIn);
        assertEquals(4005, signIn.requestCode);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Google answers the artist's account with its id token (the library's own factory of the account).
        GoogleSignInAccount account = GoogleSignInAccount.zab(ARTIST, ARTIST, ARTIST + "@example.com", "Artist",
                null, null, null, System.currentTimeMillis() / 1000 + 3600, ARTIST, new HashSet<Scope>());
        int asked = requests().size();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        SignInManager manager = SignInManager.getInstance(app);
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            StartApp.settle();
        }

        // The token reached the Google controller, the program keeps it and asks the server for the account
        // with it: the artist is signed in with Google and the sign-in screen closes.
        assertEquals(SnsController.SnsState.SNS_STATE_OPENED, SnsControllerManager.instance.getGoogleController().getState());
        assertEquals(ARTIST, SnsTokenStore.instance.getTokens(SnsType.GOOGLE).token);
        assertEquals(ARTIST, PreferenceRegistry.INSTANCE.getSnsPreferences().getString("key_googleplus_token"));
        assertTrue(requests().subList(asked, requests().size()).contains("GET /artist/me"));
        assertTrue(manager.hasAccountInfo());
        assertEquals(ARTIST, manager.getAccountId());
        assertEquals(AccountType.GOOGLE, manager.getAccountType());
        assertTrue(manager.isAccountValid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void googlesAnswerToAnotherScreenSignsIn() throws Exception {
        // A Google sign-in that the account starts from a screen other than the sign-in screen (as the splash screen's
        // sign-in or a refused token's does): Google's answer comes back to that screen.
        HelpSettingActivity activity = Robolectric.buildActivity(HelpSettingActivity.class).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        manager.setAccountAuth(manager.createAccount(AccountType.GOOGLE));
        manager.requestSignIn(null);
        StartApp.settle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Google's sign-in screen was not opened", signIn);
        assertEquals(4005, signIn.requestCode);

        GoogleSignInAccount account = GoogleSignInAccount.zab(ARTIST, ARTIST, ARTIST + "@example.com", "Artist",
                null, null, null, System.currentTimeMillis() / 1000 + 3600, ARTIST, new HashSet<Scope>());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        for (int i = 0; i < 50 && !manager.hasAccountInfo(); i++) {
            StartApp.settle();
        }
        assertEquals(ARTIST, SnsTokenStore.instance.getTokens(SnsType.GOOGLE).token);
        assertEquals(ARTIST, manager.getAccountId());
        assertEquals(AccountType.GOOGLE, manager.getAccountType());
    }
}
