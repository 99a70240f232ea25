package seekbar;

import android.widget.SeekBar;

/**
 * The SeekBar listener that the quick settings sliders hand to their slider view
 * (QuickSettingsSliderView.listener): the view passes its SeekBar's events on to it.
 */
public interface SeekBarChangeAdapter extends SeekBar.OnSeekBarChangeListener {
}
