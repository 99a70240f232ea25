/*
 * Drives a Robolectric sign-in from SignInActivity's dialog into the Facebook SDK's login screen,
 * feeds the recorded login intent back a token result, and checks that the token reaches the
 * Facebook controller, the token store, both preference stores and the server's account lookup. It
 * then signs out through MainActivity's menu and dialog and checks that each of those is cleared
 * and the splash screen is started. SignInManager, SnsControllerManager, SnsTokenStore,
 * PreferenceRegistry and the SDK's executor are shared static state, so setUp and tearDown put
 * them back for later tests. requests() is counted before the answer so that only the requests
 * made after it are checked.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.gson.JsonElement;
import com.sec.penup.R;
import com.sec.penup.account.AccountType;
import com.sec.penup.account.SnsControllerManager;
import com.sec.penup.account.SnsController;
import com.sec.penup.account.SnsTokenStore;
import com.sec.penup.account.SnsType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.SignInAndUpDialogFragment;
import com.sec.penup.ui.common.dialog.SignOutDialog;
import com.sec.penup.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;

/**
 * A Facebook account linked from the sign-in screen's "other accounts" page and unlinked by signing out from the main
 * screen. Facebook's part is the SDK's own: its login screen (FacebookActivity, request 64206) answers a token as
 * Facebook would; the SDK's background work (the Graph profile requests) is kept from the network by its executor.
 * The stub server takes the token for the artist it names.
 */
@RunWith(StartApp.WithStubServer.class)
public class FacebookLinkTest {

    /**
     * Passed as the access token string in Facebook's answer and read by the stub server as the
     * artist id, so the same value is expected in the token store, both preference stores and the
     * signed-in account id.
     */
    private static final String ARTIST = "u3";

    /**
     * The SDK's executor from before the test, saved before it is replaced so tearDown can restore
     * it in the SDK's static state.
     */
    private Executor sdkExecutor;

    @Before
    public void setUp() {
        StartApp.freeStorage();
        AndroidKeyStoreProvider.install();
        sdkExecutor = FacebookSdk.getExecutor();
        // The no-op executor drops every task the SDK submits, so none of its background work runs
        // during the test.
        FacebookSdk.setExecutor(task -> { });
        Application app = ApplicationProvider.getApplicationContext();
        // Registers FacebookActivity with the shadow package manager so the SDK's login intent
        // resolves to a component and is recorded as a started activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, FacebookActivity.class));
    }

    @After
    public void tearDown() {
        // The current token is cleared here because the SDK holds it statically, and it would
        // otherwise outlive this test when sign-out was never reached.
        AccessToken.setCurrentAccessToken(null);
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        // Sign-in is cancelled only while an account auth is still set, which is the case when the
        // test stopped before sign-out cleared it.
        if (manager.getAccountAuth() != null) {
            manager.cancelSignIn();
        }
        PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_facebook_token");
        StubSession.signOut();
        StartApp.forgetGuest();
        FacebookSdk.setExecutor(sdkExecutor);
    }

    /**
     * Returns the stub server's log of the requests it received, as strings such as "GET
     * /artist/me". Callers take its size before an action and slice from that index afterwards, so
     * requests made by earlier steps are not counted.
     */
    private static List<String> requests() throws Exception {
        List<String> list = new ArrayList<>();
        for (JsonElement e : StubSession.call("GET", "/stub/requests", null, null).getAsJsonArray("requestList")) {
            list.add(e.getAsString());
        }
        return list;
    }

