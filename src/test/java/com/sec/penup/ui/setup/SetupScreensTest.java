/*
 * Robolectric tests that start the sign-in, blocked-account, invalid-country and account-server
 * redirect screens and check the dialogs, local broadcasts, stored preferences and next started
 * activities they produce. Each test is run by StartApp.WithStubServer. The
 * userInfoOfAnAdultOpensTheSetupForm helper exchanges a real code from the stub server, then hands
 * the sign-in activity to a caller-chosen request and polls until a screen starts. encrypt
 * produces the hex values that the redirect receiver is given to decrypt. Tests that write the
 * third-party preferences or the static authApi undo that in finally blocks, so later tests in the
 * same run do not inherit them.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.AccountType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.agreement.SamsungAccountConnector;
import com.sec.penup.ui.common.dialog.SignInAndUpDialogFragment;
import com.sec.penup.ui.search.initial.MultiTargetHandler;
import com.sybebex.app.signin.sasdk.core.SaSDKManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.web.SignInManager;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.StubServer;

/** The sign-in and account set-up screens, started with the extras their callers put. */
@RunWith(StartApp.WithStubServer.class)
public class SetupScreensTest {

    /**
     * StartApp.freeStorage runs before every test, ahead of building any screen.
     */
    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    /**
     * Returns the first fragment of the support fragment manager that is an instance of the type,
     * subclasses included. When none matches, it throws an AssertionError that lists the fragments
     * present, so the test fails at the lookup rather than on a null later.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getSupportFragmentManager().getFragments());
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void signInFromTheMainScreenAsksToSignInToDoMore() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignInActivity.class)
                .putExtra("message_type", Enums.MessageType.DO_MORE).putExtra("MODE", 1);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // Lets pending work run before the dialog is looked up.
        StartApp.settle();

        SignInAndUpDialogFragment dialog = shown(activity, SignInAndUpDialogFragment.class);
        assertEquals(R.string.sign_in_to_do_more, dialog.getMessageId());
        // The MODE extra of 1 put on the intent is expected to reach the dialog unchanged.
        assertEquals(1, dialog.getMode());
        // Sign-in only: the Samsung account's button, not the other accounts' (their area is hidden).
        ScreenLayout.assertShown("the Samsung account button", dialog.getBinding().signInSamsungButton);
        ScreenLayout.assertHidden("the Facebook button", dialog.getBinding().signInFacebookButton);
    }

    @Test
    public void blockedAccountSignedOutShowsTheBlockedDialog() throws Exception {
        BlockedAccountActivity activity = Robolectric.buildActivity(BlockedAccountActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), BlockedAccountActivity.class)).setup().get();
        StartApp.settle();

        // The activity gets no extras; shown already fails the test when the dialog is absent.
        assertNotNull(shown(activity, BlockedAccountDialog.class));
    }

    @Test
    public void invalidServiceCountryOkAsksTheAppToFinish() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The counter is an AtomicInteger because the anonymous receiver can only capture an
        // effectively final variable.
        AtomicInteger finishes = new AtomicInteger();
        // Registered before the activity is built, so a broadcast sent during setup would be
        // counted as well.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishes.incrementAndGet();
            }
        }, new IntentFilter("action_finish_app"));
        InvalidServiceCountryActivity activity = Robolectric.buildActivity(InvalidServiceCountryActivity.class,
                new Intent(app, InvalidServiceCountryActivity.class)).setup().get();
        StartApp.settle();

        SetupConfirmDialog dialog = shown(activity, SetupConfirmDialog.class);
        Dialog shownDialog = dialog.getDialog();
        assertNotNull(shownDialog);
        assertEquals("PENUP isn't available in your country or region.",
                ((TextView) shownDialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // LocalBroadcastManager.sendBroadcast delivers through a main-thread handler, so the
        // receiver runs only after this settle. Expecting exactly 1 also catches a broadcast that
        // is sent twice.
        StartApp.settle();
        assertEquals(1, finishes.get());
    }

    @Test
    public void accountServerAnswerKeepsTheAuthServerAddress() throws Exception {
        // encrypt uses only the first 16 UTF-8 bytes, "0123456789abcdef", as the AES key, while
        // the receiver is given the whole string.
        String key = "0123456789abcdef-verifier";
        SaResponseReceiverActivity.Companion.setDecryptionKey(key);
        Uri answer = Uri.parse("penup://sa_response").buildUpon()
                .appendQueryParameter("code", encrypt("auth-code-42", key))
                .appendQueryParameter("auth_server_url", encrypt("auth.example.test", key)).build();
        // The browser hands the account server's redirect to the app through the manifest's filter.
        Intent view = new Intent(Intent.ACTION_VIEW, answer).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SaResponseReceiverActivity.class.getName(), ApplicationProvider.getApplicationContext()
                .getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(SaResponseReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, answer)).setup().get();

        assertEquals("auth.example.test",
                PreferenceRegistry.INSTANCE.getThirdPartySaPreferences().getString("KEY_THIRD_PARTY_AUTH_SERVER_URL"));
        assertEquals("https://auth.example.test",
                PreferenceRegistry.INSTANCE.getThirdPartySaPreferences().getString("KEY_THIRD_PARTY_BASE_URL"));
        assertNotNull(SaResponseReceiverActivity.authApi);
    }

    @Test
    public void accountServerAnswerWithoutACodeJustCloses() {
        SaResponseReceiverActivity activity = Robolectric.buildActivity(SaResponseReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("penup://sa_response?error=access_denied"))).setup().get();

        // The URI carries only an error parameter and no code, so the receiver is finishing once
        // setup returns.
        assertTrue(activity.isFinishing());
    }

    /**
     * A new account's agreements are in and the phone has no account app: the user signed in on the account server's
     * page, whose redirect's code the app exchanged for the account's tokens; the sign-in asks the account server for
     * the user's profile (as AgreementCallback does); an adult's answer keeps the email on the sign-in's account
     * handler and opens the account set-up form; the next start's account handler finds the email where it was kept.
     */
    @Test
    public void accountServerUserInfoOfAnAdultOpensTheSetupForm() throws Exception {
        userInfoOfAnAdultOpensTheSetupForm(a -> SaResponseReceiverActivity.requestUserInfo(new DataObserverAdapter(a, 1)));
    }

