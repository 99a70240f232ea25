/*
 * Reads FirebaseApp's default instance, which exists only once the app's start has initialized it.
 * Its application and project ids must match the app's google-services values.
 */
package com.sec.penup.internal;

import static org.junit.Assert.assertEquals;

import com.google.firebase.FirebaseApp;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The start (PenupApplication.onCreate) initializes Firebase's default app from the app's google-services values. */
@RunWith(StartApp.WithStubServer.class)
public class PenupApplicationFirebaseTest {

    @Test
    public void theStartInitializesTheDefaultFirebaseApp() {
        // getInstance throws IllegalStateException when no default app was initialized.
        FirebaseApp app = FirebaseApp.getInstance();

        assertEquals("1:000000000000:android:0000000000000000", app.getOptions().getApplicationId());
        assertEquals("penup-local-placeholder", app.getOptions().getProjectId());
    }
}
