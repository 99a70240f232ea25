/*
 * Drives the account set-up form (SetupActivity hosting AccountSetupFragment) against the stub
 * server, for an account that has a token but no artist profile. setUp frees storage, makes the
 * phone a returning guest, installs the keystore stub and registers a token-only account whose id
 * is unique to each test. tearDown deletes the artist if the test signed it up, then signs out and
 * forgets the guest inside a finally, so that cleanup runs even when the lookup fails. Each test
 * opens the form through openForm, fills the binding's fields, and then checks the created artist,
 * the chooser dialog, the started intents or the server's request log that requests() reads.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.EditProfileBaseBinding;
import app.web.SignInManager;

import com.google.gson.JsonObject;
import com.sec.penup.R;
import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.AccountType;
import com.sec.penup.account.SnsTokenStore;
import com.sec.penup.account.SnsType;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.StubSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.keystore.AndroidKeyStoreProvider;

/**
 * The account set-up form as SignInActivity opens it for an account that is signed in with the account service
 * but not yet a PENUP artist (its token, no profile), with the privacy notice that the sign-in loaded.
 */
@RunWith(StartApp.WithStubServer.class)
public class AccountSetupJobsTest {

    /**
     * Account id and token of the account under test; it ends in System.nanoTime(), so it differs
     * per test, and tests take its last six characters to build short user names that don't clash.
     */
    private String user;
    /**
     * Guest id that StartApp.returningGuest gives the phone; the confirm test expects the
     * agreement request to go to this id.
     */
    private String guestId;

    @Before
    public void setUp() throws Exception {
        StartApp.freeStorage();
        guestId = StartApp.returningGuest();
        user = "setup" + System.nanoTime();
        AndroidKeyStoreProvider.install();
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        AbstractAccount auth = manager.createAccount(AccountType.SAMSUNG_ACCOUNT);
        auth.setToken(user);
        // The preferences get the same account type, stored as its ordinal, and the same token
        // that setAccountAuth puts into the manager, so the stored and the in-memory sign-in
        // agree.
        PreferenceRegistry.INSTANCE.getAccountPreferences().putInt(AccountType.SAMSUNG_ACCOUNT.ordinal(), "key_account_type");
        PreferenceRegistry.INSTANCE.getAccountPreferences().putString("key_access_token", user);
        manager.setAccountAuth(auth);
    }

    @After
    public void tearDown() throws Exception {
        try {
            // Only an account that the test actually signed up is deleted, so tests that stop
            // before sign-up send no delete for an artist that does not exist.
            if (StubSession.call("GET", "/artist/signup-status", user, null).get("isSignedUp").getAsBoolean()) {
                StubSession.call("DELETE", "/artist/" + user, user, null);
            }
        } finally {
            StubSession.signOut();
            StartApp.forgetGuest();
        }
    }

    private SetupActivity openForm() throws Exception {
        // The agreement item travels in the EXTRA_AGREEMENT_ITEM extra; id ag2 and type PP are the
        // only fields it is given.
        AgreementItem privacy = new AgreementItem(new JSONObject("{\"agreementId\":\"ag2\",\"agreementType\":\"PP\"}"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SetupActivity.class)
                .putExtra("EXTRA_AGREEMENT_ITEM", privacy);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        // settle lets the form's first server replies arrive before any test touches the fields.
        StartApp.settle();
        return activity;
    }

    private static EditProfileBaseBinding form(SetupActivity activity) {
        // The fragment in container R.id.fragment is cast and its binding field read directly, so
        // a test fails at once if a different fragment, or none, sits there.
        return ((AccountSetupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)).binding;
    }

    @Test
    public void confirmSignsUpAgreesAndCloses() throws Exception {
        SetupActivity activity = openForm();
        EditProfileBaseBinding form = form(activity);
        String name = "new_" + user.substring(user.length() - 6);
        // In this form the user name is typed into bioLayout and the email into nameLayout; the
        // assertions below read them back from the server as userName and email.
        form.bioLayout.setText(name);
        form.nameLayout.setText("new.artist@example.com");
        assertTrue(form.confirmButton.isEnabled());

        form.confirmButton.performClick();
        // settle delivers the sign-up reply before the created artist is fetched from the stub
        // server.
        StartApp.settle();

        JsonObject artist = StubSession.call("GET", "/artist/" + user, user, null);
        assertEquals(name, artist.get("userName").getAsString());
        assertEquals("new.artist@example.com", artist.get("email").getAsString());
        // The new artist is the signed-in account.
        assertEquals(user, SignInManager.getInstance(activity).getAccountId());
        // The privacy notice that the sign-in loaded is agreed for the phone's guest.
        assertTrue(requests().contains("PUT /agreement/user/" + guestId));
        // The screen closes from the set-up's worker thread (ExitRunnable: the drafts move to the new artist first).
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            // Polls for up to ten seconds, because finishing is triggered from the set-up's worker
            // thread and a single settle can run before the worker has reached it.
            StartApp.settle();
        }
        assertTrue(activity.isFinishing());
    }

