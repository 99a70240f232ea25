/*
 * Holds typed references to the views and nested bindings of the pro drawing screen, all passed to
 * one constructor by a caller. There is no inflate or bind: the caller finds each view and
 * sub-binding, then reads them through the public fields. Four fields are second names for others,
 * so the same object can be reached two ways. getRoot() returns the first constructor argument,
 * the FrameLayout that is also rootLayout.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;

public final class ActivityProDrawingBinding {

    @NonNull
    public final FrameLayout brushPreviewFrame;

    @NonNull
    public final ImageView brushImageView;

    /**
     * Nested binding objects such as this one are held whole, and their views are reached through
     * their own fields.
     */
    @NonNull
    public final DrawingBrushSelectLayoutBinding brushSelectBinding;

    /**
     * getRoot() and rootLayout return this same FrameLayout.
     */
    @NonNull
    public final FrameLayout canvasFrame;

    @NonNull
    public final FrameLayout composeFrame;

    /**
     * composeView, secondComposeView and thirdComposeView are three separate ComposeView slots,
     * each with its own constructor argument.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ColorPopup colorPopup;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final LinearLayout contentLinearLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView textView;

    /**
     * Also reachable as bottomToolbar.
     */
    @NonNull
    public final DrawingBottomToolBinding bottomToolBinding;

    /**
     * Also reachable as reference; both names hold the same DrawingReference.
     */
    @NonNull
    public final DrawingReference drawingReference;

    @NonNull
    public final FavoriteColorPaletteLayoutBinding favoritePaletteBinding;

    @NonNull
    public final FrameLayout layerFrame;

    @NonNull
    public final LayerListLayout layerListLayout;

    @NonNull
    public final ImageView layerImageView;

    @NonNull
    public final RelativeLayout layerRelativeLayout;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Also reachable as canvasContainer; both names hold this RelativeLayout.
     */
    @NonNull
    public final RelativeLayout menuRelativeLayout;

    @NonNull
    public final DrawingMenuTransformLayoutBinding menuTransformBinding;

    @NonNull
    public final FrameLayout menuFrame;

    @NonNull
    public final MenuSelectionLayoutBinding menuSelectionBinding;

    /**
     * menuImageView sits beside menuFrame in the parameter list, in the same way that brush, layer
     * and transform each pair a FrameLayout with an ImageView.
     */
    @NonNull
    public final ImageView menuImageView;

    @NonNull
    public final CustomMultiColorRing multiColorRing;

    @NonNull
    public final RelativeLayout paletteRelativeLayout;

    @NonNull
    public final ImageView paletteImageView;

    /**
     * This ImageView is distinct from the DrawingReference view; the two come in as separate
     * arguments.
     */
    @NonNull
    public final ImageView referenceImageView;

    @NonNull
    public final QuickSettingsContainerLayoutBinding quickSettingsBinding;

    @NonNull
    public final ComposeView secondComposeView;

    @NonNull
    public final TextView footerTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout transformFrame;

    @NonNull
    public final ComposeView thirdComposeView;

    @NonNull
    public final DrawingFlipTransformLayoutBinding flipTransformBinding;

    @NonNull
    public final ImageView transformImageView;

    /**
     * The screen's names for views held above: the bottom tool row, the reference, the canvas box and
     * the root layout.
     */
    @NonNull
    public final DrawingBottomToolBinding bottomToolbar;

    @NonNull
    public final DrawingReference reference;

    @NonNull
    public final RelativeLayout canvasContainer;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Views are taken by position, and many share a type: seven FrameLayouts, six ImageViews, four
     * TextViews, three RelativeLayouts and three ComposeViews. Passing two of the same type in the
     * wrong order still compiles but binds each field to the other view. Match the call against
     * this parameter list, not against the field declarations, whose order differs.
     */
    public ActivityProDrawingBinding(@NonNull FrameLayout canvasFrame,
        @NonNull DrawingBottomToolBinding bottomToolBinding, @NonNull RelativeLayout menuRelativeLayout,
        @NonNull LinearLayout linearLayout,
        @NonNull TextView textView, @NonNull ColorPopup colorPopup,
        @NonNull DrawingBrushSelectLayoutBinding brushSelectBinding,
        @NonNull FrameLayout brushPreviewFrame, @NonNull ImageView brushImageView,
        @NonNull FrameLayout layerFrame,
        @NonNull ImageView layerImageView, @NonNull RelativeLayout layerRelativeLayout,
        @NonNull FrameLayout menuFrame,
        @NonNull ImageView menuImageView, @NonNull FrameLayout transformFrame,
        @NonNull ImageView transformImageView,
        @NonNull DrawingMenuTransformLayoutBinding menuTransformBinding,
                                        @NonNull RelativeLayout paletteRelativeLayout,
        @NonNull ImageView paletteImageView, @NonNull CustomMultiColorRing multiColorRing,
        @NonNull FavoriteColorPaletteLayoutBinding favoritePaletteBinding,
        @NonNull DrawingFlipTransformLayoutBinding flipTransformBinding,
                                        @NonNull FrameLayout composeFrame,
        @NonNull ComposeView composeView, @NonNull ImageView referenceImageView,
        @NonNull LayerListLayout layerListLayout,
        @NonNull MenuSelectionLayoutBinding menuSelectionBinding,
        @NonNull QuickSettingsContainerLayoutBinding quickSettingsBinding,
        @NonNull DrawingReference drawingReference, @NonNull LinearLayout contentLinearLayout,
        @NonNull TextView contentTextView, @NonNull FrameLayout contentFrame,
        @NonNull TextView titleTextView, @NonNull ComposeView secondComposeView,
                                        @NonNull Toolbar toolbar,
        @NonNull CardView cardView,
        @NonNull ComposeView thirdComposeView, @NonNull TextView footerTextView) {
    // Each argument is first stored under its own name. The last four assignments add the alias
    // names.
    this.canvasFrame = canvasFrame;
    this.bottomToolBinding = bottomToolBinding;
    this.menuRelativeLayout = menuRelativeLayout;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.colorPopup = colorPopup;
    this.brushSelectBinding = brushSelectBinding;
    this.brushPreviewFrame = brushPreviewFrame;
    this.brushImageView = brushImageView;
    this.layerFrame = layerFrame;
    this.layerImageView = layerImageView;
    this.layerRelativeLayout = layerRelativeLayout;
    this.menuFrame = menuFrame;
    this.menuImageView = menuImageView;
    this.transformFrame = transformFrame;
    this.transformImageView = transformImageView;
    this.menuTransformBinding = menuTransformBinding;
    this.paletteRelativeLayout = paletteRelativeLayout;
    this.paletteImageView = paletteImageView;
    this.multiColorRing = multiColorRing;
    this.favoritePaletteBinding = favoritePaletteBinding;
    this.flipTransformBinding = flipTransformBinding;
    this.composeFrame = composeFrame;
    this.composeView = composeView;
    this.referenceImageView = referenceImageView;
    this.layerListLayout = layerListLayout;
    this.menuSelectionBinding = menuSelectionBinding;
    this.quickSettingsBinding = quickSettingsBinding;
    this.drawingReference = drawingReference;
    this.contentLinearLayout = contentLinearLayout;
    this.contentTextView = contentTextView;
    this.contentFrame = contentFrame;
    this.titleTextView = titleTextView;
    this.secondComposeView = secondComposeView;
    this.toolbar = toolbar;
    this.cardView = cardView;
    this.thirdComposeView = thirdComposeView;
    this.footerTextView = footerTextView;
    // The aliases share the objects stored above: bottomToolbar is bottomToolBinding, reference is
    // drawingReference, canvasContainer is menuRelativeLayout and rootLayout is canvasFrame.
    this.bottomToolbar = bottomToolBinding;
    this.reference = drawingReference;
    this.canvasContainer = menuRelativeLayout;
    this.rootLayout = canvasFrame;
}

    /** The first argument is the screen's root layout. */
    @NonNull
    public FrameLayout getRoot() {
        return canvasFrame;
    }
}
