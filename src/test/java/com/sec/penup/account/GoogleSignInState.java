package com.sec.penup.account;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.GmsClientSupervisor;

import org.robolectric.util.ReflectionHelpers;

/**
 * Google's silent sign-in state that a test's Google sign-in or sign-out leaves in the JVM: the Google controller
 * (with its sign-in client), and Google's API manager and service connections (static, with that test's application
 * and handler thread), where a later test's silent sign-in never answers. Kept on a test's set-up, undone on its
 * tear-down.
 */
public final class GoogleSignInState {

    private final GoogleSnsHandler googleController = SnsControllerManager.instance.getGoogleController();

    /** Puts the Google controller back; Google's API manager and service connections start anew. */
    public void restore() {
        SnsControllerManager.instance.setGoogleController(googleController);
        ReflectionHelpers.setStaticField(GoogleApiManager.class, "zah", null);
        ReflectionHelpers.setStaticField(GmsClientSupervisor.class, "zzd", null);
        ReflectionHelpers.setStaticField(GmsClientSupervisor.class, "zza", null);
    }
}
