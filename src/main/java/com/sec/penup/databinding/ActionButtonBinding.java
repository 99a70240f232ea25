/*
 * Holds one TextView as a typed field; ActivityDalmeViaBinding builds one around the view it finds
 * under action_button.
 */
package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ActionButtonBinding {

    @NonNull
    public final TextView textView;

    public ActionButtonBinding(@NonNull TextView textView) {
        this.textView = textView;
    }
}
