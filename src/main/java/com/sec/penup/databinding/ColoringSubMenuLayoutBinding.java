/*
 * Holds nine views of the colouring sub-menu as final fields, each set once by the only
 * constructor: the eraser, fill and post buttons, each paired with the frame layout behind it, and
 * the smart colouring row with its switch and title. The class never looks up or inflates views,
 * so whoever constructs it must already have found every view. It has no root accessor, so callers
 * reach the views only through these fields.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

/** The views of coloring_sub_menu_layout that the colouring screen binds (the views of ColoringSubMenuLayoutBindingImpl, named). */
public final class ColoringSubMenuLayoutBinding {

    @NonNull
    public final ImageButton eraserBtn;

    @NonNull
    public final FrameLayout eraserBtnBgLayout;

    @NonNull
    public final ImageButton fillBtn;

    @NonNull
    public final FrameLayout fillBtnBgLayout;

    @NonNull
    public final ImageButton postBtn;

    @NonNull
    public final FrameLayout postBtnBgLayout;

    @NonNull
    public final LinearLayout smartColoringLayout;

    @NonNull
    public final SwitchCompat smartColoringLayoutSwitch;

    @NonNull
    public final TextView smartColoringLayoutTitle;

    /**
     * Parameters follow the alphabetical order of the fields. Adjacent arguments of the same type,
     * such as an ImageButton and the next ImageButton, can be swapped without a compile error, so
     * callers must match them by name.
     */
    public ColoringSubMenuLayoutBinding(@NonNull ImageButton eraserBtn, @NonNull FrameLayout eraserBtnBgLayout,
            @NonNull ImageButton fillBtn, @NonNull FrameLayout fillBtnBgLayout, @NonNull ImageButton postBtn,
            @NonNull FrameLayout postBtnBgLayout, @NonNull LinearLayout smartColoringLayout,
            @NonNull SwitchCompat smartColoringLayoutSwitch, @NonNull TextView smartColoringLayoutTitle) {
        this.eraserBtn = eraserBtn;
        this.eraserBtnBgLayout = eraserBtnBgLayout;
        this.fillBtn = fillBtn;
        this.fillBtnBgLayout = fillBtnBgLayout;
        this.postBtn = postBtn;
        this.postBtnBgLayout = postBtnBgLayout;
        this.smartColoringLayout = smartColoringLayout;
        this.smartColoringLayoutSwitch = smartColoringLayoutSwitch;
        this.smartColoringLayoutTitle = smartColoringLayoutTitle;
    }
}
