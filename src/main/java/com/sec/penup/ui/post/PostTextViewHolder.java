/*
 * Holds the android.R.id.text1 TextView of a given view; a null view yields a null textView.
 */
package com.sec.penup.ui.post;

import android.view.View;
import android.widget.TextView;

public final class PostTextViewHolder {
    public final TextView textView;

    public PostTextViewHolder(View view) {
        this.textView = view != null ? (TextView) view.findViewById(android.R.id.text1) : null;
    }
}
