/*
 * Calls GoogleController.onActivityResult directly with request 4005 and a cancelled result, once
 * with a signed-in stub session and once as a guest. It then reads SignInManager's account flags
 * and the activity that the host activity started next.
 */
package com.sec.penup.internal.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.web.SignInManager;

import com.sec.penup.account.GoogleSignInState;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The Google sign-in's answer (request 4005) when Google refuses it: a signed-in artist is signed out everywhere
 * (AccountLogout) and the app starts again at the splash screen; a guest stays where it is.
 */
@RunWith(StartApp.WithStubServer.class)
public class GoogleControllerTest {

    /**
     * The After method restores this sign-in state and signs the stub session out, so neither case
     * leaks into the next.
     */
    private final GoogleSignInState google = new GoogleSignInState();

    @After
    public void signOut() {
        StubSession.signOut();
        google.restore();
    }

    @Test
    public void aRefusedSignInSignsTheSignedInArtistOut() throws Exception {
        StubSession.signInAs("u1");
        // A bare Activity stands in as the host; Robolectric records any activity started from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Null data stands for a sign-in screen that returned no result.
        new GoogleController().onActivityResult(activity, 4005, Activity.RESULT_CANCELED, null);

        // The manager for the application context must show the logout: no account info, no
        // account, and guest again.
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        assertFalse(manager.hasAccountInfo());
        assertFalse(manager.getHasAccount());
        assertTrue(manager.isGuest());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedSignInLeavesAGuestWhereItIs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new GoogleController().onActivityResult(activity, 4005, Activity.RESULT_CANCELED, null);

        // Null means no screen was started from the host.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
