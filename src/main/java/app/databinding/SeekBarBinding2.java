/*
 * Abstract binding for a seek-bar panel that holds a title, a subtitle, a divider, the seek bar, a
 * value label and two end labels. It accepts no variables and observes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding2 extends ViewDataBinding {

    /**
     * Typed as a plain View, so any view class can serve as the divider.
     */
    public final View dividerView;

    public final TextView maxLabelView;

    public final TextView minLabelView;

    public final SeekBar seekBar;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView valueView;

    /**
     * The parameter order (title, subtitle, divider, seek bar, value, then the two labels) differs
     * from the field order; the second-to-last TextView becomes minLabelView and the last becomes
     * maxLabelView.
     */
    public SeekBarBinding2(Object obj, View view, TextView titleView, TextView subtitleView, View dividerView, SeekBar seekBar, TextView valueView, TextView minLabelView, TextView maxLabelView) {
        // Zero observed local fields.
        super(obj, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
        this.seekBar = seekBar;
        this.valueView = valueView;
        this.minLabelView = minLabelView;
        this.maxLabelView = maxLabelView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
