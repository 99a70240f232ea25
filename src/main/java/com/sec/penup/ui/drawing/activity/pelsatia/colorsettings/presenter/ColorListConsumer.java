/*
 * Delivers a loaded list to one of three targets, chosen by action. Action 0 stores the list as a
 * ColorPanel's chips and refreshes the panel. Action 1 forwards the list to a
 * ColorPaletteListener. Any other action treats the target as a ColorSettingsTabsFragment and
 * shows or hides its palette layout. ColorSettingsFetcher creates this consumer with actions 0, 1
 * and 2 as the subscriber of loadPalettes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment;

import util.async.ResultConsumer;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListener;
import colorcallbacks.ColorTabsCallback;
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangedListener;

import java.util.ArrayList;

public final class ColorListConsumer implements ResultConsumer {
    public final int action;
    public final Object target;

    public ColorListConsumer(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ArrayList list = (ArrayList) obj;
                // The double cast requires the target to be both an OnColorChangedListener and a
                // ColorPanel; the list is stored by reference before the refresh.
                ColorPanel colorPanel = (ColorPanel)(OnColorChangedListener) this.target;
                colorPanel.colorChips = list;
                colorPanel.refreshContent();
                break;
            case 1:
                ((ColorPaletteListener) this.target).onFavoritePaletteListChanged((ArrayList) obj);
                break;
            default:
                ArrayList colorPaletteList = (ArrayList) obj;
                ColorTabsCallback callback = (ColorTabsCallback) this.target;
                // A null or empty list sets visibility 4 (View.INVISIBLE): the layout keeps its
                // space and no fragment is added.
                if (colorPaletteList == null || colorPaletteList.isEmpty())
                    ((ColorSettingsTabsFragment) callback).binding.paletteLayout.setVisibility(4);
                else {
                    ColorSettingsTabsFragment tabsFragment = (ColorSettingsTabsFragment) callback;
                    try {
                        // The commit is only attempted while the fragment is added. If the
                        // transaction throws IllegalStateException, it is printed and swallowed,
                        // and the layout stays visible with no child added.
                        if (tabsFragment.isAdded()) {
                            tabsFragment.binding.paletteLayout.setVisibility(0);
                            // A new ColorSettingsFragment is created and added each time a
                            // non-empty list arrives.
                            ColorSettingsFragment colorSettingsFragment = new ColorSettingsFragment();
                            a0_2 childFragmentManager = tabsFragment.getChildFragmentManager();
                            childFragmentManager.getClass();
                            a_2 transaction = new a_2(childFragmentManager);
                            transaction.f(2131427799, colorSettingsFragment, null);
                            transaction.h(false);
                            colorSettingsFragment.colorSelectListener = tabsFragment;
                        }
                    } catch (IllegalStateException e_) {
                        e_.printStackTrace();
                    }
                }
        }
    }
}
