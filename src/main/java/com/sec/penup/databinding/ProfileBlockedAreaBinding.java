/*
 * Holds a NestedScrollView, a LinearLayout, a description TextView and an unblock Button as final
 * fields set once by the constructor.
 */
package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public final class ProfileBlockedAreaBinding {

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button unblockButton;

    /**
     * scrollView is the first argument although its field is declared third. The rest follow
     * declaration order.
     */
    public ProfileBlockedAreaBinding(@NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull Button button) {
        this.scrollView = nestedScrollView;
        this.contentLayout = linearLayout;
        this.descriptionText = textView;
        this.unblockButton = button;
    }
}
