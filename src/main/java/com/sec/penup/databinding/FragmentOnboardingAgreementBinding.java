/*
 * Holds fixed, typed references to the views of the onboarding agreement screen: two animated
 * check boxes, the message texts, the bottom button bars, the spacers and their container layouts.
 * A caller resolves every view itself and passes all of them to the constructor in one call.
 * Nothing is looked up, checked or changed here. Each field is final and public, so one instance
 * stays tied to one view tree for its whole life, and getRoot returns the top ConstraintLayout
 * that holds them.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

/**
 * Binding for fragment_onboarding_agreement: the agreement messages and check boxes, and the
 * continue and sign-in bars at the bottom. OnboardingAgreementFragment looks the views up.
 */
public final class FragmentOnboardingAgreementBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WinsetAnimatedCheckBox ageAgreementCheckbox;

    @NonNull
    public final TextView agreementMessage1;

    @NonNull
    public final TextView agreementMessage2;

    @NonNull
    public final LinearLayout agreementMessageLayout;

    @NonNull
    public final Button bottomContinueButton;

    @NonNull
    public final LinearLayout bottomNormalLayout;

    @NonNull
    public final Button bottomSignInButton;

    @NonNull
    public final LinearLayout bottomSignInLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout onboardingAgreementLayout;

    @NonNull
    public final WinsetAnimatedCheckBox privacyNoticeCheckbox;

    @NonNull
    public final LinearLayout privacyNoticeCheckboxLayout;

    @NonNull
    public final LinearLayout privacyNoticeLayout;

    @NonNull
    public final TextView privacyNoticeMessage;

    @NonNull
    public final LinearLayout scrollViewContents;

    @NonNull
    public final LinearLayout signInNoticeLayout;

    /**
     * The three spacers are typed as plain View, so only View methods, such as visibility and
     * layout params, are available on them.
     */
    @NonNull
    public final View space1;

    @NonNull
    public final View space2;

    @NonNull
    public final View space3;

    public FragmentOnboardingAgreementBinding(@NonNull ConstraintLayout rootView,
            @NonNull WinsetAnimatedCheckBox ageAgreementCheckbox,
            @NonNull TextView agreementMessage1,
            @NonNull TextView agreementMessage2,
            @NonNull LinearLayout agreementMessageLayout,
            @NonNull Button bottomContinueButton,
            @NonNull LinearLayout bottomNormalLayout,
            @NonNull Button bottomSignInButton,
            @NonNull LinearLayout bottomSignInLayout,
            @NonNull View divider,
            @NonNull ConstraintLayout onboardingAgreementLayout,
            @NonNull WinsetAnimatedCheckBox privacyNoticeCheckbox,
            @NonNull LinearLayout privacyNoticeCheckboxLayout,
            @NonNull LinearLayout privacyNoticeLayout,
            @NonNull TextView privacyNoticeMessage,
            @NonNull LinearLayout scrollViewContents,
            @NonNull LinearLayout signInNoticeLayout,
            @NonNull View space1,
            @NonNull View space2,
            @NonNull View space3) {
        this.rootView = rootView;
        this.ageAgreementCheckbox = ageAgreementCheckbox;
        this.agreementMessage1 = agreementMessage1;
        this.agreementMessage2 = agreementMessage2;
        this.agreementMessageLayout = agreementMessageLayout;
        this.bottomContinueButton = bottomContinueButton;
        this.bottomNormalLayout = bottomNormalLayout;
        this.bottomSignInButton = bottomSignInButton;
        this.bottomSignInLayout = bottomSignInLayout;
        this.divider = divider;
        this.onboardingAgreementLayout = onboardingAgreementLayout;
        this.privacyNoticeCheckbox = privacyNoticeCheckbox;
        this.privacyNoticeCheckboxLayout = privacyNoticeCheckboxLayout;
        this.privacyNoticeLayout = privacyNoticeLayout;
        this.privacyNoticeMessage = privacyNoticeMessage;
        this.scrollViewContents = scrollViewContents;
        this.signInNoticeLayout = signInNoticeLayout;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root unchanged on every call, never a new view.
        return rootView;
    }
}
