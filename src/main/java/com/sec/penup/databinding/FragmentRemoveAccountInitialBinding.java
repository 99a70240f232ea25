package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public final class FragmentRemoveAccountInitialBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * scrollView takes the second NestedScrollView argument. The first is not stored, so callers
     * must not swap the two.
     */
    public FragmentRemoveAccountInitialBinding(@NonNull NestedScrollView nestedScrollView, @NonNull Button button, @NonNull NestedScrollView nestedScrollView2, @NonNull TextView textView) {
        this.actionButton = button;
        this.scrollView = nestedScrollView2;
        this.descriptionText = textView;
    }
}
