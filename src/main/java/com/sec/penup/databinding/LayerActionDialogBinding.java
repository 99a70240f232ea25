/*
 * Holds the layer dialog's views as public final fields, set once by the constructor and read by
 * whatever drives the dialog. Besides the ScrollView root it keeps the layer name and three image
 * buttons (lock, mask, visibility), the opacity seek bar and text, four action buttons, twelve
 * effect buttons, two grid layouts and three container layouts. Nothing here reacts to input or
 * reads a value; all behaviour lives in the view classes and the caller.
 */
package com.sec.penup.databinding;

import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.drawing.dialog.LayerActionDialogButtonLayout;
import com.sec.penup.ui.drawing.dialog.LayerActionDialogEffectButtonLayout;

/**
 * The layer dialog of the drawing screen (layer_action_dialog): the layer row, the opacity slider,
 * the action buttons and the adjustment and effect grids. The layer dialog looks the views up and
 * builds it in this order.
 */
public final class LayerActionDialogBinding {

    /**
     * Public here, unlike the private roots of the layer effect dialogs. It is the same object
     * getRoot returns.
     */
    @NonNull
    public final ScrollView rootLayout;

    @NonNull
    public final GridLayout adjustmentsGridLayout;

    /**
     * Twelve fields use LayerActionDialogEffectButtonLayout, and four use
     * LayerActionDialogButtonLayout (clear, duplicate, middleButton3 and middleButton4). Moving a
     * button between the groups means changing its field type, its constructor parameter and its
     * users together.
     */
    @NonNull
    public final LayerActionDialogEffectButtonLayout blurButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout brightnessButton;

    @NonNull
    public final LayerActionDialogButtonLayout clearButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout colorBalanceButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout contrastButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout curveButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout dropShadowButton;

    @NonNull
    public final LayerActionDialogButtonLayout duplicateButton;

    /**
     * adjustmentsGridLayout and effectsGridLayout are both GridLayout but sit far apart in the
     * constructor, second and eleventh, so a call can swap them without any compile error.
     */
    @NonNull
    public final GridLayout effectsGridLayout;

    @NonNull
    public final LayerActionDialogEffectButtonLayout greyscaleButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout halftoneButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout hueSaturationButton;

    @NonNull
    public final LinearLayout layerActionLayout;

    @NonNull
    public final LinearLayout layerEffectContainer;

    @NonNull
    public final RelativeLayout layerInfoLayout;

    @NonNull
    public final ImageButton layerLock;

    @NonNull
    public final ImageButton layerMask;

    @NonNull
    public final TextView layerName;

    @NonNull
    public final ImageButton layerVisibility;

    @NonNull
    public final LayerActionDialogButtonLayout middleButton3;

    @NonNull
    public final LayerActionDialogButtonLayout middleButton4;

    @NonNull
    public final LayerActionDialogEffectButtonLayout negativeButton;

    @NonNull
    public final SeslSeekBar opacitySlider;

    @NonNull
    public final TextView opacityText;

    @NonNull
    public final LayerActionDialogEffectButtonLayout sharpenButton;

    @NonNull
    public final LayerActionDialogEffectButtonLayout vignetteButton;

    /**
     * Takes 28 views: the root first, then the fields in alphabetical order by name, each stored
     * unchecked. Runs of one type, such as the twelve effect buttons, mean a reordered call still
     * compiles but wires, for example, blurButton to the brightness view. A new field must be
     * added to this list, to the assignments and to every call site together.
     */
    public LayerActionDialogBinding(@NonNull ScrollView rootLayout, @NonNull GridLayout adjustmentsGridLayout, @NonNull LayerActionDialogEffectButtonLayout blurButton, @NonNull LayerActionDialogEffectButtonLayout brightnessButton, @NonNull LayerActionDialogButtonLayout clearButton, @NonNull LayerActionDialogEffectButtonLayout colorBalanceButton, @NonNull LayerActionDialogEffectButtonLayout contrastButton, @NonNull LayerActionDialogEffectButtonLayout curveButton, @NonNull LayerActionDialogEffectButtonLayout dropShadowButton, @NonNull LayerActionDialogButtonLayout duplicateButton, @NonNull GridLayout effectsGridLayout, @NonNull LayerActionDialogEffectButtonLayout greyscaleButton, @NonNull LayerActionDialogEffectButtonLayout halftoneButton, @NonNull LayerActionDialogEffectButtonLayout hueSaturationButton, @NonNull LinearLayout layerActionLayout, @NonNull LinearLayout layerEffectContainer, @NonNull RelativeLayout layerInfoLayout, @NonNull ImageButton layerLock, @NonNull ImageButton layerMask, @NonNull TextView layerName, @NonNull ImageButton layerVisibility, @NonNull LayerActionDialogButtonLayout middleButton3, @NonNull LayerActionDialogButtonLayout middleButton4, @NonNull LayerActionDialogEffectButtonLayout negativeButton, @NonNull SeslSeekBar opacitySlider, @NonNull TextView opacityText, @NonNull LayerActionDialogEffectButtonLayout sharpenButton, @NonNull LayerActionDialogEffectButtonLayout vignetteButton) {
        this.rootLayout = rootLayout;
        this.adjustmentsGridLayout = adjustmentsGridLayout;
        this.blurButton = blurButton;
        this.brightnessButton = brightnessButton;
        this.clearButton = clearButton;
        this.colorBalanceButton = colorBalanceButton;
        this.contrastButton = contrastButton;
        this.curveButton = curveButton;
        this.dropShadowButton = dropShadowButton;
        this.duplicateButton = duplicateButton;
        this.effectsGridLayout = effectsGridLayout;
        this.greyscaleButton = greyscaleButton;
        this.halftoneButton = halftoneButton;
        this.hueSaturationButton = hueSaturationButton;
        this.layerActionLayout = layerActionLayout;
        this.layerEffectContainer = layerEffectContainer;
        this.layerInfoLayout = layerInfoLayout;
        this.layerLock = layerLock;
        this.layerMask = layerMask;
        this.layerName = layerName;
        this.layerVisibility = layerVisibility;
        this.middleButton3 = middleButton3;
        this.middleButton4 = middleButton4;
        this.negativeButton = negativeButton;
        this.opacitySlider = opacitySlider;
        this.opacityText = opacityText;
        this.sharpenButton = sharpenButton;
        this.vignetteButton = vignetteButton;
    }

    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView root, so callers attaching the dialog get the scrolling container
        // rather than layerActionLayout.
        return rootLayout;
    }
}
