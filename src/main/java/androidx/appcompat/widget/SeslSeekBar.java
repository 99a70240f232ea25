/*
 * Lets callers receive the SeslSeekBar itself in seek bar callbacks instead of the platform
 * SeekBar. setOnSeekBarChangeListener wraps the given listener in a platform listener that
 * forwards each of the three callbacks with this instance; passing null removes any listener.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The maker's seek bar: a {@link SeekBar} whose change listener is handed the SeslSeekBar itself.
 */
public class SeslSeekBar extends AppCompatSeekBar {

    /** Told of progress changes and of the start and end of a drag, like the platform listener. */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeslSeekBar seekBar);

        void onStopTrackingTouch(SeslSeekBar seekBar);
    }

    public SeslSeekBar(Context context) {
        this(context, null);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        // Falls back to the platform seek bar style when no style attribute is given.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeslSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // A null listener clears the platform listener instead of being wrapped, as a wrapper
        // around null would throw on the first callback.
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        // Each call replaces the earlier wrapper, so only the last listener set hears changes.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(SeslSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(SeslSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(SeslSeekBar.this);
            }
        });
    }
}
