/*
 * Caches a list row's container, radio button and label so a RecyclerView adapter can bind them
 * without repeated lookups; a field is null if the row layout lacks that id.
 */
package com.sec.penup.ui.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

public final class CompoundButtonHolder extends RecyclerView.ViewHolder {
    public final RadioButton radioButton;
    public final TextView textView;
    public final LinearLayout container;
    public CompoundButtonHolder(View view) {
        super(view);
        container = view.findViewById(R.id.container);
        radioButton = view.findViewById(R.id.radio_button);
        textView = view.findViewById(R.id.text_view);
    }
}
