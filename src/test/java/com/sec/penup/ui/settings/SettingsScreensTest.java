/*
 * Starts each settings screen in Robolectric under the stub-server runner and checks the texts,
 * layout order, links and stored preferences that the screen shows or writes. Every test goes
 * through start, which builds the activity with a single-top intent, runs StartApp.settle and then
 * advances the main looper by half a second. ScreenTexts collects the visible strings and
 * ScreenLayout checks relative positions. The blocked-users test changes shared server state
 * through StubSession and restores it in a finally, so later tests in the same JVM still see the
 * seed data.
 */
package com.sec.penup.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.agreement.AgreementManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The settings screens, each started as the settings list (or the main menu) starts it. */
@RunWith(StartApp.WithStubServer.class)
public class SettingsScreensTest {

    /**
     * Application context used to resolve string resources and to build intents; JUnit makes a new
     * test instance for each test, so each test reads its own copy.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Starts the screen as SettingsFragment.onPreferenceClick does (a single-top intent) and lets the server answer. */
    private <T extends android.app.Activity> T start(Class<T> screen) throws InterruptedException {
        // setup() drives the activity through create, start, resume and visible, so its views can
        // be looked up as soon as this returns.
        T activity = Robolectric.buildActivity(screen,
                new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        // settle runs first so the stub server's replies are delivered; the 500 ms idle then moves
        // the main looper's clock forward, so tasks posted with a delay also run before the
        // assertions.
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void settingsShowsItsTitleAndRows() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class);
        List<String> texts = ScreenTexts.of(settings);

        // texts.toString() is the failure message, so a failing assertion prints every text the
        // screen showed.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.penup_setting_title)));
        assertTrue(texts.toString(), texts.contains("Notifications"));
        assertTrue(texts.toString(), texts.contains("Permissions"));
        // The debug entries show only where SettingsFragment shows them (a loaded sketchbook version).
        assertFalse(texts.toString(), texts.contains("Debug"));
        // The settings fragment's container must sit under the toolbar; the PHONE qualifier on
        // this test fixes the layout that the position check relies on.
        ScreenLayout.assertBelow("the rows", settings.findViewById(R.id.toolbar), settings.mBinding.settingsFragment);
    }

