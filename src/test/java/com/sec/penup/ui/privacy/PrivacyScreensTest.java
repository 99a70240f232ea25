/*
 * Checks the two privacy screens for an artist signed in as u1 through StubSession: downloading
 * personal data and removing the account. Each test signs in before and signs out after, builds
 * the screen with setup, settles pending work, then reads the bar title and the screen's texts or
 * specific views. The phone-qualified tests check layout placement and button labels at a phone's
 * size.
 */
package com.sec.penup.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The privacy screens of a signed-in artist: downloading their personal data, and removing their account. */
@RunWith(StartApp.WithStubServer.class)
public class PrivacyScreensTest {

    @Before
    public void setUp() throws Exception {
        StartApp.freeStorage();
        // The screens need a signed-in account; its e-mail feeds the download screen's prompt.
        StubSession.signInAs("u1");
    }

    @After
    public void tearDown() {
        // Signing out keeps the next test from starting as u1.
        StubSession.signOut();
    }

    @Test
    public void downloadPersonalDataAsksForTheCodeSentToTheArtistsEmail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As settings start it once the verification e-mail is sent.
        Intent intent = new Intent(app, DownloadPersonalDataActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        DownloadPersonalDataActivity activity = Robolectric.buildActivity(DownloadPersonalDataActivity.class, intent).setup().get();
        // Settling lets the account details arrive before the texts are collected.
        StartApp.settle();

        assertEquals(activity.getString(R.string.download_personal_data), activity.getSupportActionBar().getTitle().toString());
        // The whole text list is the failure message, so a mismatch shows what was actually on
        // screen.
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains(
                String.format(activity.getString(R.string.enter_the_verification_code_sent_to_ps), "mina@example.com")));
    }

    @Test
    public void removeAccountExplainsWhatRemovingDoes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As settings' "remove account" starts it.
        RemoveAccountActivity activity = Robolectric.buildActivity(RemoveAccountActivity.class,
                new Intent(app, RemoveAccountActivity.class)).setup().get();
        StartApp.settle();

        assertEquals(activity.getString(R.string.remove_account), activity.getSupportActionBar().getTitle().toString());
        List<String> texts = ScreenTexts.of(activity);
        String appName = activity.getString(R.string.app_name);
        // The description string takes the app name in two placeholders, both filled with the same
        // value.
        assertTrue(texts.toString(), texts.contains(
                String.format(activity.getString(R.string.remove_account_description), appName, appName)));
    }

    /** At a phone's size the code screen's continue button says what it does. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheContinueButtonsWord() throws Exception {
        // Started without the single-top flag; only the button's placement and word are checked
        // here.
        DownloadPersonalDataActivity activity = Robolectric.buildActivity(DownloadPersonalDataActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DownloadPersonalDataActivity.class)).setup().get();
        StartApp.settle();

        TextView button = activity.findViewById(R.id.button);
        ScreenLayout.assertShown("continue button", button);
        assertEquals(activity.getString(R.string.continue_button), button.getText().toString());
    }

    /** At a phone's size the removal's description lies below the bar and its button says what it does. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheRemovalBelowTheBarAndItsButtonsWord() throws Exception {
        RemoveAccountActivity activity = Robolectric.buildActivity(RemoveAccountActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RemoveAccountActivity.class)).setup().get();
        StartApp.settle();

        // The description must start below the toolbar, not behind it.
        ScreenLayout.assertBelow("description", activity.findViewById(R.id.toolbar), activity.findViewById(R.id.text_view));
        assertEquals(activity.getString(R.string.remove_account), ((TextView) activity.findViewById(R.id.button)).getText().toString());
    }
}