    /** The same answer to the sign-in's agreements step (ResponseCallback 12) on a phone without the account app. */
    @Test
    public void accountServerUserInfoAfterTheAgreementsOpensTheSetupForm() throws Exception {
        userInfoOfAnAdultOpensTheSetupForm(a -> SamsungAccountConnector.requestAccessToken(new MultiTargetHandler(a, 2)));
    }

    /** The account server cannot be reached for the user's profile: the sign-in ends instead of staying blank. */
    @Test
    public void accountServerUserInfoThatFailsEndsTheSignIn() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignInActivity.class)
                .putExtra("message_type", Enums.MessageType.DO_MORE).putExtra("MODE", 1);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        StartApp.settle();

        // Points the account server address at the stub server's /account/ path before initAuthApi
        // runs, in the same order as the helper below.
        PreferenceRegistry.INSTANCE.getThirdPartySaPreferences().putString("KEY_THIRD_PARTY_BASE_URL",
                System.getProperty(StubServer.BASE_PROPERTY) + "/account/");
        try {
            SaResponseReceiverActivity.initAuthApi();
            // The call is only built so it can be handed to onFailure; it is never executed.
            retrofit2.Call call = (retrofit2.Call) SaResponseReceiverActivity.authApi.fetchUserInfo("Bearer -", "-", "YOUR_CLIENT_ID");
            // What Retrofit hands the callback when the request cannot be sent.
            new DataObserverAdapter(activity, 1).onFailure(call, new java.io.IOException("no connection"));
            StartApp.settle();
            assertTrue(activity.isFinishing());
        } finally {
            PreferenceRegistry.INSTANCE.getThirdPartySaPreferences().remove("KEY_THIRD_PARTY_BASE_URL");
            SaResponseReceiverActivity.authApi = null;
        }
    }

    private static void userInfoOfAnAdultOpensTheSetupForm(java.util.function.Consumer<SignInActivity> request) throws Exception {
        // The key store provider is installed before any token is saved.
        AndroidKeyStoreProvider.install();
        // The stub server signs up an account born 19900101, which makes it an adult, and answers
        // a code to exchange.
        String code = StubSession.call("POST", "/account/stub/signin", null,
                "{\"email\":\"a@example.test\",\"birthdate\":\"19900101\"}").get("code").getAsString();
        // The account server's address that the redirect gives, here the stub server's account server.
        PreferenceRegistry.INSTANCE.getThirdPartySaPreferences().putString("KEY_THIRD_PARTY_BASE_URL",
                System.getProperty(StubServer.BASE_PROPERTY) + "/account/");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignInActivity.class)
                .putExtra("message_type", Enums.MessageType.DO_MORE).putExtra("MODE", 1);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        SignInManager manager = SignInManager.getInstance(activity);
        // The handler is set on the manager before the request, because the email is later read
        // back from manager.getAccountAuth().
        manager.setAccountAuth(manager.createAccount(AccountType.SAMSUNG_ACCOUNT));
        try {
            // The code's exchange as SaResponseReceiverActivity asks it; its tokens kept as its callback keeps them.
            SaResponseReceiverActivity.initAuthApi();
            // execute() runs the token exchange synchronously on the test thread, and its body is
            // kept the way the receiver's callback keeps it.
            SaResponseReceiverActivity.saveTokens(SaResponseReceiverActivity.authApi
                    .requestToken("authorization_code", code, "YOUR_CLIENT_ID", "code-verifier").execute().body());
            request.accept(activity);
            Intent next = null;
            // getNextStartedActivity consumes the intent it returns, so the loop stops at the
            // first one. The 100-round cap makes a stalled flow fail at assertNotNull instead of
            // hanging.
            for (int i = 0; i < 100 && next == null; i++) {
                StartApp.settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the set-up form did not open", next);
            assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("a@example.test", manager.getAccountAuth().getEmail());
            // The next start makes a new handler of the stored type and loads its email (SignInManager's updateEmail).
            AbstractAccount restarted = manager.createAccount(AccountType.SAMSUNG_ACCOUNT);
            restarted.loadEmail(activity);
            assertEquals("a@example.test", restarted.getEmail());
        } finally {
            // Removes the stored email, the handler, authApi, and the address and tokens
            // saveTokens wrote, so the next test starts without them.
            PreferenceRegistry.INSTANCE.getSamsungAccountPreferences().remove("KEY_SAMSUNG_EMAIL");
            manager.setAccountAuth(null);
            SaResponseReceiverActivity.authApi = null;
            for (String key : new String[] {"KEY_THIRD_PARTY_BASE_URL", "KEY_THIRD_PARTY_ACCESS_TOKEN",
                    "KEY_THIRD_PARTY_REFRESH_TOKEN", "KEY_THIRD_PARTY_USER_ID"}) {
                PreferenceRegistry.INSTANCE.getThirdPartySaPreferences().remove(key);
            }
        }
    }

    /**
     * Encrypts UTF-8 text with AES under the key's first 16 bytes and returns lowercase hex. A key
     * shorter than 16 bytes makes SecretKeySpec throw IllegalArgumentException.
     */
    private static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 16, "AES"));
        return Hex.toHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
