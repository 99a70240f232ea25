/*
 * Runs SplashActivity on emptied storage, builds OnboardingActivity from the intent it starts, and
 * checks the agreement fragment. It verifies the visible texts and that Continue stays disabled
 * until both the age box and the privacy-notice box are ticked. collectTexts walks the fragment's
 * view tree and gathers the texts a user would see.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.databinding.FragmentOnboardingAgreementBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A fresh install (no guest id, nothing agreed yet): the start opens onboarding on its agreement screen. */
@RunWith(StartApp.WithStubServer.class)
public class OnboardingActivityTest {

    @Test
    public void freshInstallStartsOnTheAgreementScreen() throws Exception {
        StartApp.freeStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        // Building from the splash's own intent passes on whatever extras the splash put in it.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        StartApp.settle();

        OnboardingAgreementFragment agreement = onboarding.agreementFragment;
        assertTrue(agreement.isResumed());
        FragmentOnboardingAgreementBinding binding = agreement.getViewHolder().getBinding();
        List<String> texts = new ArrayList<>();
        collectTexts(binding.getRoot(), texts);
        // texts.toString() is the failure message, so a failure lists every visible text found.
        assertTrue(texts.toString(), texts.contains("I am 14 years old or older."));
        // The agreement message of the agreement country (the locale's, US, whose agreements the stub answers).
        assertTrue(texts.toString(), texts.contains("By continuing, you agree to the Terms and Conditions and the Privacy Notice."));
        // What the app is for, the privacy notice, and the words of its check box and button.
        for (int id : new int[] {R.id.title, R.id.header1, R.id.description1, R.id.header2, R.id.description2,
                R.id.header3, R.id.description3, R.id.privacy_notice_message, R.id.privacy_notice_checkbox,
                R.id.bottom_continue_button}) {
            // Each id must resolve to a TextView; the check box and the button qualify because
            // they are TextView subclasses.
            TextView text = binding.getRoot().findViewById(id);
            assertTrue(text.getResources().getResourceEntryName(id) + " says nothing", text.getText().length() > 0);
        }
        // Continue waits for the age confirmation
        assertEquals(View.VISIBLE, binding.bottomContinueButton.getVisibility());
        // The button shows but is disabled while neither box is ticked.
        assertFalse(binding.bottomContinueButton.isEnabled());

        // and, while its row shows, for the privacy notice's.
        binding.ageAgreementCheckbox.setChecked(true);
        assertEquals(View.VISIBLE, binding.privacyNoticeCheckboxLayout.getVisibility());
        // Ticking only the age box shows the privacy-notice row but leaves Continue disabled.
        assertFalse(binding.bottomContinueButton.isEnabled());
        binding.privacyNoticeCheckbox.setChecked(true);
        // Continue is enabled only once both boxes are ticked.
        assertTrue(binding.bottomContinueButton.isEnabled());
    }

    /**
     * Depth-first walk that skips a view and its whole subtree unless it is VISIBLE, so INVISIBLE
     * and GONE rows add nothing. It adds each non-empty TextView text, buttons and check boxes
     * included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
