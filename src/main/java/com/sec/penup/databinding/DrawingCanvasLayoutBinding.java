/*
 * Binds the drawing canvas layout under a RelativeLayout root: the canvas, the zoom layout and
 * zoom ratio text, and the reset-canvas container with its icon and text. bind requires twelve
 * children, among them zoom-in and zoom-out buttons with their icons, a replay ViewStub and a
 * rotate angle text. The binding keeps only six of the twelve, plus the root. The first missing
 * child ends bind with a NullPointerException that names its id.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.R;

public final class DrawingCanvasLayoutBinding {
    public final RelativeLayout rootView;

    public final RelativeLayout canvasView;

    public final LinearLayout zoomLayout;

    public final ImageView resetCanvasIcon;

    public final LinearLayout resetCanvasContainer;

    public final TextView resetCanvasText;

    public final TextView zoomRatioText;

    public DrawingCanvasLayoutBinding(RelativeLayout rootView, RelativeLayout canvasView,
            LinearLayout zoomLayout, ImageView resetCanvasIcon,
            LinearLayout resetCanvasContainer, TextView resetCanvasText, TextView zoomRatioText) {
        this.rootView = rootView;
        this.canvasView = canvasView;
        this.zoomLayout = zoomLayout;
        this.resetCanvasIcon = resetCanvasIcon;
        this.resetCanvasContainer = resetCanvasContainer;
        this.resetCanvasText = resetCanvasText;
        this.zoomRatioText = zoomRatioText;
    }

    public static DrawingCanvasLayoutBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException before a missing child could be reported.
        RelativeLayout rootView = (RelativeLayout) view;
        int id;
        missing_id: {
        id = R.id.canvas_view;
        RelativeLayout canvasView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (canvasView == null) {
            break missing_id;
        }

        // The zoom buttons and their icons are required here but are not passed to the
        // constructor.
        id = R.id.drawing_dex_zoom_in_button;
        FrameLayout drawingDexZoomInButton = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (drawingDexZoomInButton == null) {
            break missing_id;
        }

        id = R.id.drawing_dex_zoom_in_button_icon;
        ImageView drawingDexZoomInButtonIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (drawingDexZoomInButtonIcon == null) {
            break missing_id;
        }

        id = R.id.drawing_dex_zoom_out_button;
        FrameLayout drawingDexZoomOutButton = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (drawingDexZoomOutButton == null) {
            break missing_id;
        }

        id = R.id.drawing_dex_zoom_out_button_icon;
        ImageView drawingDexZoomOutButtonIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (drawingDexZoomOutButtonIcon == null) {
            break missing_id;
        }

        id = R.id.drawing_zoom_layout;
        LinearLayout zoomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (zoomLayout == null) {
            break missing_id;
        }

        id = R.id.icon_reset_canvas;
        ImageView resetCanvasIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (resetCanvasIcon == null) {
            break missing_id;
        }

        // A ViewStub removes itself from the hierarchy when it inflates, so binding after that
        // fails here unless another view carries replay_view_stub.
        id = R.id.replay_view_stub;
        ViewStub replayViewStub = (ViewStub) ViewBindings.findChildViewById(view, id);
        if (replayViewStub == null) {
            break missing_id;
        }

        id = R.id.reset_canvas_container;
        LinearLayout resetCanvasContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (resetCanvasContainer == null) {
            break missing_id;
        }

        id = R.id.reset_canvas_text;
        TextView resetCanvasText = (TextView) ViewBindings.findChildViewById(view, id);
        if (resetCanvasText == null) {
            break missing_id;
        }

        // rotate_angle_text must exist, but no field keeps it.
        id = R.id.rotate_angle_text;
        TextView rotateAngleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (rotateAngleText == null) {
            break missing_id;
        }

        id = R.id.zoom_ratio_text;
        TextView zoomRatioText = (TextView) ViewBindings.findChildViewById(view, id);
        if (zoomRatioText == null) {
            break missing_id;
        }

        return new DrawingCanvasLayoutBinding(rootView, canvasView, zoomLayout,
                resetCanvasIcon, resetCanvasContainer, resetCanvasText, zoomRatioText);
        }
        // Example: if canvas_view is found but drawing_dex_zoom_in_button is missing, id is that
        // button's id here and the message names it; the zoom layout and reset views are never
        // looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
