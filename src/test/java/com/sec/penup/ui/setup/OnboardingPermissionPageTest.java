/*
 * Follows the same path from splash to onboarding with the notification permission denied, ticks
 * both agreement boxes and presses Continue. It then finds the fragment tagged
 * TAG_PERMISSION_FRAGMENT and checks that its visible texts include the title formatted with the
 * app name, the notification permission's name and the Next button's word.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.sec.penup.R;
import com.sec.penup.databinding.FragmentOnboardingAgreementBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.SplashActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Onboarding's second page: once the agreements are ticked, Continue shows the permission that the app asks for. */
@RunWith(StartApp.WithStubServer.class)
public class OnboardingPermissionPageTest {

    @Test
    public void continueShowsTheNotificationPermissionPage() throws Exception {
        StartApp.freeStorage();
        // A fresh install: the notification permission is not granted yet.
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        StartApp.settle();

        FragmentOnboardingAgreementBinding agreement = onboarding.agreementFragment.getViewHolder().getBinding();
        agreement.ageAgreementCheckbox.setChecked(true);
        agreement.privacyNoticeCheckbox.setChecked(true);
        agreement.bottomContinueButton.performClick();
        StartApp.settle();

        // The page is found by its tag; a null here makes requireView below throw.
        Fragment page = onboarding.getSupportFragmentManager().findFragmentByTag("TAG_PERMISSION_FRAGMENT");
        List<String> texts = ScreenTexts.of(page.requireView());
        // The title resource takes the app name as a format argument, so the expected string is
        // built the same way the page builds it.
        assertTrue(texts.toString(), texts.contains(onboarding.getString(R.string.onboarding_permission_title,
                onboarding.getString(R.string.app_name))));
        assertTrue(texts.toString(), texts.contains(onboarding.getString(R.string.permission_notification)));
        assertTrue(texts.toString(), texts.contains(onboarding.getString(R.string.next)));
    }
}
