/*
 * Holds a LinearLayout root, an action Button and a message LinearLayout. bind builds it from a
 * root that is already inflated.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sec.penup.R;

public final class ItemGeneratedEmptyBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public static ItemGeneratedEmptyBinding bind(@NonNull View root) {
        // Casts root to LinearLayout and finds action_button and message_layout with findViewById.
        // The generic result of findViewById takes its type from the constructor parameters.
        return new ItemGeneratedEmptyBinding((LinearLayout) root, root.findViewById(R.id.action_button),
                root.findViewById(R.id.message_layout));
    }

    public ItemGeneratedEmptyBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull LinearLayout linearLayout2) {
        this.rootLayout = linearLayout;
        this.actionButton = button;
        this.messageLayout = linearLayout2;
    }
}
