/*
 * One click listener class serves several toolbar buttons, with kind choosing the behaviour. Kind
 * 0 toggles the eraser only when eraserButton exists and is enabled, and kind 1 toggles it
 * unconditionally. Any other kind dispatches on the clicked view's Integer tag to zoom, switch
 * layout, undo or redo, and each of those actions then closes pen settings.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.View;

import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;

public final class ToolbarClickListener implements View.OnClickListener {

    public final SpenBasicPaintingBaseActivity activity;

    public final int kind;

    public ToolbarClickListener(SpenBasicPaintingBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        SpenBasicPaintingBaseActivity activity = this.activity;

        switch (this.kind) {

            case 0:
                if (activity.eraserButton != null && activity.eraserButton.isEnabled()) {
                    activity.toggleEraser();
                    return;
                }
                return;

            case 1:

                final int DEFAULT = SpenBasicPaintingBaseActivity.NONE;
                activity.toggleEraser();
                return;

            default:

                final int DEFAULT_INT = SpenBasicPaintingBaseActivity.NONE;
                // A missing or non-Integer tag becomes 0, which matches no case, and tag 3 or any
                // unknown value also does nothing.
                switch (view.getTag() instanceof Integer ? (Integer) view.getTag() : 0) {
                    case 5:
                        final SpenPaintingSurfaceView paintingView = activity.paintingView;
                        // Without a painting view or positioner the zoom is skipped, but pen
                        // settings still close.
                        if (paintingView != null && paintingView.getPositioner() != null) {
                            final float scale = paintingView.getPositioner().getScale();
                            // Tag 5 scales by 0.9 about (0,0), so 2.0 becomes 1.8. Tag 4 divides
                            // by 0.9, turning 1.8 back into 2.0 apart from float rounding.
                            paintingView.getPositioner().setScale(scale * 0.9f, 0.0f, 0.0f);
                        }
                        activity.hidePenSettings();
                        return;

                    case 4:
                        final SpenPaintingSurfaceView paintingView2 = activity.paintingView;
                        if (paintingView2 != null && paintingView2.getPositioner() != null) {
                            final float scale2 = paintingView2.getPositioner().getScale();
                            paintingView2.getPositioner().setScale(scale2 / 0.9f, 0.0f, 0.0f);
                        }
                        activity.hidePenSettings();
                        return;

                    case 6:
                        // Flipped before initDrawingLayout, so the rebuilt layout sees the new
                        // value.
                        activity.useAltDescription = !activity.useAltDescription;
                        activity.initDrawingLayout();
                        activity.hidePenSettings();
                        return;

                    case 1:
                        activity.undo();
                        activity.hidePenSettings();
                        return;

                    case 2:
                        activity.redo();
                        activity.hidePenSettings();
                        return;

                    default:
                        return;

                }

        }
    }
}
