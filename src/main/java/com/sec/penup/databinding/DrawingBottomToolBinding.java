/*
 * Binds the bottom tool row of the drawing screen, a LinearLayout root with seven tool buttons:
 * brush, eraser, fill, guide, selection, smudge and transform. Each button is an ImageButton with
 * its own FrameLayout background, and the row also has start and end divider views. bind checks
 * the sixteen children one by one and passes them, with the root, to the constructor, which keeps
 * all seventeen as public final fields. The first child that cannot be found ends bind with a
 * NullPointerException that names its id, so no partly bound object is returned.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sec.penup.R;

public final class DrawingBottomToolBinding {
    public final ImageButton brushButton;

    public final FrameLayout brushButtonBackground;

    /**
     * The root view itself, held under a tool-row name; there is no separate rootView field.
     */
    public final LinearLayout bottomToolRoot;

    /**
     * A plain View: bind does no cast on either divider, so a view of any type with these ids is
     * accepted.
     */
    public final View dividerEnd;

    public final View dividerStart;

    public final ImageButton eraserButton;

    public final FrameLayout eraserButtonBackground;

    public final ImageButton fillButton;

    public final FrameLayout fillButtonBackground;

    public final ImageButton guideButton;

    public final FrameLayout guideButtonBackground;

    public final ImageButton selectionButton;

    public final FrameLayout selectionButtonBackground;

    public final ImageButton smudgeButton;

    public final FrameLayout smudgeButtonBackground;

    public final ImageButton transformButton;

    public final FrameLayout transformButtonBackground;

    /**
     * Arguments run in field order, not grouped by tool: the root sits third, between the brush
     * pair and the dividers, so a caller must keep that position.
     */
    public DrawingBottomToolBinding(ImageButton brushButton, FrameLayout brushButtonBackground,
            LinearLayout bottomToolRoot, View dividerEnd, View dividerStart,
            ImageButton eraserButton, FrameLayout eraserButtonBackground, ImageButton fillButton,
            FrameLayout fillButtonBackground, ImageButton guideButton,
            FrameLayout guideButtonBackground, ImageButton selectionButton,
            FrameLayout selectionButtonBackground, ImageButton smudgeButton,
            FrameLayout smudgeButtonBackground, ImageButton transformButton,
            FrameLayout transformButtonBackground) {
        this.brushButton = brushButton;
        this.brushButtonBackground = brushButtonBackground;
        this.bottomToolRoot = bottomToolRoot;
        this.dividerEnd = dividerEnd;
        this.dividerStart = dividerStart;
        this.eraserButton = eraserButton;
        this.eraserButtonBackground = eraserButtonBackground;
        this.fillButton = fillButton;
        this.fillButtonBackground = fillButtonBackground;
        this.guideButton = guideButton;
        this.guideButtonBackground = guideButtonBackground;
        this.selectionButton = selectionButton;
        this.selectionButtonBackground = selectionButtonBackground;
        this.smudgeButton = smudgeButton;
        this.smudgeButtonBackground = smudgeButtonBackground;
        this.transformButton = transformButton;
        this.transformButtonBackground = transformButtonBackground;
    }

    public static DrawingBottomToolBinding bind(View view) {
        int id;
        // Breaking out of this block skips the return; id still holds the failed lookup's id for
        // the message after the block.
        missing_id: {
        id = R.id.brush_btn;
        ImageButton brushButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (brushButton == null) {
            break missing_id;
        }

        // Each button id has a matching _bg_layout id and both are required, so a layout that has
        // a button but no background frame fails bind.
        id = R.id.brush_btn_bg_layout;
        FrameLayout brushButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (brushButtonBackground == null) {
            break missing_id;
        }

        // This cast comes after the brush pair, so a root that is not a LinearLayout throws
        // ClassCastException only when those two views are present.
        LinearLayout bottomToolRoot = (LinearLayout) view;

        id = R.id.divider_end;
        // No cast here, so the divider only has to exist.
        View dividerEnd = ViewBindings.findChildViewById(view, id);
        if (dividerEnd == null) {
            break missing_id;
        }

        id = R.id.divider_start;
        View dividerStart = ViewBindings.findChildViewById(view, id);
        if (dividerStart == null) {
            break missing_id;
        }

        id = R.id.eraser_btn;
        ImageButton eraserButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (eraserButton == null) {
            break missing_id;
        }

        id = R.id.eraser_btn_bg_layout;
        FrameLayout eraserButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (eraserButtonBackground == null) {
            break missing_id;
        }

        id = R.id.fill_btn;
        ImageButton fillButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (fillButton == null) {
            break missing_id;
        }

        id = R.id.fill_btn_bg_layout;
        FrameLayout fillButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (fillButtonBackground == null) {
            break missing_id;
        }

        id = R.id.guide_btn;
        ImageButton guideButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (guideButton == null) {
            break missing_id;
        }

        id = R.id.guide_btn_bg_layout;
        FrameLayout guideButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (guideButtonBackground == null) {
            break missing_id;
        }

        id = R.id.selection_btn;
        ImageButton selectionButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (selectionButton == null) {
            break missing_id;
        }

        id = R.id.selection_btn_bg_layout;
        FrameLayout selectionButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (selectionButtonBackground == null) {
            break missing_id;
        }

        id = R.id.smudge_btn;
        ImageButton smudgeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (smudgeButton == null) {
            break missing_id;
        }

        id = R.id.smudge_btn_bg_layout;
        FrameLayout smudgeButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (smudgeButtonBackground == null) {
            break missing_id;
        }

        id = R.id.transform_btn;
        ImageButton transformButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (transformButton == null) {
            break missing_id;
        }

        id = R.id.transform_btn_bg_layout;
        FrameLayout transformButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (transformButtonBackground == null) {
            break missing_id;
        }

        // Reached only when all sixteen lookups have returned non-null.
        return new DrawingBottomToolBinding(brushButton, brushButtonBackground,
                bottomToolRoot, dividerEnd, dividerStart, eraserButton, eraserButtonBackground,
                fillButton, fillButtonBackground, guideButton, guideButtonBackground,
                selectionButton, selectionButtonBackground, smudgeButton, smudgeButtonBackground,
                transformButton, transformButtonBackground);
        }
        // Example: if smudge_btn exists but smudge_btn_bg_layout does not, the checks pass through
        // the selection pair and break at smudge_btn_bg_layout, and the message ends with that
        // id's full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
