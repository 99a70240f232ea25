/*
 * Holds the LinearLayout root of the age warning dialog layout; getRoot() and the rootLayout field
 * return the same object.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class AgeWarningDialogBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public AgeWarningDialogBinding(@NonNull LinearLayout root,
            @NonNull TextView noteTextView, @NonNull TextView warningTextView) {
        this.rootLayout = root;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
