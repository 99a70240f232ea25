/*
 * Groups the views of one onboarding permission page as final typed fields under a
 * ConstraintLayout root: the icon, the name, the description, the title, the bottom button and
 * three spacers. The caller resolves each view and passes them all to the constructor, which
 * stores them without checks. getRoot returns that root for attaching to the screen.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for fragment_onboarding_permission: the permission being asked for (icon, name,
 * description) and the button below. OnboardingPermissionFragment looks the views up.
 */
public final class FragmentOnboardingPermissionBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button bottomButton;

    @NonNull
    public final TextView permissionDescription;

    @NonNull
    public final ImageView permissionIcon;

    @NonNull
    public final TextView permissionName;

    @NonNull
    public final LinearLayout scrollViewContents;

    @NonNull
    public final View space1;

    @NonNull
    public final View space2;

    @NonNull
    public final View space3;

    @NonNull
    public final TextView title;

    /**
     * Positional and unchecked. permissionDescription, permissionName and title are all TextView,
     * and space1 to space3 are all View, so a swapped pair compiles but wires the wrong view.
     */
    public FragmentOnboardingPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button bottomButton,
            @NonNull TextView permissionDescription,
            @NonNull ImageView permissionIcon,
            @NonNull TextView permissionName,
            @NonNull LinearLayout scrollViewContents,
            @NonNull View space1,
            @NonNull View space2,
            @NonNull View space3,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.bottomButton = bottomButton;
        this.permissionDescription = permissionDescription;
        this.permissionIcon = permissionIcon;
        this.permissionName = permissionName;
        this.scrollViewContents = scrollViewContents;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the constructor's root unchanged on every call.
        return rootView;
    }
}
