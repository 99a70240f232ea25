/*
 * Tests that send real LOGIN_ACCOUNTS_CHANGED broadcasts to the manifest's accounts-changed
 * receiver and then check SignInManager's state. Each test signs a user in, adds accounts through
 * the AccountManager shadow, and sends one broadcast that must not sign anyone out. It then
 * removes one account, broadcasts again, and expects a sign-out: no account info and a restart at
 * SplashActivity. setUp snapshots six preference files, the stored Google account name and the
 * Google sign-in state. tearDown signs out, removes every phone account and puts all of that back,
 * so later tests in the same JVM start from the same state.
 */
package com.sec.penup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The accounts-changed receiver that the manifest registers: an account taken off the phone signs the app's artist
 * out (SignInManager's sign-out, which restarts the app at the splash screen).
 */
@RunWith(StartApp.WithStubServer.class)
public class AccountRemovedReceiverTest {

    /**
     * The runner's application. Broadcasts, the AccountManager and the started-activity check all
     * go through it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Accounts are added through Robolectric's shadow of this manager, so they exist only in this
     * JVM, and tearDown removes them.
     */
    private final AccountManager accounts = AccountManager.get(app);

    /** The preference files that the receiver and the sign-out write, as they were before the test. */
    private final List<PenupPreferences> files = new ArrayList<>();

    /**
     * Each file's entries, copied before the test touches them and stored at the same index as
     * that file in files.
     */
    private final List<Map<String, ?>> kept = new ArrayList<>();

    /**
     * The Google token store's account name as it was before the test. The Google test overwrites
     * it.
     */
    private String googleAccountName;

    /**
     * Snapshot of the Google controller, taken in setUp and put back in tearDown.
     */
    private GoogleSignInState google;

    @Before
    public void setUp() {
        PreferenceRegistry registry = PreferenceRegistry.INSTANCE;
        // Only these six files are snapshotted and restored. Any other file the receiver writes
        // keeps the test's values.
        for (PenupPreferences file : new PenupPreferences[] {registry.getDefaultPreferences(),
                registry.getAccountPreferences(), registry.getSnsPreferences(), registry.getSearchHistoryPreferences(),
                registry.getBundleArrayListPreferences(), registry.getSamsungAccountPreferences()}) {
            files.add(file);
            // Copied into a HashMap, so later writes to the file leave the snapshot unchanged.
            kept.add(new HashMap<>(file.prefs.getAll()));
        }
        googleAccountName = SnsTokenStore.instance.getTokens(SnsType.GOOGLE).accountName;
        google = new GoogleSignInState();
    }

    @After
    public void tearDown() {
        // The stub session signs out before the preference files are restored, so the restore
        // decides what the files hold last.
        StubSession.signOut();
        // Removes every account the shadow holds, so the next test starts with no accounts on the
        // phone.
        for (Account account : accounts.getAccounts()) {
            accounts.removeAccountExplicitly(account);
        }
        SnsTokenStore.instance.getTokens(SnsType.GOOGLE).accountName = googleAccountName;
        // Puts the Google controller back and clears Google's static API state.
        google.restore();
        for (int i = 0; i < files.size(); i++) {
            // restore clears each file and then writes back its saved entries, matched by index.
            restore(files.get(i).prefs, kept.get(i));
        }
    }

    @Test
    public void samsungAccountTakenOffThePhoneSignsOut() throws Exception {
        SignInManager manager = SignInManager.getInstance(app);
        // Signs in as u1, which gives the receiver a session to end.
        StubSession.signInAs("u1");
        Account samsung = new Account("artist@example.com", "com.sybebex.app.signin");
        // Adds the app's sign-in account. While it is present, a change announcement must leave
        // the session alone.
        shadowOf(accounts).addAccount(samsung);

        // An account added or removed elsewhere on the phone: the Samsung account stands, the session and the
        // default preferences stay.
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putString("key_kept", "kept");
        // The first announcement comes with the sign-in account still present. The session, the id
        // u1 and key_kept all survive it.
        accountsChanged();
        assertTrue(manager.hasAccountInfo());
        assertEquals("u1", manager.getAccountId());
        assertEquals("kept", PreferenceRegistry.INSTANCE.getDefaultPreferences().getString("key_kept"));

        // The Samsung account is taken off the phone.
        accounts.removeAccountExplicitly(samsung);
        accountsChanged();

        // Once the account is gone, there is no account info, the id falls back to guest, there is
        // no access token, and key_access_token reads as an empty string.
        assertFalse(manager.hasAccountInfo());
        assertEquals("guest", manager.getAccountId());
        assertFalse(manager.hasAccessToken());
        assertEquals("", PreferenceRegistry.INSTANCE.getAccountPreferences().getString("key_access_token"));
        // Signing out restarts the app, so the next activity started on the application is
        // SplashActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void googleSessionEndsOnlyWhenItsGoogleAccountLeavesThePhone() throws Exception {
        SignInManager manager = SignInManager.getInstance(app);
        StubSession.signInAs("u1");
        // The artist signed in with Google: the provider, its stored type and the Google account's name.
        manager.setAccountAuth(manager.createAccount(AccountType.GOOGLE));
        // Stores the Google type's ordinal under key_account_type. This putInt takes the value
        // first and the key second.
        PreferenceRegistry.INSTANCE.getAccountPreferences().putInt(AccountType.GOOGLE.ordinal(), "key_account_type");
        // This is the name the receiver matches against the Google accounts on the phone.
        SnsTokenStore.instance.getTokens(SnsType.GOOGLE).accountName = "artist@gmail.com";
        shadowOf(accounts).addAccount(new Account("artist@example.com", "com.sybebex.app.signin"));
        Account google = new Account("artist@gmail.com", "com.google");
        shadowOf(accounts).addAccount(google);
        // A second Google account with a different name. It shows that the match goes by account
        // name, not by account type alone.
        shadowOf(accounts).addAccount(new Account("other@gmail.com", "com.google"));

        // With all three accounts present, the Google session stays and its type reads GOOGLE.
        accountsChanged();
        assertTrue(manager.hasAccountInfo());
        assertEquals(AccountType.GOOGLE, manager.getAccountType());

        // The artist's Google account is taken off the phone; another Google account stays.
        accounts.removeAccountExplicitly(google);
        accountsChanged();

        // Only the account whose name was stored has gone, and another Google account remains.
        // Even so, the session ends, the account type becomes null, and the Google controller is
        // closed.
        assertFalse(manager.hasAccountInfo());
        assertNull(manager.getAccountType());
        assertEquals(SnsController.SnsState.SNS_STATE_CLOSED, SnsControllerManager.instance.getGoogleController().getState());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /** As the phone announces a change of its accounts; the receiver's check runs on the main thread after it. */
    private void accountsChanged() {
        // Sends the same action the system uses to announce account changes, so the receiver
        // registered in the manifest gets it.
        app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        // Runs the main looper until it is empty, so the receiver and any work it posts finish
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences prefs, Map<String, ?> values) {
        // The file is cleared first, so keys the test added are removed rather than left next to
        // the restored ones.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) {
                editor.putString(e.getKey(), (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Set) {
                // Each set is copied into a new HashSet before it is stored. The unchecked cast
                // treats every Set in the file as a set of strings.
                editor.putStringSet(e.getKey(), new HashSet<>((Set<String>) v));
            }
        }
        // commit writes synchronously, so the file holds the restored values before the next test
        // starts. Entries of any other type are not written back.
        editor.commit();
    }
}
