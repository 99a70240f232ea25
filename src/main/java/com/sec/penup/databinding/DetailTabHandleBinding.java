/*
 * Holds the LinearLayout root of a tab handle layout, which getRoot returns unchanged.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;

public final class DetailTabHandleBinding {
    public final LinearLayout rootView;

    public DetailTabHandleBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
