/*
 * Binds the main drawing toolbar row from a view that is already inflated. bind finds, in a fixed
 * order, the bottom toolbar, which it wraps in its own DrawingBottomToolBinding, and twelve
 * buttons and their background frames. It stops at the first view it cannot find and throws for
 * it. Only after every lookup succeeds does it cast the root to LinearLayout and build the
 * binding, so a binding that exists holds a non-null reference in every field.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;

/**
 * Binds drawing_main_tool: the bottom tool row and the main tool buttons, each paired with the
 * frame behind it (timelapse, clipboard, undo, redo, layer, hide). ToolbarInflateHandler builds it
 * after looking up every view; ProDraviRenController reads the buttons.
 */
public final class DrawingMainToolBinding {
    /**
     * A nested binding, built by bind from the child view with id bottom_toolbar, not the view
     * itself.
     */
    public final DrawingBottomToolBinding bottomToolbar;
    public final ImageButton clipboardButton;
    public final FrameLayout clipboardButtonBackground;
    /**
     * Public here, unlike in most bindings. It is the same view that was passed to bind, cast to
     * LinearLayout.
     */
    public final LinearLayout rootView;
    public final ImageButton hideToolButton;
    public final FrameLayout hideToolButtonBackground;
    public final ImageButton layerButton;
    public final FrameLayout layerButtonBackground;
    public final ImageButton redoButton;
    public final FrameLayout redoButtonBackground;
    public final ImageButton timelapseButton;
    public final FrameLayout timelapseButtonBackground;
    public final ImageButton undoButton;
    public final FrameLayout undoButtonBackground;

    /**
     * The root is the fourth parameter, between the clipboard pair and the hide pair, because the
     * arguments follow the alphabetical order of the ids. The ImageButton and FrameLayout pairs
     * share types, so a swapped argument still compiles.
     */
    public DrawingMainToolBinding(DrawingBottomToolBinding bottomToolbar, ImageButton clipboardButton,
            FrameLayout clipboardButtonBackground, LinearLayout rootView, ImageButton hideToolButton,
            FrameLayout hideToolButtonBackground, ImageButton layerButton, FrameLayout layerButtonBackground,
            ImageButton redoButton, FrameLayout redoButtonBackground, ImageButton timelapseButton,
            FrameLayout timelapseButtonBackground, ImageButton undoButton, FrameLayout undoButtonBackground) {
        this.bottomToolbar = bottomToolbar;
        this.clipboardButton = clipboardButton;
        this.clipboardButtonBackground = clipboardButtonBackground;
        this.rootView = rootView;
        this.hideToolButton = hideToolButton;
        this.hideToolButtonBackground = hideToolButtonBackground;
        this.layerButton = layerButton;
        this.layerButtonBackground = layerButtonBackground;
        this.redoButton = redoButton;
        this.redoButtonBackground = redoButtonBackground;
        this.timelapseButton = timelapseButton;
        this.timelapseButtonBackground = timelapseButtonBackground;
        this.undoButton = undoButton;
        this.undoButtonBackground = undoButtonBackground;
    }

    /**
     * Binds drawing_main_tool from its root, the row that drawing_custom_toolbar_view holds: each
     * lookup names its id first, so the exception names the first view that is missing.
     */
    public static DrawingMainToolBinding bind(View view) {
        // Always holds the id of the lookup in progress. After a break it is the id that came back
        // null, and the throw below uses it to name that id.
        int id;
        // A labelled block: each null result breaks out to the throw, and only a full set of
        // lookups reaches the return inside it.
        missing_id: {
        id = R.id.bottom_toolbar;
        // ViewBindings.findChildViewById searches the children of view and their descendants, not
        // view itself, so a root that carried one of these ids would not count as a match.
        View bottomToolbar = ViewBindings.findChildViewById(view, id);
        if (bottomToolbar == null) {
            break missing_id;
        }
        // Binds the nested toolbar as soon as it is found, before the remaining buttons are
        // checked, so a failure inside DrawingBottomToolBinding.bind throws from there first, even
        // if later buttons are also missing.
        DrawingBottomToolBinding bottomToolBinding = DrawingBottomToolBinding.bind(bottomToolbar);
        id = R.id.clipboard_btn;
        // The cast comes after the null test is set up, but a view that exists with the wrong type
        // fails here with a ClassCastException, not the missing-view exception.
        ImageButton clipboardButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (clipboardButton == null) {
            break missing_id;
        }
        id = R.id.clipboard_btn_bg_layout;
        FrameLayout clipboardButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (clipboardButtonBackground == null) {
            break missing_id;
        }
        id = R.id.hide_tool_btn;
        ImageButton hideToolButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (hideToolButton == null) {
            break missing_id;
        }
        id = R.id.hide_tool_btn_bg_layout;
        FrameLayout hideToolButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (hideToolButtonBackground == null) {
            break missing_id;
        }
        id = R.id.layer_btn;
        ImageButton layerButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (layerButton == null) {
            break missing_id;
        }
        id = R.id.layer_btn_bg_layout;
        FrameLayout layerButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (layerButtonBackground == null) {
            break missing_id;
        }
        id = R.id.redo_btn;
        ImageButton redoButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (redoButton == null) {
            break missing_id;
        }
        id = R.id.redo_btn_bg_layout;
        FrameLayout redoButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (redoButtonBackground == null) {
            break missing_id;
        }
        id = R.id.timelapse_btn;
        ImageButton timelapseButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (timelapseButton == null) {
            break missing_id;
        }
        id = R.id.timelapse_btn_bg_layout;
        FrameLayout timelapseButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (timelapseButtonBackground == null) {
            break missing_id;
        }
        // The last pair looked up. For example, if only undo_btn_bg_layout is absent, the loop
        // reaches this point with every earlier field found, id is then undo_btn_bg_layout, and
        // the message ends with id/undo_btn_bg_layout.
        id = R.id.undo_btn;
        ImageButton undoButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (undoButton == null) {
            break missing_id;
        }
        id = R.id.undo_btn_bg_layout;
        FrameLayout undoButtonBackground = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (undoButtonBackground == null) {
            break missing_id;
        }
        // The root must be a LinearLayout, or this cast throws.
        return new DrawingMainToolBinding(bottomToolBinding, clipboardButton, clipboardButtonBackground,
                (LinearLayout) view, hideToolButton, hideToolButtonBackground, layerButton, layerButtonBackground,
                redoButton, redoButtonBackground, timelapseButton, timelapseButtonBackground,
                undoButton, undoButtonBackground);
        }
        // Reached only by a break, which happens when a lookup returns null. getResourceName turns
        // the numeric id into its package:id/name string; an id with no resource name would make
        // this call throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
