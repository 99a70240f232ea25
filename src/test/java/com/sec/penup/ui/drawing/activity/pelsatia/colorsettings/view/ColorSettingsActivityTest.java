/*
 * Starts ColorSettingsActivity on the colour tabs (menu type 0) with a caller's colour. It checks
 * what the tabs, the app bar, the slider tab and the recent colours show and hand back. Each test
 * builds the activity through Robolectric and calls StartApp.settle after each action, before
 * reading fragments from R.id.fragment or from the tabs fragment's child manager. The
 * recent-colour test restores the model colour and the stored history it changes in a finally
 * block.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The colour settings screen opens on the colour tabs with the caller's colour; a recent colour picked
 * there becomes the colour the pen takes back.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorSettingsActivityTest {

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void colorTabsOpenWithTheCallersColor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pro drawing screen's colour button starts it (menu type 0: the colour tabs).
        Intent intent = new Intent(app, ColorSettingsActivity.class)
                .putExtra("color_settings_menu_type", 0)
                .putExtra("color_settings_old_color", 0xFFFF0000);
        // color_settings_old_color carries the caller's colour, opaque red, which the tabs
        // fragment must report as its current colour.
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.select_color), activity.getSupportActionBar().getTitle().toString());
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        assertEquals(0xFFFF0000, tabs.getCurrentColor());
        // The title shows whole beside the app bar's items, and the wheel fits its page.
        for (int i = 0; i < activity.binding.toolbar.getChildCount(); i++) {
            if (activity.binding.toolbar.getChildAt(i) instanceof TextView) {
                TextView title = (TextView) activity.binding.toolbar.getChildAt(i);
                // The painted width of the title's text must fit in the TextView's laid-out width.
                assertTrue("the title is cut", title.getPaint().measureText(title.getText().toString()) <= title.getWidth());
            }
        }
        View wheel = activity.findViewById(R.id.color_picker_view);
        // The wheel's height is compared with that of its direct parent, the page it sits in.
        assertTrue("the wheel is cut", wheel.getHeight() <= ((View) wheel.getParent()).getHeight());
    }

    /** The app bar's palette item shows the palette list with its own items (the menu kept the colour tabs' items). */
    @Test
    public void paletteItemShowsThePaletteListsMenu() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ColorSettingsActivity.class)
                .putExtra("color_settings_menu_type", 0)
                .putExtra("color_settings_old_color", 0xFFFF0000);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();
        // The toolbar's menu is read once, and item visibility is checked on that same menu after
        // the palette item is chosen.
        android.view.Menu menu = activity.binding.toolbar.getMenu();

        activity.onOptionsItemSelected(menu.findItem(R.id.palette));
        StartApp.settle();

        assertTrue("create custom palette shows", menu.findItem(R.id.create_palette).isVisible());
        assertFalse("the palette item is the colour tabs'", menu.findItem(R.id.palette).isVisible());
    }

    @Test
    public void sliderTabShowsTheColoursChannels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The pro drawing screen's pen colour is the colour settings' selected colour (PelsaTiaModel).
        com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel.getInstance()
                .setColor(0xFFFF8000);
        Intent intent = new Intent(app, ColorSettingsActivity.class)
                .putExtra("color_settings_menu_type", 0)
                .putExtra("color_settings_old_color", 0xFFFF8000);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        tabs.showTabFragment(ColorSettingsTabsFragment.ColorSettingsTabButton.SLIDER.getPosition()); // the slider tab
        StartApp.settle();

        ColorSliderFragment slider = (ColorSliderFragment) tabs.getChildFragmentManager()
                .findFragmentByTag(ColorSliderFragment.class.getName());
        com.sec.penup.databinding.ColorSliderRgbLayoutBinding rgb = slider.getRgbBinding();
        // 0xFFFF8000 splits into red 0xFF = 255, green 0x80 = 128 and blue 0x00 = 0; the green
        // seek bar's progress equals the green value.
        assertEquals("255", rgb.redValue.getText().toString());
        assertEquals("128", rgb.greenValue.getText().toString());
        assertEquals("0", rgb.blueValue.getText().toString());
        assertEquals(128, rgb.greenSeekBar.getProgress());
        // For (255, 128, 0) the largest channel is red, so hue = 60 × (G − B) / (max − min) = 60 ×
        // 128 / 255 ≈ 30.1, which the hue bar shows as 30.
        assertEquals(30, slider.getHsbBinding().hueSeekBar.getProgress());
    }

    @Test
    public void recentColourPickedBecomesThePensColour() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel model =
                com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel.getInstance();
        int before = model.getColor();
        // Two recent colours, newest first, as the drawing screen stores them on a stroke.
        PreferenceRegistry.getDefaultPreferences().putString("key_color_history", "[\"#FF1565C0\",\"#FFC62828\"]");
        try {
            Intent intent = new Intent(app, ColorSettingsActivity.class)
                    .putExtra("color_settings_menu_type", 0)
                    .putExtra("color_settings_old_color", 0xFFFF0000);
            ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
            StartApp.settle();
            ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            ColorHistoryFragment recent = (ColorHistoryFragment) tabs.getChildFragmentManager()
                    .findFragmentById(R.id.color_history_fragment);
            // The history is stored newest first, so chip 1 holds the second stored colour,
            // 0xFFC62828.
            assertEquals(0xFFC62828, recent.chipViews[1].getColor());

            recent.chipViews[1].performClick();
            StartApp.settle();

            // The colour the pen takes when the screen closes, and what the screen shows as selected.
            assertEquals(0xFFC62828, model.getColor());
            android.widget.EditText hex = activity.findViewById(R.id.hex_value);
            // The hex field shows the RGB digits without alpha; upper-casing with Locale.ROOT
            // makes the check independent of the field's letter case.
            assertEquals("C62828", hex.getText().toString().toUpperCase(java.util.Locale.ROOT));
            Intent result = shadowOf(activity).getResultIntent();
            // The activity's result intent carries color_settings_color_updated set to true.
            assertTrue(result.getBooleanExtra("color_settings_color_updated", false));
        } finally {
            // The history key and the model's colour are put back, because the preferences and the
            // model singleton outlive this test.
            PreferenceRegistry.getDefaultPreferences().remove("key_color_history");
            model.setColor(before);
        }
    }
}
