/*
 * Holds the views of the floating quick settings panel, including three detail preview views and
 * the nested binding of the slider group. The class does no inflating or lookup; the caller passes
 * all sixteen parts to the constructor, which stores each one as given. There is no private root
 * field: the root is the public floatingLayout, which getRoot also returns.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;

/**
 * The floating quick settings panel of the drawing screen (quick_settings_container_layout): the
 * detail previews, the colour panel, the dividers, the handle, the show button and the included
 * slider group.
 */
public final class QuickSettingsContainerLayoutBinding {

    /**
     * opacityDetail, sizeDetail and fillDetail share a type. Their constructor positions (first,
     * second and seventh) must not be mixed up.
     */
    @NonNull
    public final QuickSettingsDetailContainerView opacityDetail;

    @NonNull
    public final QuickSettingsDetailContainerView sizeDetail;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ColorPanel colorPanel;

    @NonNull
    public final ImageView firstDivider;

    @NonNull
    public final ImageView secondDivider;

    @NonNull
    public final QuickSettingsDetailContainerView fillDetail;

    /** The handle frame that drags the panel. */
    @NonNull
    public final FrameLayout dragArea;

    @NonNull
    public final ImageView handle;

    @NonNull
    public final ImageView showButtonIcon;

    @NonNull
    public final FloatingFocusableFrameLayout floatingLayout;

    @NonNull
    public final FrameLayout blurBackground;

    @NonNull
    public final LinearLayout quickSettingsContainer;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * This is a whole binding rather than a view, so its views are reached through it, not through
     * fields of this class.
     */
    @NonNull
    public final QuickSettingsLayoutBinding sliderContainer;

    @NonNull
    public final FrameLayout showButton;

    /**
     * The arguments include five ImageViews and four FrameLayouts, so a swapped pair compiles and
     * binds the wrong view. The order is not alphabetical, so check each argument against its
     * parameter name.
     */
    public QuickSettingsContainerLayoutBinding(@NonNull QuickSettingsDetailContainerView opacityDetail, @NonNull QuickSettingsDetailContainerView sizeDetail, @NonNull ImageView closeButton, @NonNull ColorPanel colorPanel, @NonNull ImageView firstDivider, @NonNull ImageView secondDivider, @NonNull QuickSettingsDetailContainerView fillDetail, @NonNull FrameLayout dragArea, @NonNull ImageView handle, @NonNull ImageView showButtonIcon, @NonNull FloatingFocusableFrameLayout floatingLayout, @NonNull FrameLayout blurBackground, @NonNull LinearLayout quickSettingsContainer, @NonNull FrameLayout contentLayout, @NonNull QuickSettingsLayoutBinding sliderContainer, @NonNull FrameLayout showButton) {
        this.opacityDetail = opacityDetail;
        this.sizeDetail = sizeDetail;
        this.closeButton = closeButton;
        this.colorPanel = colorPanel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.fillDetail = fillDetail;
        this.dragArea = dragArea;
        this.handle = handle;
        this.showButtonIcon = showButtonIcon;
        this.floatingLayout = floatingLayout;
        this.blurBackground = blurBackground;
        this.quickSettingsContainer = quickSettingsContainer;
        this.contentLayout = contentLayout;
        this.sliderContainer = sliderContainer;
        this.showButton = showButton;
    }

    /**
     * Returns the same object as the public floatingLayout field.
     */
    @NonNull
    public FloatingFocusableFrameLayout getRoot() {
        return floatingLayout;
    }
}
