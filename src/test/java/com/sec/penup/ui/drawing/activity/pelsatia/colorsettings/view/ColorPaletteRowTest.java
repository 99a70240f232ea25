/*
 * Builds a single palette list row by hand. It starts the colour settings on menu type 0 and
 * creates a ColorPaletteAdapter with a new ColorPaletteFragment2 that is never attached. After
 * adding one palette of sixteen chips, it calls onCreateViewHolder and onBindViewHolder directly
 * on a RecyclerView that is not in the window. The colours are compared as sets, so the check
 * holds whatever slot order the adapter uses.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.model.BaseItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A row of the colour settings' palette list (ColorPaletteAdapter): it shows the palette's name and
 * its sixteen colours. (The list's screen, ColorPaletteFragment2, waits on its bottom_nav binding.)
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorPaletteRowTest {

    @Test
    public void paletteRowShowsItsNameAndColours() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Menu type 0 opens the colour tabs; here the activity only serves as the context for the
        // adapter and its views.
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class,
                new Intent(app, ColorSettingsActivity.class).putExtra("color_settings_menu_type", 0)).setup().get();
        StartApp.settle();
        ColorPaletteItem palette = new ColorPaletteItem(7);
        palette.setName("Sunset");
        ArrayList<ColorChipItem> chips = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            ColorChipItem chip = new ColorChipItem();
            // Each chip gets a distinct opaque grey, i times 0x0F0F0F in the low 24 bits: i = 2
            // gives 0xFF1E1E1E and i = 15 gives 0xFFE1E1E1, with no carry between bytes, so no two
            // values collide in the set.
            chip.setColor(0xFF000000 | (i * 0x0F0F0F));
            chips.add(chip);
        }
        palette.setColorChipList(chips);
        ColorPaletteAdapter adapter = new ColorPaletteAdapter(activity, new ColorPaletteFragment2());
        List<BaseItem> items = new ArrayList<>();
        items.add(palette);
        adapter.addItems(items);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));

        // Creating and binding the row directly bypasses the RecyclerView's own layout; parent is
        // only the container the row is inflated for.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);

        assertTrue(row instanceof ColorItemViewHolder);
        ColorItemViewHolder holder = (ColorItemViewHolder) row;
        assertEquals("Sunset", holder.binding.labelView.getText().toString());
        // The sixteen chips show the palette's sixteen colours (in the adapter's slot order).
        android.view.ViewGroup grid = (android.view.ViewGroup) holder.binding.paletteInclude.getRoot();
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((ColorChipView) grid.getChildAt(i)).getColor());
        }
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (ColorChipItem chip : chips) {
            colours.add(chip.getColor());
        }
        // Every grid child is cast to ColorChipView, so any other child would throw, and set
        // equality means the chips show exactly the sixteen colours, no more and no fewer.
        assertEquals(colours, shown);
    }
}