    @Test
    public void aFacebookAccountIsLinkedAndUnlinked() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, new Intent(app, SignInActivity.class)
                .putExtra("message_type", Enums.MessageType.DO_MORE)).setup().get();
        StartApp.settle();
        SignInAndUpDialogFragment dialog = null;
        // Keeps the last SignInAndUpDialogFragment among the activity's fragments; if none is
        // found, dialog stays null and the assertion below fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInAndUpDialogFragment) {
                dialog = (SignInAndUpDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        // The other-accounts text is clicked first, and only after it the Facebook button it
        // shows.
        dialog.requireDialog().findViewById(R.id.sign_in_others_text).performClick();
        dialog.requireDialog().findViewById(R.id.sign_in_facebook_button).performClick();
        StartApp.settle();

        // Facebook's login screen is asked for the e-mail permission.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Facebook's login screen was not opened", login);
        assertEquals(64206, login.requestCode);
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // The SDK's request is read from the login intent and reused below to build the result, so
        // the answer matches the request the SDK actually issued.
        Bundle extras = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        assertTrue(request.getPermissions().contains("email"));

        // Facebook answers the artist's token.
        AccessToken token = new AccessToken(ARTIST, FacebookSdk.getApplicationId(), "fb-" + ARTIST,
                Collections.singletonList("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        // The token expires 3_600_000 ms (one hour) after now, so it is still valid when the
        // program checks it. The request count is taken just before the answer is delivered.
        int asked = requests().size();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token)));
        // Settles at most 50 times and stops as soon as account info is present; if it never
        // arrives, the loop ends and the assertions below fail instead of hanging.
        for (int i = 0; i < 50 && !SignInManager.getInstance(app).hasAccountInfo(); i++) {
            StartApp.settle();
        }

        // The token reached the controller that started the login, the program keeps it and asks the server
        // for the account with it: the artist is signed in with Facebook.
        assertEquals(SnsController.SnsState.SNS_STATE_OPENED, SnsControllerManager.instance.getFacebookController().getState());
        assertEquals(ARTIST, SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token);
        // kept where the next start reads it back
        assertEquals(ARTIST, PreferenceRegistry.INSTANCE.getSnsPreferences().getString("key_facebook_token"));
        // The slice runs from the count taken before the answer to the current size, so "GET
        // /artist/me" must be a request made after Facebook answered.
        assertTrue(requests().subList(asked, requests().size()).contains("GET /artist/me"));
        SignInManager manager = SignInManager.getInstance(app);
        assertTrue(manager.hasAccountInfo());
        assertEquals(ARTIST, manager.getAccountId());
        assertEquals(AccountType.FACEBOOK, manager.getAccountType());
        // The account type is kept as the enum's ordinal, so the expected int follows
        // AccountType's declaration order.
        assertEquals(AccountType.FACEBOOK.ordinal(), PreferenceRegistry.INSTANCE.getAccountPreferences().getInt("key_account_type"));
        assertEquals(ARTIST, PreferenceRegistry.INSTANCE.getAccountPreferences().getString("key_access_token"));
        assertTrue(manager.isAccountValid());

        // Unlinking: the main screen's sign-out ends the Facebook session and drops what the link kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        StartApp.settle();
        assertTrue(shadowOf(main).clickMenuItem(R.id.sign_out));
        StartApp.settle();
        // The dialog is looked up by its tag string as it stands; null here means the menu click
        // did not show it.
        SignOutDialog signOut = (SignOutDialog) main.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.x1");
        assertNotNull(signOut);
        // Drains the activities the main screen had already started, so the check at the end sees
        // only the one that sign-out starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // (what the main screen opened before)
        }
        ((AlertDialog) signOut.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertFalse(manager.hasAccountInfo());
        assertNull(manager.getAccountType());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(SnsController.SnsState.SNS_STATE_CLOSED, SnsControllerManager.instance.getFacebookController().getState());
        // After sign-out the store holds an empty token string rather than none, so equality with
        // "" is what is checked.
        assertEquals("", SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).token);
        assertTrue(TextUtils.isEmpty(PreferenceRegistry.INSTANCE.getSnsPreferences().getString("key_facebook_token")));
        assertTrue(TextUtils.isEmpty(PreferenceRegistry.INSTANCE.getAccountPreferences().getString("key_access_token")));
        // Sign-out ends with the splash screen as the next started activity.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