    /** With the account's email known no email field shows: the sign-up carries the Facebook sign-in's email. */
    @Test
    public void theSignUpCarriesTheFacebookAndTwitterIdsThatTheirSignInsKept() throws Exception {
        // Facebook and Twitter signed in on this phone: their sign-ins keep the account ids with the SNS tokens.
        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).userId = "1001";
        // These values go into the shared token store and saveTokens writes them to preferences,
        // so the finally clears both the in-memory fields and the saved keys; otherwise later
        // sign-ups would carry them.
        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).email = "fb.artist@example.com";
        SnsTokenStore.instance.getTokens(SnsType.TWITTER).userId = "2002";
        SnsTokenStore.instance.saveTokens();
        // The account itself gets an email, yet the assertions below expect the sign-up to carry
        // the SNS sign-in's email instead.
        SignInManager.getInstance(ApplicationProvider.getApplicationContext()).getAccountAuth().setEmail("known@example.com");
        try {
            SetupActivity activity = openForm();
            EditProfileBaseBinding form = form(activity);
            form.bioLayout.setText("sns_" + user.substring(user.length() - 6));
            form.confirmButton.performClick();
            StartApp.settle();

            JsonObject artist = StubSession.call("GET", "/artist/" + user, user, null);
            assertEquals("1001", artist.get("facebookUrl").getAsString());
            assertEquals("2002", artist.get("twitterUrl").getAsString());
            assertEquals("fb.artist@example.com", artist.get("email").getAsString());
            // Waits, as the confirm test does, for the screen to finish, so the worker has
            // finished its steps before the finally clears the token store.
            for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
                StartApp.settle();
            }
        } finally {
            SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).userId = "";
            SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).email = "";
            SnsTokenStore.instance.getTokens(SnsType.TWITTER).userId = "";
            PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_facebook_user_id");
            PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_twitter_user_id");
            PreferenceRegistry.INSTANCE.getSnsPreferences().remove("key_facebook_user_email");
        }
    }

    @Test
    public void aTakenNameTakesTheProgressDownAndSaysTheNameIsTaken() throws Exception {
        // Another artist has the name already (the stub server answers the sign-up SCOM_0001).
        String other = "other" + System.nanoTime();
        String name = "taken_" + user.substring(user.length() - 6);
        // An artist with the same name is created under a different account id, so the form's
        // sign-up meets a name that is already taken; the finally deletes that artist using its
        // own id.
        StubSession.call("POST", "/artist", other, "{\"userName\":\"" + name + "\"}");
        try {
            SetupActivity activity = openForm();
            EditProfileBaseBinding form = form(activity);
            form.bioLayout.setText(name);
            form.nameLayout.setText("new.artist@example.com");

            form.confirmButton.performClick();
            // The progress dialog is checked right after the click, before settle delivers the
            // reply; the later check accepts a null dialog as well as a hidden one.
            assertTrue(activity.progressDialog.isShowing());
            StartApp.settle();

            assertTrue(requests().contains("POST /artist"));
            assertFalse(activity.progressDialog != null && activity.progressDialog.isShowing());
            // After the refusal the name field carries the user_name_taken error, the screen stays
            // open and the server still reports the account as not signed up.
            assertEquals(activity.getString(R.string.user_name_taken), form.bioLayout.getError().toString());
            assertFalse(activity.isFinishing());
            assertFalse(StubSession.call("GET", "/artist/signup-status", user, null).get("isSignedUp").getAsBoolean());
        } finally {
            StubSession.call("DELETE", "/artist/" + other, other, null);
        }
    }

    @Test
    public void avatarTapOffersCameraAndGalleryAndTheGalleryAsksForAnImage() throws Exception {
        SetupActivity activity = openForm();
        form(activity).avatarImage.performClick();
        StartApp.settle();

        ImageChooserDialogFragment chooser =
                (ImageChooserDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("avatar_chooser");
        ListView items = ((AlertDialog) chooser.getDialog()).getListView();
        // No avatar yet: take a picture, pick one (no "remove").
        assertEquals(2, items.getAdapter().getCount());
        // Position 1 is the second row, the gallery; performItemClick is given a real row view
        // taken from the adapter.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The request code is compared to a literal, so this test breaks if the chooser starts the
        // gallery with a different code.
        assertEquals(6102, pick.requestCode);
    }

    @Test
    public void takeAPictureAsksTheCameraToWriteIntoTheAppsFile() throws Exception {
        // As on the phone, the shared Pictures folder lies in the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        SetupActivity activity = openForm();
        form(activity).avatarImage.performClick();
        StartApp.settle();
        ListView items = ((AlertDialog) ((ImageChooserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("avatar_chooser")).getDialog()).getListView();
        // Position 0 is the first row, the camera.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);

        // The camera gets a content Uri of the app's file provider (declared in the manifest) for the photo.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(6101, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the Uri's authority is checked, not the file path it points to.
        assertEquals("com.sec.penup.fileprovider", output.getAuthority());
    }

    // ---- the rules of the form: the user name (letters, digits, _ - . only; at least username_min_length long) and,
    // when the account has none, a valid e-mail address; confirm sends nothing until both hold.

    @Test
    public void aNameShorterThanTheMinimumKeepsConfirmOffAndSendsNothing() throws Exception {
        SetupActivity activity = openForm();
        EditProfileBaseBinding form = form(activity);
        form.nameLayout.setText("new.artist@example.com");
        // The email is set first and is valid, so only the user-name rule can keep confirm off.
        form.bioLayout.setText("n");

        assertFalse(form.confirmButton.isEnabled());
        assertEquals(activity.getString(R.string.username_too_short), form.bioLayout.getError().toString());
        // (A tap that reaches the button anyway is checked again and sends no sign-up.)
        int signUps = java.util.Collections.frequency(requests(), "POST /artist");
        // callOnClick calls the attached listener directly even though the button is disabled. The
        // count of POST /artist lines is compared before and after, not checked for absence,
        // because earlier tests in the same JVM may already have logged sign-ups.
        form.confirmButton.callOnClick();
        StartApp.settle();
        assertEquals(signUps, java.util.Collections.frequency(requests(), "POST /artist"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNameWithOtherCharactersIsRefused() throws Exception {
        SetupActivity activity = openForm();
        EditProfileBaseBinding form = form(activity);
        form.nameLayout.setText("new.artist@example.com");
        form.bioLayout.setText("new#artist");

        // Text containing # is refused as a whole and leaves the field empty, while the error
        // names the special-character rule.
        assertEquals("", form.bioLayout.getText().toString());
        assertEquals(activity.getString(R.string.setup_user_details_special_character), form.bioLayout.getError().toString());
        assertFalse(form.confirmButton.isEnabled());
    }

    @Test
    public void anInvalidEmailKeepsConfirmOffAndSendsNothing() throws Exception {
        SetupActivity activity = openForm();
        EditProfileBaseBinding form = form(activity);
        form.bioLayout.setText("new_artist");
        // The user name is valid here, so only the email rule keeps confirm off.
        form.nameLayout.setText("not an address");

        assertFalse(form.confirmButton.isEnabled());
        assertEquals(activity.getString(R.string.email_is_invalid), form.nameLayout.getError().toString());
        int signUps = java.util.Collections.frequency(requests(), "POST /artist");
        form.confirmButton.callOnClick();
        StartApp.settle();
        assertEquals(signUps, java.util.Collections.frequency(requests(), "POST /artist"));
    }

    @Test
    public void aNameWithinTheLimitsTurnsConfirmOn() throws Exception {
        EditProfileBaseBinding form = form(openForm());
        form.nameLayout.setText("new.artist@example.com");
        // Two characters turn confirm on and one turns it off again, so the minimum length with
        // these resources is two.
        form.bioLayout.setText("ab");
        assertTrue(form.confirmButton.isEnabled());
        form.bioLayout.setText("a");
        assertFalse(form.confirmButton.isEnabled());
    }

    private static java.util.List<String> requests() throws Exception {
        java.util.List<String> list = new java.util.ArrayList<>();
        // The log is fetched with a null user and comes back as the requestList array of strings.
        for (com.google.gson.JsonElement request : StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            // The query string is cut off each logged request, so tests can compare against plain
            // method-and-path strings such as "POST /artist".
            list.add(request.getAsString().replaceFirst("\\?.*", ""));
        }
        return list;
    }
}