    @Test
    public void helpShowsFaqAndContactUs() throws Exception {
        // No layout qualifier is set here, so this test checks only the collected texts and not
        // any positions.
        List<String> texts = ScreenTexts.of(start(HelpSettingActivity.class));

        assertTrue(texts.toString(), texts.contains(app.getString(R.string.help)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.faq_settings_title)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.contact_us_settings_title)));
    }

    @Test
    public void termsLoadTheStoredTermsAddress() throws Exception {
        // The terms address is stored under the agreement handler's title as its key; the screen
        // reads it from the same preferences and loads it into its WebView, whose shadow records
        // it as the last loaded URL.
        PreferenceRegistry.INSTANCE.getAgreementPreferences()
                .putString(AgreementManager.getAgreementHandler().getTitle(), "https://example.com/terms.html");
        TermsAndConditionsActivity terms = start(TermsAndConditionsActivity.class);

        assertEquals("https://example.com/terms.html", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(ScreenTexts.of(terms).contains(app.getString(R.string.terms_and_conditions)));
    }

    @Test
    public void blockedUsersListsTheArtistsTheSignedInArtistBlocked() throws Exception {
        // Blocking drops the blocker's follow (the seed's u1 follows u2): the finally follows again, or a later
        // test in the same JVM meets u1's following list empty.
        boolean following = StubSession.call("GET", "/artist/u1/following", "u1", null).toString().contains("\"u2\"");
        // The block is made on the server as u1 against u2 before u1 signs in, so the blocked list
        // that the screen fetches already holds u2.
        StubSession.call("POST", "/artist/u2/flag", "u1", "{}");
        // The screen asks for the signed-in artist's blocked list; signOut in the finally undoes
        // this sign-in even when an assertion fails.
        StubSession.signInAs("u1");
        try {
            List<String> texts = ScreenTexts.of(start(SettingBlockedActivity.class));

            assertTrue(texts.toString(), texts.contains(app.getString(R.string.blocked_user_setting)));
            assertTrue(texts.toString(), texts.contains("Leo Brandt"));
        } finally {
            StubSession.signOut();
            // The unblock always runs. The follow is restored only if the check made before
            // blocking found u2 in u1's following list, so a run that started without that follow
            // does not add one.
            StubSession.call("DELETE", "/artist/u2/flag", "u1", null);
            if (following) {
                StubSession.call("POST", "/artist/u2/follow", "u1", "{}");
            }
        }
    }

    @Test
    public void aboutShowsTheVersionAndStoresTheServersTermsAddresses() throws Exception {
        String termsKey = AgreementManager.getAgreementHandler().getTitle();
        // Clearing the stored terms address first means the check below can pass only because
        // opening the about screen wrote the server's address, and not because of a value left by
        // the terms test.
        PreferenceRegistry.INSTANCE.getAgreementPreferences().putString(termsKey, "");
        SettingsServiceActivity about = start(SettingsServiceActivity.class);

        List<String> texts = ScreenTexts.of(about);
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.settings_version,
                com.sec.penup.common.tools.CommonUtils.getAppVersionName(about))));
        String termsUrl = PreferenceRegistry.INSTANCE.getAgreementPreferences().getStringWithDefault(termsKey, "");
        // Only the ending is compared, so the stub server's host and port do not affect the
        // result.
        assertTrue(termsUrl, termsUrl.endsWith("/file/ag1.html"));
    }

    /** The about screen's links: the open source licences, and the terms (the server's address, no WebView here). */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void aboutLinksOpenTheLicencesAndTheTerms() throws Exception {
        SettingsServiceActivity about = start(SettingsServiceActivity.class);
        // Below the bar: the version, then the links; the update button waits for an update.
        ScreenLayout.assertBelow("the version", about.findViewById(R.id.toolbar), about.findViewById(R.id.settings_version));
        ScreenLayout.assertBelow("the links", about.findViewById(R.id.settings_update_text), about.findViewById(R.id.open_source_license));
        ScreenLayout.assertShown("the licences link", about.findViewById(R.id.open_source_license));
        ScreenLayout.assertHidden("the update button", about.findViewById(R.id.settings_update_btn));

        // getNextStartedActivity removes the intents it returns, oldest first, so the licences
        // intent must be read before the terms click starts another one.
        about.findViewById(R.id.open_source_license).performClick();
        assertEquals(SettingsOpenSourceLicences.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.penup_supplementary_terms_of_service).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        // The terms open as an ACTION_VIEW intent carrying the server's address as its data, not
        // in a screen of the app.
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString(), terms.getDataString().endsWith("/file/ag1.html"));
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void permissionsShowTheNotificationPermission() throws Exception {
        PermissionNoticeActivity permissions = start(PermissionNoticeActivity.class);
        // The permission's name, and below it what it is for.
        android.widget.TextView name = permissions.findViewById(R.id.permission_name);
        assertEquals(app.getString(R.string.permission_notification), name.getText().toString());
        ScreenLayout.assertBelow("the permission's description", name, permissions.findViewById(R.id.permission_description));

        // The screen's title is set on the CollapsingToolbarLayout, so it is read from there
        // through getTitle.
        assertEquals(app.getString(R.string.settings_permissions),
                ((CollapsingToolbarLayout) permissions.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        List<String> texts = ScreenTexts.of(permissions);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.permission_notification)));
    }

    @Test
    public void openSourceLicencesShowsItsTitleAndTheNotice() throws Exception {
        // The notice is one long text, so below it is matched by its opening words with startsWith
        // rather than by equality.
        List<String> texts = ScreenTexts.of(start(SettingsOpenSourceLicences.class));

        assertTrue(texts.toString(), texts.contains(app.getString(R.string.open_source_licences)));
        // The notice is read from the app's assets.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Open Source License Announcement")));
    }
}
