/*
 * Holds a Button, a TextView and a NestedScrollView as final fields set once by the constructor.
 * The class inflates and looks up nothing.
 */
package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public final class FragmentRemoveAccountInitialBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * scrollView takes the second NestedScrollView argument, not the first.
     */
    public FragmentRemoveAccountInitialBinding(@NonNull NestedScrollView nestedScrollView, @NonNull Button button, @NonNull NestedScrollView nestedScrollView2, @NonNull TextView textView) {
        this.button = button;
        this.scrollView = nestedScrollView2;
        this.textView = textView;
    }
}
