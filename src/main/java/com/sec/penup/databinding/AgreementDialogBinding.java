/*
 * Holds the agreement dialog's ScrollView root, two policy TextViews, an animated check box and
 * two divider views. The check box, the dividers and the root are each reachable under two field
 * names, and the policy texts under one each.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class AgreementDialogBinding {
    @NonNull
    private final ScrollView rootView;

    /** The names AgreementDialog reads: the policy texts, the age check box and the two dividers. */
    @NonNull
    public final TextView topPolicy;

    @NonNull
    public final TextView bottomPolicy;

    @NonNull
    public final WinsetAnimatedCheckBox checkBox;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;


    @NonNull
    public final WinsetAnimatedCheckBox animatedCheckBox;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Parameter names differ from the fields: headerTextView becomes bottomPolicy and
     * warningTextView becomes topPolicy, so pass the texts in that order.
     */
    public AgreementDialogBinding(@NonNull ScrollView root, @NonNull TextView headerTextView,
                                   @NonNull WinsetAnimatedCheckBox animatedCheckBox, @NonNull View firstView,
                                   @NonNull View secondView, @NonNull TextView warningTextView) {
        this.animatedCheckBox = animatedCheckBox;
        this.firstView = firstView;
        this.secondView = secondView;
        // scrollView and getRoot() return the same ScrollView.
        this.scrollView = root;
        this.rootView = root;
        this.bottomPolicy = headerTextView;
        // checkBox, divider1 and divider2 are the same objects as animatedCheckBox, firstView and
        // secondView.
        this.checkBox = animatedCheckBox;
        this.divider1 = firstView;
        this.divider2 = secondView;
        this.topPolicy = warningTextView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
