/*
 * Inflates the color settings screen layout and binds its LinearLayout root, a content
 * LinearLayout and a toolbar. The caller then uses getRoot() as the screen's content.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.sec.penup.R;

public final class ColorSettingsActivityLayoutBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * root and element are both LinearLayouts, so their order must match: the layout's root first,
     * the inner one second.
     */
    public ColorSettingsActivityLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout element,
            @NonNull Toolbar toolbar) {
        this.rootView = root;
        this.linearLayout = element;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The root is the screen's LinearLayout; the content LinearLayout and the toolbar are found by id. */
    @NonNull
    public static ColorSettingsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back unattached.
        View root = inflater.inflate(R.layout.color_settings_activity_layout, null, false);
        return new ColorSettingsActivityLayoutBinding((LinearLayout) root,
                (LinearLayout) root.findViewById(R.id.linear_layout),
                (Toolbar) root.findViewById(R.id.toolbar));
    }
}
