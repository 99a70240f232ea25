/*
 * Wraps a single FadingEdgeEmptyNestedScrollView, which is both the only field and the root
 * returned by getRoot. The constructor stores it and does no lookup.
 */
package com.sec.penup.databinding;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView;

public final class FadingEdgeEmptyNestedScrollViewLayoutBinding {

    @NonNull
    public final FadingEdgeEmptyNestedScrollView scrollView;

    public FadingEdgeEmptyNestedScrollViewLayoutBinding(@NonNull FadingEdgeEmptyNestedScrollView fadingEdgeEmptyNestedScrollView) {
        this.scrollView = fadingEdgeEmptyNestedScrollView;
    }

    @NonNull
    public FadingEdgeEmptyNestedScrollView getRoot() {
        return scrollView;
    }
}
