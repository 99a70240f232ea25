/*
 * Caches the text1 TextView of a simple list row, so recycled hashtag rows skip the lookup.
 */
package com.sec.penup.ui.post;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder {
    public final TextView label;

    public TextViewHolder(final View v) {
        label = v.findViewById(android.R.id.text1);
    }
}
