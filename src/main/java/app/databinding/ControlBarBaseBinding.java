/*
 * Stores a control bar's previous, next, play and stop buttons, its seek bar and its title text as
 * public final fields filled once by the subclass constructor. The parameter order (prev, next,
 * play, stop, seek bar, title) differs from field order, so callers must pass views in that order.
 * No variables or field changes are handled.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class ControlBarBaseBinding extends ViewDataBinding {
    public final ImageButton nextButton;
    public final ImageButton playButton;
    public final ImageButton prevButton;
    public final SeslSeekBar seekBar;
    public final ImageButton stopButton;
    public final TextView titleText;

    public ControlBarBaseBinding(Object _bindingComponent, View _root, ImageButton prevButton, ImageButton nextButton, ImageButton playButton, ImageButton stopButton, SeslSeekBar seekBar, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.seekBar = seekBar;
        this.titleText = titleText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
