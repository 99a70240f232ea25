/*
 * Checks that colour settings build one pager page and one indicator dot for each palette flagged
 * as favourite in the ColorPalette table, and that a tap on a palette chip sets the colour.
 * saveStore snapshots every table row and the model's colour before the test, and restoreStore
 * puts them back afterwards. The test empties the table, inserts three palettes of which two are
 * favourites, then builds ColorSettingsActivity and lays it out at 1080 by 1920 so that the pager
 * binds its first page. It then finds the favourites fragment inside the tabs fragment and checks
 * the pages, the dots, the first page's name and chip, and what one chip click changes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The colour settings' favourite palettes (ColorFavoritePaletteFragment, above the recent colours): one pager page
 * and one indicator dot per favourite palette; a colour picked from a palette becomes the pen's colour.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorSettingsFavoritePaletteTest {

    /**
     * Every ColorPalette row as it stood before the test, reinserted by restoreStore, so that the
     * palettes written here are not seen by later tests.
     */
    private List<ContentValues> savedRows;
    /**
     * The singleton model's colour before the test; the chip click below replaces it.
     */
    private int savedColor;

    /** The store that the page reads (ColorPaletteDatabase keeps one helper for the whole run). */
    private static SQLiteDatabase store() {
        return ColorPaletteDatabase.Companion.getInstance().getWritableDatabase();
    }

    @Before
    public void saveStore() {
        savedColor = ColorSettingsModel.getInstance().getColor();
        savedRows = new ArrayList<>();
        // No projection and no selection, so each row is copied with all its columns.
        try (Cursor c = store().query("ColorPalette", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                savedRows.add(ColorPaletteDatabase.Companion.cursorToValues(c));
            }
        }
    }

    @After
    public void restoreStore() {
        SQLiteDatabase db = store();
        // Deleting first and then reinserting leaves exactly the snapshot, and drops the three
        // palettes the test added.
        db.delete("ColorPalette", null, null);
        for (ContentValues row : savedRows) {
            db.insert("ColorPalette", null, row);
        }
        ColorSettingsModel.getInstance().setColor(savedColor);
    }

    @Test
    public void favouritePalettesShowAsPagesAndTheirColourIsPicked() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SQLiteDatabase db = store();
        // The table starts empty so that the page and dot counts below come only from the palettes
        // inserted here.
        db.delete("ColorPalette", null, null);
        String[] names = {"Sea", "Sand", "Not a favourite"};
        int[] firstColours = {0xFF1565C0, 0xFFD7CCC8, 0xFF000000};
        for (int i = 0; i < names.length; i++) {
            ColorPaletteItem palette = new ColorPaletteItem(-1);
            palette.setName(names[i]);
            palette.setOrder(i);
            // Sixteen chips per palette; only chip 0 gets a colour and is enabled, and the other
            // fifteen keep the ColorChipItem defaults.
            for (int chip = 0; chip < 16; chip++) {
                ColorChipItem item = new ColorChipItem();
                if (chip == 0) {
                    item.setColor(firstColours[i]);
                    item.setEnabled(true);
                }
                palette.getColorChipList().add(item);
            }
            ContentValues row = ColorPaletteDatabase.Companion.itemToValues(palette);
            // The flag is put after itemToValues, so it sets the column whatever the conversion
            // wrote: i = 0 and 1 give 1, and i = 2 ("Not a favourite") gives 0.
            row.put("palette_is_favorite", i < 2 ? 1 : 0);
            db.insert("ColorPalette", null, row);
        }

        // The old colour is red, which differs from the blue chip, so the colour checks at the end
        // can only pass through the click.
        Intent intent = new Intent(app, ColorSettingsActivity.class)
                .putExtra("color_settings_menu_type", 0)
                .putExtra("color_settings_old_color", 0xFFFF0000);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        StartApp.settle();
        View root = activity.getWindow().getDecorView();
        // Without an explicit measure and layout the window has no size, and the pager's
        // RecyclerView would create no page holder for findViewHolderForAdapterPosition(0) to
        // return.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StartApp.settle();
        // The favourites fragment is a child of the tabs fragment, so it is looked up in the tabs'
        // child manager and not the activity's.
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        ColorFavoritePaletteFragment favourites = (ColorFavoritePaletteFragment) tabs.getChildFragmentManager()
                .findFragmentById(R.id.color_favorite_palette_fragment);
        assertNotNull("the colour settings show no favourite palettes", favourites);

        ViewPager2 pager = favourites.requireView().findViewById(R.id.favorite_color_palette_view_pager);
        PageIndicator dots = favourites.requireView().findViewById(R.id.page_indicator);
        // Two pages, Sea and Sand; the third palette has flag 0 and gets no page.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());

        // ViewPager2 keeps its RecyclerView as its first child, and page 0's holder comes from it.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        FavoritePaletteViewHolder page = (FavoritePaletteViewHolder) pages.findViewHolderForAdapterPosition(0);
        assertEquals("Sea", page.binding.favoritePaletteName.getText().toString());
        // COLOR_IDS[0] is the view id of the chip bound to chip 0, the only one that was given a
        // colour.
        ColorChipView chip = page.binding.getRoot().findViewById(ColorPaletteIds.COLOR_IDS[0]);
        assertEquals(0xFF1565C0, chip.getColor());

        chip.performClick();
        StartApp.settle();

        assertEquals(0xFF1565C0, ColorSettingsModel.getInstance().getColor());
        android.widget.EditText hex = activity.findViewById(R.id.hex_value);
        // The hex field holds the six RGB digits without alpha, and it is upper-cased with
        // Locale.ROOT so the check does not depend on letter case.
        assertEquals("1565C0", hex.getText().toString().toUpperCase(Locale.ROOT));
        // The default is false, so the check also fails if the result has no such extra.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("color_settings_color_updated", false));
    }
}
