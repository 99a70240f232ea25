/*
 * Keeps final references to the parts of a quick-settings panel: a preview image, size and opacity
 * QuickSettingsSliderViews, the LinearLayout that holds the sliders, a close image and the
 * RelativeLayout root panel. The values come once from the subclass constructor. setVariable() and
 * onFieldChange() return false, so nothing is bound from variables or observables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;

public abstract class QuickSettingsBaseBinding extends ViewDataBinding {
    public final ImageView closeImage;
    public final QuickSettingsSliderView opacitySlider;
    public final ImageView previewImage;
    public final RelativeLayout rootPanel;
    public final QuickSettingsSliderView sizeSlider;
    public final LinearLayout sliderPanel;

    /**
     * Both sliders have the same type, so only their order tells them apart: the first is
     * sizeSlider and the second is opacitySlider. Likewise, the first ImageView is previewImage.
     */
    public QuickSettingsBaseBinding(Object componentHolder, View view, ImageView imageView, QuickSettingsSliderView quickSettingsSliderView, LinearLayout linearLayout, QuickSettingsSliderView quickSettingsSliderView2, ImageView imageView2, RelativeLayout relativeLayout) {
        super(componentHolder, view, 0);
        this.previewImage = imageView;
        this.sizeSlider = quickSettingsSliderView;
        this.sliderPanel = linearLayout;
        this.opacitySlider = quickSettingsSliderView2;
        this.closeImage = imageView2;
        this.rootPanel = relativeLayout;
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
