/*
 * Opens the settings list and its related screens under Robolectric against the stub server and
 * clicks rows, switches and dialog buttons. Each test then checks what was stored, which intent
 * was started, or what the stub server recorded. Request counts are taken from the server's
 * request log before and after an action, so earlier tests' requests do not count. Tests that
 * change server or preference state restore it in the after hook or a finally block, because the
 * preference registry and the stub server outlive each test.
 */
package com.sec.penup.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.settings.SettingsFragment;
import app.web.SignInManager;

import com.google.gson.JsonObject;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.VersionUtils;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.agreement.AgreementManager;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.common.dialog.DownloadDataDialog;
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.EmailVerificationDialogFragment;
import com.sec.penup.ui.common.dialog.RemoveAccountDialog;
import com.sec.penup.ui.privacy.RemoveAccountActivity;
import com.sec.penup.ui.home.HomeRecyclerFragment;
import com.sec.penup.ui.privacy.DownloadPersonalDataActivity;

import emailverification.EmailVerificationFragment;
import emailverification.RemoveAccountInitialFragment;
import emailverification.RemoveAccountVerificationFragment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** What the settings list's rows do: a switch is stored and read where the program uses it, a row opens its page. */
@RunWith(StartApp.WithStubServer.class)
public class SettingsJobsTest {

