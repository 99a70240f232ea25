/*
 * Inflates the activity_offline_mode layout and binds its RelativeLayout root and two buttons
 * found by id.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sec.penup.R;

public final class ActivityOfflineModeBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * button is another name for tryAgainBtn; both refer to the try_again_btn view.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final Button goToDraftsBtn;

    @NonNull
    public final Button tryAgainBtn;

    /**
     * The first button goes to the drafts, the second tries the network again.
     */
    public ActivityOfflineModeBinding(@NonNull RelativeLayout root, @NonNull Button button1,
            @NonNull Button button) {
        this.rootView = root;
        this.goToDraftsBtn = button1;
        this.tryAgainBtn = button;
        this.button = button;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfflineModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches getRoot().
        View root = inflater.inflate(R.layout.activity_offline_mode, null, false);
        // Argument order matters because both arguments are Buttons: go_to_drafts_btn must come
        // first and try_again_btn second, or the two field names swap meaning.
        return new ActivityOfflineModeBinding((RelativeLayout) root,
                (Button) root.findViewById(R.id.go_to_drafts_btn),
                (Button) root.findViewById(R.id.try_again_btn));
    }
}
