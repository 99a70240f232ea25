/*
 * Runs one of eleven numbered color actions, or a default, on the object passed to accept. value
 * is the color, sound id or visibility that the chosen action needs. Cases 0 to 2 forward value to
 * ColorSettingsTabsFragment.notifyColorChanged, and cases 3 and 7 call propagateColor on a slider
 * or wheel fragment. Four cases set the shared ColorSettingsModel color, case 9 plays a SoundPool
 * sound, and case 10 sets a panel's visibility. Any other action opens ColorSettingsActivity with
 * value as the eyedropper color.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import android.content.Intent;
import android.media.SoundPool;

import androidx.fragment.app.Fragment;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.BaseColorSettingsFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSliderFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorWheelFragment;
import com.sec.penup.ui.setup.SetupButtonStyler;

import java.util.function.Consumer;

public final class ColorSettingsAction implements Consumer {
    public final int action;
    public final int value;

    /**
     * Arguments are (value, action) with value first; swapping them selects the wrong case and
     * passes the wrong number.
     */
    public ColorSettingsAction(int i, int action) {
        this.action = action;
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                Fragment fragment = (BaseColorSettingsFragment) obj;
                // The cast above already rejects other types, so this check fails only for null.
                // The color is forwarded only when the parent is a ColorSettingsTabsFragment.
                if (fragment instanceof BaseColorSettingsFragment) {
                    Fragment parentFragment = fragment.getParentFragment();
                    if (parentFragment instanceof ColorSettingsTabsFragment) {
                        ((ColorSettingsTabsFragment) parentFragment).notifyColorChanged(this.value);
                    }
                }
                return;
            case 1:
                ColorSettingsTabsFragment colorSettingsFragment = (ColorSettingsTabsFragment) obj;
                // The swatch and hex views are updated after the active tab is synced to the same
                // color.
                colorSettingsFragment.notifyColorChanged(this.value);
                return;
            case 2:
                ((ColorSettingsTabsFragment) obj).notifyColorChanged(this.value);
                return;
            case 3:
                ((BaseColorSettingsFragment) (ColorSliderFragment) obj).propagateColor(this.value);
                return;
            case 4:
            case 5:
            case 6:
            case 8:
                // Cases 4 (ColorSliderFragment), 5 (ColorSwatchesFragment), 6 (ColorWheelFragment)
                // and 8 (NewColorPaletteFragment) set the shared colour model, which all colour
                // pages read.
                ColorSettingsModel.getInstance().setColor(this.value);
                return;
            case 7:
                ((BaseColorSettingsFragment) (ColorWheelFragment) obj).propagateColor(this.value);
                return;
            case 9:
                SoundPool soundPool = (SoundPool) obj;
                // Plays sound id value at full left and right volume, priority 0, no loop, at
                // normal rate 1.0.
                soundPool.play(this.value, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            case 10:
                // The binding has no status view in any version; its detail panel is the status part shown under the check box.
                ((SetupButtonStyler) obj).binding.detailPanel.setVisibility(this.value);
                return;
            default:
        }

        // On the default path obj must be a BaseActivity. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
        // existing ColorSettingsActivity forward instead of stacking another.
        BaseActivity baseActivity = (BaseActivity) obj;
        Intent intent = new Intent(baseActivity, ColorSettingsActivity.class);
        intent.putExtra("color_from_eyedropper_for_color_palette_creation", this.value);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        baseActivity.startActivityChecked(intent, false);
    }
}