    /**
     * The application context, used for intents, string lookups and the default shared
     * preferences.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        // Removes both the registry key and the switch's own key in the default preferences. The
        // switch is checked on reopening, so neither may carry over to the next test.
        PreferenceRegistry.INSTANCE.getSettingPreferences().remove("key_auto_play_live_drawing");
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("autoPlayBelteVanSettings").apply();
        // The update offer's red-dot state and its ignore flag are set by the new-version test and
        // removed here.
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove("key_show_update_red_dot");
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove("key_is_ignore_update");
        // Sign-out runs after every test, including those that never signed in.
        StubSession.signOut();
    }

    /** Opens settings as the main menu does and returns its list fragment once the rows are bound. */
    private SettingsFragment openSettings() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        StartApp.settle();
        // After settling, idleFor runs the main looper's tasks that fall due in the next 500 ms of
        // simulated time. Delayed posts from the list therefore run before the fragment is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return settings.getSettingsFragment();
    }

    private static Intent nextStarted(Fragment fragment) {
        // Robolectric removes the intent it returns, so a second call reads the start after it, or
        // null.
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void autoPlaySwitchedOffIsStoredAndTheHomeFeedReadsItOff() throws Exception {
        SettingsFragment settings = openSettings();
        SwitchPreferenceCompat autoPlay = settings.findPreference("autoPlayBelteVanSettings");
        // The switch starts on because the tear-down removed both of its keys.
        assertTrue(autoPlay.isChecked());

        autoPlay.performClick();

        assertFalse(autoPlay.isChecked());
        // Reading with a default of true means only a stored false passes.
        assertFalse(PreferenceRegistry.INSTANCE.getSettingPreferences().getBoolean("key_auto_play_live_drawing", true));
        // The home feed plays live drawings by itself only while the setting is on.
        Method isAutoPlayEnabled = HomeRecyclerFragment.class.getDeclaredMethod("isAutoPlayEnabled");
        // isAutoPlayEnabled is private, so it is reached by reflection. It is called on a fresh
        // fragment that was never attached, so its answer must come from the stored setting alone.
        isAutoPlayEnabled.setAccessible(true);
        assertEquals(false, isAutoPlayEnabled.invoke(new HomeRecyclerFragment()));
        // Opened again, settings shows the switch off.
        SwitchPreferenceCompat reopened = openSettings().findPreference("autoPlayBelteVanSettings");
        // A new settings screen rereads the stored value rather than keeping the earlier switch's
        // state.
        assertFalse(reopened.isChecked());
    }

    @Test
    public void notificationsOpenThePhonesNotificationSettingsOfTheApp() throws Exception {
        SettingsFragment settings = openSettings();

        settings.findPreference("notificationSettings").performClick();

        Intent opened = nextStarted(settings);
        // These strings are the values of the platform's Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // and Settings.EXTRA_APP_PACKAGE, and the package must be this app's.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void privacyNoticeOpensTheStoredPrivacyPolicyAddress() throws Exception {
        // The value getUrl returns is used as the key under which the privacy address is stored.
        String key = AgreementManager.getAgreementHandler().getUrl();
        // The address is stored before the screen opens, so the row finds it when clicked.
        PreferenceRegistry.INSTANCE.getAgreementPreferences().putString(key, "https://example.com/privacy.html");
        try {
            SettingsFragment settings = openSettings();

            settings.findPreference("privacyNoticeSettings").performClick();

            Intent opened = nextStarted(settings);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/privacy.html", String.valueOf(opened.getData()));
        } finally {
            // The key is removed in finally so the stored address does not reach other tests.
            PreferenceRegistry.INSTANCE.getAgreementPreferences().remove(key);
        }
    }

    @Test
    public void newVersionNotNowHidesTheOfferForGood() throws Exception {
        // POSSIBLE's ordinal is stored as the red-dot state, which makes the new-version row
        // visible.
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putInt(VersionUtils.AppUpdateAvailable.POSSIBLE.ordinal(), "key_show_update_red_dot");
        SettingsFragment settings = openSettings();
        Preference offer = settings.findPreference("newVersionSettings");
        assertTrue(offer.isVisible());

        // The row's buttons exist only once it is bound on screen, so the list is scrolled to it
        // and the looper is run to lay it out.
        settings.scrollToPreference(offer);
        shadowOf(Looper.getMainLooper()).idle();
        // The button is searched over all bound rows rather than at a fixed position.
        View notNow = findRowButton(settings.getListView(), R.id.first_btn);
        assertEquals(app.getString(R.string.rate_penup_not_now), ((TextView) notNow).getText().toString());
        notNow.performClick();

        assertFalse(offer.isVisible());
        // The ignore flag is read with a default of false, so only a stored true passes. A new
        // settings screen must then keep the offer hidden.
        assertTrue(PreferenceRegistry.INSTANCE.getDefaultPreferences().getBoolean("key_is_ignore_update", false));
        assertFalse(openSettings().findPreference("newVersionSettings").isVisible());
    }

    /**
     * Only bound rows are children of the RecyclerView, so rows scrolled out of view are not
     * searched. The first match is returned.
     */
    private static View findRowButton(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            if (button != null) {
                return button;
            }
        }
        // Throwing here names the missing button, instead of failing later on a null.
        throw new AssertionError("no row shows the button");
    }

    @Test
    public void helpsFaqOpensTheSupportFaqPage() throws Exception {
        HelpSettingActivity help = Robolectric.buildActivity(HelpSettingActivity.class,
                new Intent(app, HelpSettingActivity.class)).setup().get();
        StartApp.settle();
        // The help screen's preference list is found by type among the activity's fragments. If
        // several match, the last one wins.
        androidx.preference.PreferenceFragmentCompat list = null;
        for (Fragment f : help.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.preference.PreferenceFragmentCompat) {
                list = (androidx.preference.PreferenceFragmentCompat) f;
            }
        }
        assertNotNull(list);

        list.findPreference("faqSettings").performClick();

        Intent opened = shadowOf(help).getNextStartedActivity();
        assertEquals(MuseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // -1 is the default, so a missing extra fails the equality.
        assertEquals(MuseType.FAQ.getValue(), opened.getIntExtra("muse_type", -1));
    }

    @Test
    public void downloadPersonalDataSendsTheCodeByEmailAndOpensTheCodeScreen() throws Exception {
        StubSession.signInAs("u1");
        // Signing in as u1 gives the dialog an address to name.
        SettingsFragment settings = openSettings();

        settings.findPreference("downloadPersonalDataSettings").performClick();
        StartApp.settle();
        DownloadDataDialog dialog = null;
        for (Fragment f : settings.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadDataDialog) {
                dialog = (DownloadDataDialog) f;
            }
        }
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.send_verification_email_header, "mina@example.com"),
                dialog.getEmailDescriptionView().getText().toString());
        // Counts e-mail requests before the click, so the assert after it counts only this
        // click's.
        int before = emailRequests();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertEquals(1, emailRequests() - before);
        // After the e-mail is sent, settings starts the download screen.
        Intent opened = nextStarted(settings);
        assertEquals(DownloadPersonalDataActivity.class.getName(), opened.getComponent().getClassName());
        try {
            // The artist types the code from the e-mail: it is verified, and the download link is asked for.
            EmailVerificationFragment code = codeScreen(opened);
            // The stub server hands back the code it generated, playing the part of the e-mail's
            // reader.
            code.binding.editText.setText(StubSession.call("GET", "/stub/verifycode", "u1", null).get("code").getAsString());
            code.binding.button.performClick();
            StartApp.settle();

            // The app's toasts show their message in their own layout.
            assertTrue(ScreenTexts.of(ShadowToast.getLatestToast().getView()).contains(
                    String.format(app.getString(R.string.email_sent_with_a_link_to_download_toast), "mina@example.com")));
            // The code screen finishes once the code is accepted.
            assertTrue(code.requireActivity().isFinishing());
            // Type 1's status on the server reads READY only after an accepted code. The
            // wrong-code test expects NONE.
            assertEquals("READY", StubSession.call("GET", "/privacy/me/status?verificationType=1", "u1", null).get("status").getAsString());
        } finally {
            // Clears u1's privacy state on the stub server whether the test passed or failed.
            StubSession.call("DELETE", "/stub/privacy", "u1", null);
        }
    }

    @Test
    public void aWrongCodeIsRefusedOnTheCodeField() throws Exception {
        StubSession.signInAs("u1");
        // The e-mail is requested on the server directly, so a type 1 code exists without going
        // through settings.
        StubSession.call("POST", "/email", "u1", "{\"artistId\":\"u1\",\"templateType\":\"1\"}");
        try {
            EmailVerificationFragment code = codeScreen(new Intent(app, DownloadPersonalDataActivity.class));
            code.binding.editText.setText("wrong");
            code.binding.button.performClick();
            StartApp.settle();

            // A refused code shows the incorrect-or-expired message under the field.
            assertEquals(app.getString(R.string.code_incorrect_or_expired),
                    code.binding.editText.getMCodeErrorNotificationText().getText().toString());
            // The screen stays open for another try.
            assertFalse(code.requireActivity().isFinishing());
            assertEquals("NONE", StubSession.call("GET", "/privacy/me/status?verificationType=1", "u1", null).get("status").getAsString());
        } finally {
            StubSession.call("DELETE", "/stub/privacy", "u1", null);
        }
    }

    @Test
    public void removeAccountEmailsTheRemovalCodeAndTheConfirmedRemovalSignsOut() throws Exception {
        // An artist of the test's own: the seed's artists stay for the other tests.
        String user = "remove" + System.nanoTime();
        // The nanoTime suffix gives a new artist id on every run. The artist is created on the
        // server before signing in.
        StubSession.call("POST", "/artist", user, "{\"userName\":\"" + user + "\",\"email\":\"rm@example.com\"}");
        StubSession.signInAs(user);
        try {
            RemoveAccountActivity remove = Robolectric.buildActivity(RemoveAccountActivity.class,
                    new Intent(app, RemoveAccountActivity.class)).setup().get();
            StartApp.settle();
            // The initial and code steps share the remove_account_fragment container, so each
            // step's fragment is read from it after the step before.
            RemoveAccountInitialFragment first = (RemoveAccountInitialFragment) remove.getSupportFragmentManager()
                    .findFragmentById(R.id.remove_account_fragment);
            first.binding.button.performClick();
            StartApp.settle();
            EmailVerificationDialogFragment dialog = null;
            for (Fragment f : remove.getSupportFragmentManager().getFragments()) {
                if (f instanceof EmailVerificationDialogFragment) {
                    dialog = (EmailVerificationDialogFragment) f;
                }
            }
            assertNotNull(dialog);
            int before = emailRequests();
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            // Exactly one e-mail request must come from the dialog's positive button.
            assertEquals(1, emailRequests() - before);
            RemoveAccountVerificationFragment code = (RemoveAccountVerificationFragment) remove.getSupportFragmentManager()
                    .findFragmentById(R.id.remove_account_fragment);
            assertTrue(code.binding.textView.getText().toString().contains("rm@example.com"));
            // The code e-mailed is the removal's (verification type 2): the download's code check refuses it.
            JsonObject sent = StubSession.call("GET", "/stub/verifycode", user, null);
            assertEquals("2", sent.get("type").getAsString());

            // The artist types the code and confirms: the server drops the artist, the app signs out and starts again.
            code.binding.editText.setText(sent.get("code").getAsString());
            code.binding.button.performClick();
            StartApp.settle();
            // The confirm dialog is found by type among the fragments. If none was shown, the
            // click below throws on a null.
            RemoveAccountDialog confirm = null;
            for (Fragment f : remove.getSupportFragmentManager().getFragments()) {
                if (f instanceof RemoveAccountDialog) {
                    confirm = (RemoveAccountDialog) f;
                }
            }
            ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            // After the removal the account info is gone, and the next started activity is the
            // splash screen.
            assertFalse(SignInManager.getInstance(remove).hasAccountInfo());
            assertEquals(SplashActivity.class.getName(), shadowOf(remove).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clears the generated artist's privacy state on the stub server.
            StubSession.call("DELETE", "/stub/privacy", user, null);
        }
    }

    @Test
    public void appsWithPenupOpensTheConnectedAppsList() throws Exception {
        SettingsFragment settings = openSettings();

        settings.findPreference("appWithPenupSettings").performClick();

        assertEquals(AppsWithPenupActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    /** The download screen as settings opens it, with its code field. */
    private static EmailVerificationFragment codeScreen(Intent intent) throws InterruptedException {
        // Once the screen is set up and settled, its container holds the code fragment.
        DownloadPersonalDataActivity screen = Robolectric.buildActivity(DownloadPersonalDataActivity.class, intent).setup().get();
        StartApp.settle();
        return (EmailVerificationFragment) screen.getSupportFragmentManager().findFragmentById(R.id.download_personal_data_container);
    }

    /** How many times the stub server was asked to e-mail a verification code. */
    private static int emailRequests() throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement request : StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            // Counts every logged request that starts with "POST /email", whatever follows, over
            // the whole server log.
            if (request.getAsString().startsWith("POST /email")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void unblockingOneArtistKeepsTheOthersListed() throws Exception {
        // Blocking drops the blocker's follow (the seed's u1 follows u2): the finally follows again.
        boolean following = StubSession.call("GET", "/artist/u1/following", "u1", null).toString().contains("\"u2\"");
        // u2 and u3 are blocked on the server before sign-in, so the blocked list loads both.
        StubSession.call("POST", "/artist/u2/flag", "u1", "{}");
        StubSession.call("POST", "/artist/u3/flag", "u1", "{}");
        StubSession.signInAs("u1");
        try {
            SettingBlockedActivity blocked = Robolectric.buildActivity(SettingBlockedActivity.class,
                    new Intent(app, SettingBlockedActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
            StartApp.settle();
            List<String> texts = ScreenTexts.of(blocked);
            assertTrue(texts.toString(), texts.contains("Leo Brandt") && texts.contains("Ana Costa"));

            // The button is found through the row that names the artist, so the other blocked
            // artist's row is not touched.
            unblockButton(blocked.getWindow().getDecorView(), "Leo Brandt").performClick();
            StartApp.settle();
            BlockUserAlertDialogFragment confirm = (BlockUserAlertDialogFragment) blocked.getSupportFragmentManager()
                    .findFragmentByTag("com.sec.penup.ui.common.dialog.p");
            ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            // u2 must be gone from u1's block list on the server, not only from the screen.
            assertFalse(StubSession.call("GET", "/artist/u1/flag", "u1", null).toString().contains("\"u2\""));
            texts = ScreenTexts.of(blocked);
            assertFalse(texts.toString(), texts.contains("Leo Brandt"));
            assertTrue(texts.toString(), texts.contains("Ana Costa"));
        } finally {
            StubSession.signOut();
            // Both deletes run even though u2 was unblocked in the test, so u1 is left blocking no
            // one.
            StubSession.call("DELETE", "/artist/u2/flag", "u1", null);
            StubSession.call("DELETE", "/artist/u3/flag", "u1", null);
            // The follow is restored only if u1 followed u2 before the test, because blocking
            // dropped it.
            if (following) {
                StubSession.call("POST", "/artist/u2/follow", "u1", "{}");
            }
        }
    }

    /** At a phone's size a blocked artist's row shows the avatar and the unblock button's word; the list's fast scroll handle waits for a scroll. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsABlockedArtistsAvatarAndUnblockButton() throws Exception {
        // The follow state is read before blocking for the same reason as in the test above.
        boolean following = StubSession.call("GET", "/artist/u1/following", "u1", null).toString().contains("\"u2\"");
        StubSession.call("POST", "/artist/u2/flag", "u1", "{}");
        StubSession.signInAs("u1");
        try {
            SettingBlockedActivity blocked = Robolectric.buildActivity(SettingBlockedActivity.class,
                    new Intent(app, SettingBlockedActivity.class)).setup().get();
            StartApp.settle();

            ScreenLayout.assertShown("avatar", blocked.findViewById(R.id.avatar));
            assertEquals(app.getString(R.string.btn_str_unblock), ((TextView) blocked.findViewById(R.id.unblock)).getText().toString());
            // The handle is expected hidden because no scroll has happened yet.
            ScreenLayout.assertHidden("scroll handle", blocked.findViewById(R.id.scroll_handle));
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artist/u2/flag", "u1", null);
            if (following) {
                StubSession.call("POST", "/artist/u2/follow", "u1", "{}");
            }
        }
    }

    /** The unblock button of the row that names the artist. */
    private static View unblockButton(View view, String name) {
        // A direct child of a RecyclerView is treated as a row. It returns that row's unblock
        // button when the row's artist name matches, and null otherwise, without searching deeper.
        if (view.getParent() instanceof RecyclerView) {
            TextView artist = view.findViewById(R.id.artist_name);
            return artist != null && name.equals(artist.getText().toString()) ? view.findViewById(R.id.unblock) : null;
        }
        // Any other group is searched depth first, child by child, and the first match found is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = unblockButton(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is neither a row nor a group yields null.
        return null;
    }
}
