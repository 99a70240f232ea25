/*
 * Holds the color history fragment layout's LinearLayout root, its title TextView, a content
 * LinearLayout and a bottom ConstraintLayout. The caller passes the views in the constructor's
 * order, which also takes a ColorHistoryLayoutBinding ahead of the two containers.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ColorHistoryFragmentLayoutBinding {

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleView;

    public ColorHistoryFragmentLayoutBinding(@NonNull LinearLayout rootFrame,
            @NonNull TextView historyTitle, @NonNull ColorHistoryLayoutBinding colorHistoryContent,
            @NonNull LinearLayout historyContainer, @NonNull ConstraintLayout historyBottomContainer) {
        this.rootLayout = rootFrame;
        this.titleView = historyTitle;
        this.contentLayout = historyContainer;
        this.bottomLayout = historyBottomContainer;
    }
}
