/*
 * Holds the views of a seek bar panel: a top and a bottom panel, a label, a close button, the seek
 * bar and its value text. Each view is stored in a final field, with zero observed local fields
 * and both overrides returning false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

public abstract class SeekBarPanelBinding2 extends ViewDataBinding {

    public final RelativeLayout bottomPanel;
    public final ImageButton closeButton;
    public final SeslSeekBar seekBar;
    public final TextView valueText;
    public final LinearLayout topPanel;
    public final TextView label;

    /**
     * label and valueText are both TextView and positional, so swapping them compiles but shows
     * text in the wrong view.
     */
    public SeekBarPanelBinding2(Object bindings, View root, LinearLayout topPanel, RelativeLayout bottomPanel, TextView label, ImageButton closeButton, SeslSeekBar seekBar, TextView valueText) {
        super(bindings, root, 0);
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.label = label;
        this.closeButton = closeButton;
        this.seekBar = seekBar;
        this.valueText = valueText;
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
