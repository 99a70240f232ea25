/*
 * Holds the six views of the transform menu row as final fields: five text actions (cancel, copy,
 * cut, delete, done) and the LinearLayout that contains them. The caller finds the views and
 * passes them in, and getRoot returns the container.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The transform menu row of the drawing screen (drawing_menu_transform_layout): its five text
 * buttons and the row that holds them.
 */
public final class DrawingMenuTransformLayoutBinding {

    @NonNull
    public final TextView cancelTextView;

    @NonNull
    public final TextView copyTextView;

    @NonNull
    public final TextView cutTextView;

    @NonNull
    public final TextView deleteTextView;

    @NonNull
    public final TextView doneTextView;

    /**
     * The same object that getRoot returns; there is no separate root field.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * The five TextView parameters share one type and run in alphabetical order, so callers must
     * match each argument by name. The container comes last.
     */
    public DrawingMenuTransformLayoutBinding(@NonNull TextView cancelTextView, @NonNull TextView copyTextView, @NonNull TextView cutTextView, @NonNull TextView deleteTextView, @NonNull TextView doneTextView, @NonNull LinearLayout container) {
        this.cancelTextView = cancelTextView;
        this.copyTextView = copyTextView;
        this.cutTextView = cutTextView;
        this.deleteTextView = deleteTextView;
        this.doneTextView = doneTextView;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return container;
    }
}
