package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.databinding.FragmentOnboardingAgreementBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A fresh install agrees on the onboarding screen: Continue sends the agreements, the server's new guest id is
 * kept, and the start screen runs again (which opens the main screen for the guest).
 */
@RunWith(StartApp.WithStubServer.class)
public class OnboardingFinishTest {

    @After
    public void tearDown() {
        StartApp.forgetGuest();
    }

    private OnboardingActivity freshInstallOnboarding() throws Exception {
        StartApp.freeStorage();
        Application app = ApplicationProvider.getApplicationContext();
        // The notification permission is there already: Continue needs no permission page.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        StartApp.settle();
        return onboarding;
    }

    @Test
    public void continueSendsTheAgreementsKeepsTheGuestAndStartsAgain() throws Exception {
        OnboardingActivity onboarding = freshInstallOnboarding();
        FragmentOnboardingAgreementBinding agreement = onboarding.agreementFragment.getViewHolder().getBinding();
        agreement.ageAgreementCheckbox.setChecked(true);
        agreement.privacyNoticeCheckbox.setChecked(true);
        agreement.bottomContinueButton.performClick();
        StartApp.settle();

        String guestId = PreferenceRegistry.INSTANCE.getAccountPreferences().getString("key_guest_id");
        assertNotNull(guestId);
        // The server holds the guest's agreements: nothing is left to agree to.
        JsonObject guest = StubSession.call("GET", "/agreement/user/" + guestId, null, null);
        assertEquals(0, guest.getAsJsonArray("requiredAgreementList").size());
        assertTrue(guest.getAsJsonObject("guestInfo").get("isNotMinor").getAsBoolean());

        Intent start = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }
}
