package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.sec.penup.winset.WinsetVerificationCodeEditTextLayout;

/**
 * The code entry page of the e-mail verification (fragment_email_verification): the continue
 * button, the code field, the "send e-mail again" link and the description. The fragment looks the
 * views up and builds it in this order; the root is the scroll view.
 */
public final class FragmentEmailVerificationBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final WinsetVerificationCodeEditTextLayout editText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView sendEmailAgain;

    @NonNull
    public final TextView textView;

    public FragmentEmailVerificationBinding(@NonNull NestedScrollView root, @NonNull Button button,
            @NonNull WinsetVerificationCodeEditTextLayout editText, @NonNull NestedScrollView scrollView,
            @NonNull TextView sendEmailAgain, @NonNull TextView textView) {
        this.rootView = root;
        this.button = button;
        this.editText = editText;
        this.scrollView = scrollView;
        this.sendEmailAgain = sendEmailAgain;
        this.textView = textView;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
