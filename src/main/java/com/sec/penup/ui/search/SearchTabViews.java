/*
 * Holder pairing a tab's label text view with its frame container.
 */
package com.sec.penup.ui.search;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class SearchTabViews {
    public TextView label;
    public FrameLayout container;
}
