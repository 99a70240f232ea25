/*
 * A Robolectric test that signs a stub artist in, opens the main screen and picks sign-out from
 * its menu. It then taps the dialog's OK and checks that the account and token are gone, that the
 * splash screen starts, and that a freshly built main screen shows the guest's four tabs.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.SignOutDialog;
import com.sec.penup.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Sign-out from the main screen's menu: its dialog's OK signs the artist out and the start runs again. */
@RunWith(StartApp.WithStubServer.class)
public class SignOutFromMainTest {

    /**
     * Signs the stub session out after the test, including when an assertion fails partway.
     */
    @After
    public void tearDown() {
        StubSession.signOut();
    }

    @Test
    public void signOutAsksThenSignsOutAndStartsAgain() throws Exception {
        // There is no @Before here, so storage is freed inside the test before signing in.
        StartApp.freeStorage();
        StubSession.signInAs("u2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        SignInManager manager = SignInManager.getInstance(main);
        assertTrue(manager.hasAccountInfo());

        assertTrue(shadowOf(main).clickMenuItem(R.id.sign_out));
        StartApp.settle();
        // The dialog is found by the fragment tag it was shown with.
        SignOutDialog dialog = (SignOutDialog) main.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.x1");
        assertNotNull(dialog);
        // Drains the started-activity queue, so the next read returns what OK starts and not
        // something the main screen opened on start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // (what the main screen opened before)
        }
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertFalse(manager.hasAccountInfo());
        assertFalse(manager.hasAccessToken());
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // The main screen that the start opens again is the guest's: its tabs' titles name its pages.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < guest.tabAdapter.getCount(); i++) {
            titles.add(guest.tabAdapter.getPageTitle(i));
        }
        // The titles are compared in order, so a reordered or extra tab fails the test.
        assertEquals(Arrays.asList("Home", "Coloring", "Live drawing", "Challenge"), titles);
    }
}
