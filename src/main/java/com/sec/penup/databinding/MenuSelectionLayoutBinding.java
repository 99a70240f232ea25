/*
 * Holds the views of the selection options bar as public final fields, so callers can reach them
 * without looking them up again. Nothing here inflates or searches the layout, and there is no
 * root accessor. Whoever builds the layout finds each view and passes all 21 to the constructor,
 * which stores them as given. Most actions come as a pair: a FrameLayout frame and an ImageButton
 * icon.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** The views of menu_selection_layout (the selection options bar of the pro drawing screen); arguments in the order of their ids. */
public final class MenuSelectionLayoutBinding {

    /**
     * The add pair. Close, copy, cut, delete, invert, remove and tolerance follow the same
     * frame-then-icon pattern.
     */
    @NonNull
    public final FrameLayout addButton;

    @NonNull
    public final ImageButton addIcon;

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final ImageButton closeIcon;

    @NonNull
    public final FrameLayout copyButton;

    @NonNull
    public final ImageButton copyIcon;

    @NonNull
    public final FrameLayout cutButton;

    @NonNull
    public final ImageButton cutIcon;

    @NonNull
    public final FrameLayout deleteButton;

    @NonNull
    public final ImageButton deleteIcon;

    @NonNull
    public final FrameLayout invertButton;

    @NonNull
    public final ImageButton invertIcon;

    /**
     * Has the same type as toleranceSeekBarLayout, so the two can be swapped in the constructor
     * without a compile error.
     */
    @NonNull
    public final LinearLayout menuSelectionLayout;

    @NonNull
    public final FrameLayout removeButton;

    @NonNull
    public final ImageButton removeIcon;

    @NonNull
    public final SeekBar seekBarAutoSelect;

    @NonNull
    public final TextView seekBarTitle;

    @NonNull
    public final TextView seekBarValue;

    @NonNull
    public final FrameLayout toleranceButton;

    @NonNull
    public final ImageButton toleranceIcon;

    @NonNull
    public final LinearLayout toleranceSeekBarLayout;

    /**
     * Arguments are positional and many share a type: eight FrameLayouts and eight ImageButtons. A
     * swapped pair still compiles and quietly binds the wrong view, so keep the arguments in step
     * with the field list, which is alphabetical.
     */
    public MenuSelectionLayoutBinding(@NonNull FrameLayout addButton, @NonNull ImageButton addIcon, @NonNull FrameLayout closeButton,
            @NonNull ImageButton closeIcon, @NonNull FrameLayout copyButton, @NonNull ImageButton copyIcon,
            @NonNull FrameLayout cutButton, @NonNull ImageButton cutIcon, @NonNull FrameLayout deleteButton,
            @NonNull ImageButton deleteIcon, @NonNull FrameLayout invertButton,
            @NonNull ImageButton invertIcon, @NonNull LinearLayout menuSelectionLayout,
            @NonNull FrameLayout removeButton, @NonNull ImageButton removeIcon,
            @NonNull SeekBar seekBarAutoSelect, @NonNull TextView seekBarTitle,
            @NonNull TextView seekBarValue, @NonNull FrameLayout toleranceButton,
            @NonNull ImageButton toleranceIcon, @NonNull LinearLayout toleranceSeekBarLayout) {
        this.addButton = addButton;
        this.addIcon = addIcon;
        this.closeButton = closeButton;
        this.closeIcon = closeIcon;
        this.copyButton = copyButton;
        this.copyIcon = copyIcon;
        this.cutButton = cutButton;
        this.cutIcon = cutIcon;
        this.deleteButton = deleteButton;
        this.deleteIcon = deleteIcon;
        this.invertButton = invertButton;
        this.invertIcon = invertIcon;
        this.menuSelectionLayout = menuSelectionLayout;
        this.removeButton = removeButton;
        this.removeIcon = removeIcon;
        this.seekBarAutoSelect = seekBarAutoSelect;
        this.seekBarTitle = seekBarTitle;
        this.seekBarValue = seekBarValue;
        this.toleranceButton = toleranceButton;
        this.toleranceIcon = toleranceIcon;
        this.toleranceSeekBarLayout = toleranceSeekBarLayout;
    }
}
