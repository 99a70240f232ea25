/*
 * Opens the disclaimer activity under Robolectric with a partner client id and a uri as extras,
 * then checks the result it leaves and that it closes itself.
 */
package com.sybebex.app.signin.sasdk.disclaimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The partner disclaimer that the sign-in SDK's account linking opens (request 1000): no partner page here, so it answers cancelled. */
@RunWith(StartApp.WithStubServer.class)
public class ThirdPartyDisclaimerActivityTest {

    @Test
    public void partnerLinkingDisclaimerAnswersCancelled() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThirdPartyDisclaimerActivity.class)
                .putExtra("partner_client_id", "partner-1").putExtra("uri", "partner://link");
        // setup() runs create, start and resume, so anything the activity does on opening has
        // happened by the time get() returns.
        ThirdPartyDisclaimerActivity activity = Robolectric.buildActivity(ThirdPartyDisclaimerActivity.class, intent).setup().get();

        // RESULT_CANCELED is also an activity's result when none is set, so the finishing check
        // that follows is what shows the activity closed itself.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
