/*
 * Opens colour settings with menu type 0 and red as the old colour, switches the tabs fragment to
 * the swatches tab, and checks that the swatches grid holds more than one child view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.GridLayout;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The colour settings' swatches tab shows its grid of colour cells. */
@RunWith(StartApp.WithStubServer.class)
public class ColorSwatchesTabTest {

    @Test
    public void swatchesTabShowsItsColourGrid() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ColorSettingsActivity.class)
                .putExtra("color_settings_menu_type", 0)
                .putExtra("color_settings_old_color", 0xFFFF0000);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        // showTabFragment takes the tab's position, read here from the SWATCHES button entry.
        tabs.showTabFragment(ColorSettingsTabsFragment.ColorSettingsTabButton.SWATCHES.getPosition());
        // Settling lets the fragment transaction commit, so the lookup by tag finds the fragment.
        StartApp.settle();

        // The swatches fragment is found under its class name used as a tag in the tabs' child
        // manager.
        ColorSwatchesFragment swatches = (ColorSwatchesFragment) tabs.getChildFragmentManager()
                .findFragmentByTag(ColorSwatchesFragment.class.getName());
        GridLayout grid = swatches.requireView().findViewById(R.id.color_swatches_table);
        // The child count is the failure message, so a failing run shows how many cells there
        // were; more than one rules out a grid holding a single child.
        assertTrue(String.valueOf(grid.getChildCount()), grid.getChildCount() > 1);
    }
}
