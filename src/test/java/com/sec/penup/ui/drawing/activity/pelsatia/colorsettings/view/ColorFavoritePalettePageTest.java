package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The favourite palette page (color_favorite_palette_fragment_layout): its pager shows one page per
 * favourite palette and its indicator one dot per page. No built screen adds the page yet, so the test
 * puts it where the colour settings show their pages.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorFavoritePalettePageTest {

    private List<ContentValues> savedRows;

    /** The store that the page reads (ColorPaletteDatabase keeps one helper for the whole run). */
    private static SQLiteDatabase store() {
        return ColorPaletteDatabase.Companion.getInstance().getWritableDatabase();
    }

    @Before
    public void saveStore() {
        savedRows = new ArrayList<>();
        try (Cursor c = store().query("ColorPalette", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                savedRows.add(ColorPaletteDatabase.Companion.cursorToValues(c));
            }
        }
    }

    @After
    public void restoreStore() {
        SQLiteDatabase db = store();
        db.delete("ColorPalette", null, null);
        for (ContentValues row : savedRows) {
            db.insert("ColorPalette", null, row);
        }
    }

    @Test
    public void favouritePalettesArePagesOfThePager() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SQLiteDatabase db = store();
        db.delete("ColorPalette", null, null);
        String[] names = {"Sea", "Sand", "Not a favourite"};
        for (int i = 0; i < names.length; i++) {
            ColorPaletteItem palette = new ColorPaletteItem(-1);
            palette.setName(names[i]);
            palette.setOrder(i);
            for (int chip = 0; chip < 16; chip++) {
                palette.getColorChipList().add(new ColorChipItem());
            }
            ContentValues row = ColorPaletteDatabase.Companion.itemToValues(palette);
            row.put("palette_is_favorite", i < 2 ? 1 : 0);
            db.insert("ColorPalette", null, row);
        }

        Intent intent = new Intent(app, ColorSettingsActivity.class).putExtra("color_settings_menu_type", 0);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();
        ColorFavoritePaletteFragment page = new ColorFavoritePaletteFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, page).commitNow();
        StartApp.settle();

        androidx.viewpager2.widget.ViewPager2 pager = page.requireView().findViewById(R.id.favorite_color_palette_view_pager);
        PageIndicator dots = page.requireView().findViewById(R.id.page_indicator);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
    }
}
