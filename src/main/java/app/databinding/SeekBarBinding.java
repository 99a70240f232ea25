/*
 * Abstract binding that holds a frame layout, a seek bar and four image views (eraser, penup,
 * checker, chooser) for a slider control. It accepts no variables and observes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {
    public final ImageView eraser;
    public final FrameLayout layout;
    public final ImageView penup;
    public final SeekBar penupSeekBar;
    public final ImageView pupChecker;
    public final ImageView pupChooser;

    /**
     * The seek bar parameter is named seekBar but is stored as penupSeekBar; four parameters share
     * ImageView, so their order must be kept.
     */
    public SeekBarBinding(Object component, View root, ImageView eraser, FrameLayout layout, ImageView penup, SeekBar seekBar, ImageView pupChecker, ImageView pupChooser) {
        // The 0 declares no observable fields, consistent with onFieldChange returning false.
        super(component, root, 0);
        this.eraser = eraser;
        this.layout = layout;
        this.penup = penup;
        this.penupSeekBar = seekBar;
        this.pupChecker = pupChecker;
        this.pupChooser = pupChooser;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
