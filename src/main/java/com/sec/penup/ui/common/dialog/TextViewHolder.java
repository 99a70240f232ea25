/*
 * Mutable holder for a single TextView reference, set by whatever uses it.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;
}
