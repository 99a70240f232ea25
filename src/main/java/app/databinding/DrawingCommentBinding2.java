/*
 * Stores eighteen view references as public final fields set once in the constructor, among them a
 * seek bar, a DrawingCommentCanvasView, a DrawingCommentColorView and several button and frame
 * pairs. It accepts no variables and never reports a field change, so subclasses such as
 * DrawingCommentBindingImpl only manage a dirty flag.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.comment.drawing.DrawingCommentCanvasView;
import com.sec.penup.ui.comment.drawing.DrawingCommentColorView;

/**
 * Holds only plain views, with no included bindings, and passes 0 to ViewDataBinding like the other such bases
 * here.
 */
public abstract class DrawingCommentBinding2 extends ViewDataBinding {
    public final ImageButton undoButton;
    public final ImageButton clearButton;
    public final TextView sizeText;
    public final Button saveButton;
    public final SeslSeekBar seekBar;
    public final FrameLayout redoFrame;
    public final FrameLayout clearFrame;
    public final ImageButton redoButton;
    public final ImageButton eraseButton;
    public final FrameLayout eraserFrame;
    public final LinearLayout layoutBar;
    public final DrawingCommentColorView colorView;
    public final RelativeLayout headerLayout;
    public final DrawingCommentCanvasView canvasView;
    public final FrameLayout penFrame;
    public final LinearLayout toolBar;
    public final ImageView previewImage;
    /**
     * Assigned from the constructor's titleText parameter, so the field name differs from the
     * parameter name.
     */
    public final TextView titleLabel;

    /**
     * Parameter order differs from field declaration order. The body assigns each parameter by
     * name, and subclasses must pass views in this parameter order, from seekBar first to
     * headerLayout last.
     */
    public DrawingCommentBinding2(Object bindingComponent, View root, SeslSeekBar seekBar, DrawingCommentCanvasView canvasView, ImageButton undoButton, TextView sizeText, DrawingCommentColorView colorView, LinearLayout toolBar, FrameLayout penFrame, ImageButton eraseButton, FrameLayout eraserFrame, LinearLayout layoutBar, ImageButton redoButton, FrameLayout redoFrame, ImageButton clearButton, FrameLayout clearFrame, Button saveButton, ImageView previewImage, TextView titleText, RelativeLayout headerLayout) {
        super(bindingComponent, root, 0);
        this.seekBar = seekBar;
        this.canvasView = canvasView;
        this.undoButton = undoButton;
        this.sizeText = sizeText;
        this.colorView = colorView;
        this.toolBar = toolBar;
        this.penFrame = penFrame;
        this.eraseButton = eraseButton;
        this.eraserFrame = eraserFrame;
        this.layoutBar = layoutBar;
        this.redoButton = redoButton;
        this.redoFrame = redoFrame;
        this.clearButton = clearButton;
        this.clearFrame = clearFrame;
        this.saveButton = saveButton;
        this.previewImage = previewImage;
        this.titleLabel = titleText;
        this.headerLayout = headerLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setVariable() never stores anything here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever marks this binding dirty.
        return false;
    }
}
