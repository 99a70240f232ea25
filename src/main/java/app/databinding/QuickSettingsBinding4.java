/*
 * Holds final references to a quick settings strip: brush and eraser icons, a RelativeLayout, a
 * button row and a QuickSettingsSliderView. Each is stored once from the constructor. The binding
 * observes no fields and accepts no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;

public abstract class QuickSettingsBinding4 extends ViewDataBinding {
    public final ImageView brushIcon;
    public final ImageView eraserIcon;
    public final RelativeLayout sliderLayout;
    public final LinearLayout buttonRow;
    public final QuickSettingsSliderView slider;

    public QuickSettingsBinding4(Object bindingComponent, View root, ImageView brushIcon, ImageView eraserIcon, RelativeLayout sliderLayout, LinearLayout buttonRow, QuickSettingsSliderView slider) {
        // A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0);
        this.brushIcon = brushIcon;
        this.eraserIcon = eraserIcon;
        this.sliderLayout = sliderLayout;
        this.buttonRow = buttonRow;
        this.slider = slider;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
