package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.r_2;

/**
 * Holds the control-bar views for a subclass. Every field is final and is set only once, in the
 * constructor.
 */
public abstract class ControlBarBaseBinding extends r_2 {
    public final ImageButton nextButton;
    public final ImageButton playButton;
    public final ImageButton prevButton;
    public final SeslSeekBar seekBar;
    public final ImageButton stopButton;
    public final TextView titleText;

    public ControlBarBaseBinding(Object _bindingComponent, View _root, ImageButton prevButton, ImageButton nextButton, ImageButton playButton, ImageButton stopButton, SeslSeekBar seekBar, TextView titleText) {
        // Passes 0 here. The bases in this package that hold a nested binding field pass 1.
        super(0, _root, _bindingComponent);
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.seekBar = seekBar;
        this.titleText = titleText;
    }
}
