package com.sec.penup.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class AgreementDialogBinding {

    @NonNull
    public final WinsetAnimatedCheckBox animatedCheckBox;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * scrollView is the root argument itself. firstView and secondView are both plain View, so
     * their order in the call decides which field each lands in.
     */
    public AgreementDialogBinding(@NonNull ScrollView root, @NonNull TextView headerTextView,
                                   @NonNull WinsetAnimatedCheckBox animatedCheckBox, @NonNull View firstView,
                                   @NonNull View secondView, @NonNull TextView warningTextView) {
        this.animatedCheckBox = animatedCheckBox;
        this.firstView = firstView;
        this.secondView = secondView;
        this.scrollView = root;
    }
}
