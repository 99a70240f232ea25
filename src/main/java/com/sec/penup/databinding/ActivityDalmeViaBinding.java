/*
 * Inflates the activity_dalme_via layout and binds its LinearLayout root, a FrameLayout, and the
 * action_button TextView wrapped in an ActionButtonBinding.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.sec.penup.R;

public final class ActivityDalmeViaBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionButtonBinding actionButton;

    @NonNull
    public final FrameLayout frameLayout;

    public ActivityDalmeViaBinding(@NonNull LinearLayout root, @NonNull FrameLayout frameLayout,
            @NonNull ActionButtonBinding actionButton) {
        this.rootView = root;
        this.frameLayout = frameLayout;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDalmeViaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and the caller attaches it.
        View root = inflater.inflate(R.layout.activity_dalme_via, null, false);
        // The TextView found under action_button is wrapped right here, so callers reach it as
        // actionButton.textView.
        return new ActivityDalmeViaBinding((LinearLayout) root,
                (FrameLayout) root.findViewById(R.id.frame_layout),
                new ActionButtonBinding((TextView) root.findViewById(R.id.action_button)));
    }
}
