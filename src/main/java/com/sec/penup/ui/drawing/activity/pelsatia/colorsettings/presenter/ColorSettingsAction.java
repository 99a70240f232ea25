package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import android.content.Intent;
import android.media.SoundPool;

import androidx.fragment.app.Fragment;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.BaseColorFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorBarFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment2;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSliderFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorTabFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment;
import com.sec.penup.ui.main.MainBaseActivity;
import com.sec.penup.ui.setup.SetupButtonStyler;

import colorcallbacks.ColorTabsCallback;
import colormodels.ColorSettingsModel;

import java.util.function.Consumer;

/**
 * action decides what obj is cast to and what is done with value. An obj of the wrong type throws
 * ClassCastException.
 */
public final class ColorSettingsAction implements Consumer {
    public final int action;
    public final int value;

    /**
     * The first argument is the value and the second is the action.
     */
    public ColorSettingsAction(int i, int action) {
        this.action = action;
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                // The cast runs before the instanceof check, so a wrong type throws here. The
                // check only filters out null.
                Fragment fragment = (ColorTabFragment) obj;
                if (fragment instanceof ColorTabFragment) {
                    Fragment parentFragment = fragment.getParentFragment();
                    // Forwards only when the fragment sits inside a ColorSettingsTabsFragment.
                    // Otherwise nothing happens.
                    if (parentFragment instanceof ColorSettingsTabsFragment) {
                        ((ColorSettingsTabsFragment) parentFragment).selectColorFromTab(this.value);
                    }
                }
                return;
            case 1:
                ColorSettingsFragment2 colorSettingsFragment = (ColorSettingsFragment2) obj;
                // The swatch is updated before the other fragments are synced to the same color.
                colorSettingsFragment.setSwatchColor(this.value);
                colorSettingsFragment.syncFragments(this.value);
                return;
            case 2:
                ((ColorSettingsTabsFragment) (ColorTabsCallback) obj).selectColorFromTab(this.value);
                return;
            case 3:
                ((BaseColorFragment) (ColorSliderFragment) obj).setSelectedColor(this.value);
                return;
            case 4:
                ColorSliderFragment colorSliderFragment = (ColorSliderFragment) obj;
                // Cases 4, 5, 6 and 8 set the color on the fragment's model and do nothing while
                // model is null.
                ColorSettingsModel colorSettingsModel = ((BaseColorFragment) colorSliderFragment).model;
                if (colorSettingsModel != null) {
                    colorSettingsModel.setColor(this.value);
                    return;
                }
                return;
            case 5:
                ColorPaletteFragment colorPaletteFragment = (ColorPaletteFragment) obj;
                ColorSettingsModel colorSettingsModel2 = ((BaseColorFragment) colorPaletteFragment).model;
                if (colorSettingsModel2 != null) {
                    colorSettingsModel2.setColor(this.value);
                    return;
                }
                return;
            case 6:
                ColorBarFragment colorBarFragment = (ColorBarFragment) obj;
                ColorSettingsModel colorSettingsModel3 = ((BaseColorFragment) colorBarFragment).model;
                if (colorSettingsModel3 != null) {
                    colorSettingsModel3.setColor(this.value);
                    return;
                }
                return;
            case 7:
                ((BaseColorFragment) (ColorBarFragment) obj).setSelectedColor(this.value);
                return;
            case 8:
                NewColorPaletteFragment newColorPaletteFragment = (NewColorPaletteFragment) obj;
                ColorSettingsModel colorSettingsModel4 = ((BaseColorFragment) newColorPaletteFragment).model;
                if (colorSettingsModel4 != null) {
                    colorSettingsModel4.setColor(this.value);
                    return;
                }
                return;
            case 9:
                SoundPool soundPool = (SoundPool) obj;
                int i = MainBaseActivity.DEFAULT_POPUP_TYPE;
                // value is a SoundPool sound id. It plays at full volume on both channels,
                // priority 0, with no loop and normal rate.
                soundPool.play(this.value, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            case 10:
                ((SetupButtonStyler) obj).binding.statusView.setVisibility(this.value);
                return;
            default:
        }

        // Every action above 10 ends up here. obj must be a BaseActivity, and value is sent as the
        // eyedropper color extra.
        BaseActivity baseActivity = (BaseActivity) obj;
        Intent intent = new Intent(baseActivity, ColorSettingsActivity.class);
        intent.putExtra("color_from_eyedropper_for_color_palette_creation", this.value);
        intent.setFlags(131072);
        baseActivity.startActivityOrOffline(intent, false);
    }
}
