/*
 * Binds the onboarding layout, whose only looked-up child is the frame that serves as the
 * agreement container. inflate creates the layout and passes its root to bind; bind finds that one
 * child through find and casts the root to RelativeLayout. A missing child or a root of another
 * class fails in bind, so no binding is built.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sec.penup.R;

/** Binding for activity_onboarding: the container that holds the agreement and permission pages. */
public final class ActivityOnboardingBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout agreementContainer;

    private ActivityOnboardingBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout agreementContainer) {
        this.rootView = rootView;
        this.agreementContainer = agreementContainer;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created against parent but not attached; when attachToParent is true, parent
        // must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        FrameLayout agreementContainer = (FrameLayout) find(rootView, R.id.agreement_container);
        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        return new ActivityOnboardingBinding((RelativeLayout) rootView, agreementContainer);
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
