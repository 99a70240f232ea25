package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/**
 * Binding for gesture_fragment: the gesture settings page (the on/off switch row, the gesture list
 * and the cover that dims the list while gestures are off). The fragment finds the views by id and
 * builds it.
 */
public final class GestureFragmentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout coverList;

    @NonNull
    public final FrameLayout gestureLayout;

    @NonNull
    public final ExRecyclerView gestureList;

    @NonNull
    public final TextView gestureText;

    @NonNull
    public final SwitchCompat switchGesture;

    public GestureFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout coverList, @NonNull FrameLayout gestureLayout, @NonNull ExRecyclerView gestureList, @NonNull TextView gestureText, @NonNull SwitchCompat switchGesture) {
        this.rootView = rootView;
        this.coverList = coverList;
        this.gestureLayout = gestureLayout;
        this.gestureList = gestureList;
        this.gestureText = gestureText;
        this.switchGesture = switchGesture;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
