/*
 * Holds final references to the views of a color panel: the swatch strip, a custom color picker, a
 * ViewPager2 of color sets with its page indicator, and the settings controls around them. A
 * concrete subclass such as ColorSettingsBinding5 takes each view out of its mapped slot array and
 * passes it here. The constructor stores every one in the field of the same name. At this level
 * the binding observes no fields and accepts no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public abstract class ColorPanelBinding extends ViewDataBinding {
    public final LinearLayout colorSwatchesLayout;
    public final ImageView colorSwatchesColorSet;
    public final LinearLayout colorSwatchesMoreColors;
    public final ImageView colorSwatchesExpand;
    public final ConstraintLayout layoutRoot;
    public final CustomColorPickerView colorPicker;
    public final FrameLayout colorSettingsLayout;
    public final ImageView colorSettingsClose;
    public final ImageView colorSettingsExpand;
    public final ImageView colorSettingsBack;
    public final ViewPager2 colorsetPager;
    public final FrameLayout colorSettingsLayout1;
    public final LinearLayout layoutDone;
    public final ImageView colorSettingsHelp;
    public final PageIndicator colorSettingsPageIndicator;
    public final ImageView colorSettingsDone;

    /**
     * ColorSettingsBinding5's super call passes slot casts by position, so reordering these
     * parameters needs the same change there. For example, colorSettingsLayout receives slot 5 and
     * colorSettingsLayout1 receives slot 2.
     */
    public ColorPanelBinding(Object bindingComponent, View root, LinearLayout colorSwatchesLayout, ImageView colorSwatchesColorSet, LinearLayout colorSwatchesMoreColors, ImageView colorSwatchesExpand, ConstraintLayout layoutRoot, CustomColorPickerView colorPicker, FrameLayout colorSettingsLayout, ImageView colorSettingsClose, ImageView colorSettingsExpand, ImageView colorSettingsBack, ViewPager2 colorsetPager, FrameLayout colorSettingsLayout1, LinearLayout layoutDone, ImageView colorSettingsHelp, PageIndicator colorSettingsPageIndicator, ImageView colorSettingsDone) {
        // A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0);
        this.colorSwatchesLayout = colorSwatchesLayout;
        this.colorSwatchesColorSet = colorSwatchesColorSet;
        this.colorSwatchesMoreColors = colorSwatchesMoreColors;
        this.colorSwatchesExpand = colorSwatchesExpand;
        this.layoutRoot = layoutRoot;
        this.colorPicker = colorPicker;
        this.colorSettingsLayout = colorSettingsLayout;
        this.colorSettingsClose = colorSettingsClose;
        this.colorSettingsExpand = colorSettingsExpand;
        this.colorSettingsBack = colorSettingsBack;
        this.colorsetPager = colorsetPager;
        this.colorSettingsLayout1 = colorSettingsLayout1;
        this.layoutDone = layoutDone;
        this.colorSettingsHelp = colorSettingsHelp;
        this.colorSettingsPageIndicator = colorSettingsPageIndicator;
        this.colorSettingsDone = colorSettingsDone;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so there is never a change to react to.
        return false;
    }
}
