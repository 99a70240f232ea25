/*
 * RecyclerView view holder that looks up the create button's text view once, so an adapter can
 * bind each row without searching again.
 */
package com.sec.penup.ui.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

public final class LayoutChangeListener extends RecyclerView.ViewHolder {
    public final TextView createButtonTextView;

    public LayoutChangeListener(View view) {
        super(view);
        createButtonTextView = view.findViewById(R.id.create_button_text_view);
    }
}
