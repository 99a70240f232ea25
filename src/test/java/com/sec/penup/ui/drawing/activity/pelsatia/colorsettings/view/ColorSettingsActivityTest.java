package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The colour settings screen opens on the colour tabs with the caller's colour. */
@RunWith(StartApp.WithStubServer.class)
public class ColorSettingsActivityTest {

    @Test
    public void colorTabsOpenWithTheCallersColor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pro drawing screen's colour button starts it (menu type 0: the colour tabs).
        Intent intent = new Intent(app, ColorSettingsActivity.class)
                .putExtra("color_settings_menu_type", 0)
                .putExtra("color_settings_old_color", 0xFFFF0000);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.select_color), activity.getSupportActionBar().getTitle().toString());
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        assertEquals(0xFFFF0000, tabs.getCurrentColor());
    }
}
