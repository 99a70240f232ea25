package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.msc.sa.service.RequestService;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.AgeWarningDialog;
import com.sec.penup.ui.common.dialog.SignInAndUpDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Sign-in from the sign-in screen with the phone's account (the account service stand-in) for an account that is
 * no PENUP artist yet, on a phone whose guest agreed to both agreements at onboarding: the account itself has agreed
 * to nothing yet, so the sign-in asks the account app for the birthday (request 4101) and opens the account set-up form
 * with the privacy notice to agree to.
 */
@RunWith(StartApp.WithStubServer.class)
public class SignInToSetupTest {

    private SignInActivity activity;
    private String user;

    @Before
    public void setUp() throws Exception {
        StartApp.freeStorage();
        Application app = ApplicationProvider.getApplicationContext();
        AndroidKeyStoreProvider.install();
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.sybebex.app.signin";
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = accountApp.packageName;
        accountApp.setLongVersionCode(13001);
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        RequestService.install(app);
        user = "signin" + System.nanoTime();
        RequestService.signIn(user);
        // The guest agreed to the terms (ag1) and the privacy notice (ag2) at onboarding, as a new user does.
        String guestId = StubSession.call("POST", "/agreement/user", null,
                "{\"agreementIds\":\"ag1,ag2\",\"isNotMinor\":true}").get("guestId").getAsString();
        PreferenceRegistry.INSTANCE.getAccountPreferences().putString("key_guest_id", guestId);

        Intent intent = new Intent(app, SignInActivity.class)
                .putExtra("message_type", Enums.MessageType.DO_MORE).putExtra("MODE", 1);
        activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        StartApp.settle();
    }

    @After
    public void tearDown() {
        RequestService.signOut();
        StubSession.signOut();
        StartApp.forgetGuest();
    }

    /** Taps the sign-in dialog's account button and waits for the request to the account app. */
    private ShadowActivity.IntentForResult signInAndAskTheBirthday() throws Exception {
        SignInAndUpDialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInAndUpDialogFragment) {
                dialog = (SignInAndUpDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        dialog.requireDialog().findViewById(R.id.sign_in_samsung_button).performClick();
        StartApp.settle();
        // The handler holds no token yet: the account app's sign-in is asked (4009); the phone's account signs in.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the account app's sign-in was not asked", signIn);
        assertEquals(4009, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        StartApp.settle();
        // The screen then asks the account app for the access token (4007); it answers the account's token.
        ShadowActivity.IntentForResult token = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the access token was not asked", token);
        assertEquals(4007, token.requestCode);
        shadowOf(activity).receiveResult(token.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", user).putExtra("api_server_url", RequestService.API_SERVER_URL));
        ShadowActivity.IntentForResult asked = null;
        for (int i = 0; i < 100 && asked == null; i++) {
            StartApp.settle();
            asked = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the account app was not asked for the birthday", asked);
        assertEquals(4101, asked.requestCode);
        return asked;
    }

    @Test
    public void newAccountOfAnAdultOpensTheSetupFormWithThePrivacyNotice() throws Exception {
        ShadowActivity.IntentForResult asked = signInAndAskTheBirthday();

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("birthday", "19900101"));
        StartApp.settle();

        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        AgreementItem agreement = setup.getParcelableExtra("EXTRA_AGREEMENT_ITEM");
        assertEquals("PP", agreement.getAgreementType());
        assertEquals("ag2", agreement.getAgreementId());
    }
    @Test
    public void aMinorDoesNotReachTheSetupForm() throws Exception {
        ShadowActivity.IntentForResult asked = signInAndAskTheBirthday();

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("birthday", "20200101"));
        StartApp.settle();

        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !SetupActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        boolean warned = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            warned |= f instanceof AgeWarningDialog;
        }
        assertTrue("the age warning did not show", warned);
    }
}
