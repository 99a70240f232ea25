/*
 * Drives the palette creation screen in Robolectric. Each test opens the colour settings on the
 * palette list and reaches the creation screen, either by naming a new palette in the create
 * item's dialog or through a row menu's edit item. It then fills chips through fillChip, leaves
 * with back navigation, and reads the palette back from the database. saveStore and restoreStore
 * run around every test, so rows inserted or changed here do not reach other tests that share the
 * helper's sInstance. A settle follows each action that posts work, because the assertions read
 * the store and laid-out views only after that work has run.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The palette creation screen (ColorPaletteCreationFragment with NewColorPaletteFragment's chips): the palette
 * list's "create palette" names a new palette and opens it there, the row menu's "edit palette" opens a stored
 * one; chips picked there take the picked colour, and leaving the screen stores the palette's colours.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorPaletteCreationTest {

    /**
     * Snapshot of every ColorPalette row taken before the test, as column-to-value maps;
     * restoreStore writes them back.
     */
    private List<ContentValues> savedRows;

    /** The palette store outlives the test (one helper for the JVM): its rows are put back as they were. */
    @Before
    public void saveStore() {
        // Created and dropped at once; it is made before ColorPaletteDbHelper.sInstance is read
        // below.
        new ColorPaletteManager(ApplicationProvider.getApplicationContext());
        savedRows = new ArrayList<>();
        // A query with no columns, selection or order returns every row of the table;
        // try-with-resources closes the cursor even if copying a row throws.
        try (Cursor c = ColorPaletteDbHelper.sInstance.getReadableDatabase().query("ColorPalette", null, null, null,
                null, null, null)) {
            while (c.moveToNext()) {
                savedRows.add(ColorPaletteDbHelper.Companion.cursorToValues(c));
            }
        }
    }

    @After
    public void restoreStore() {
        SQLiteDatabase db = ColorPaletteDbHelper.sInstance.getWritableDatabase();
        // A null where clause deletes every row, so palettes a test added, such as Ocean or
        // Forest, are gone before the snapshot is inserted again row by row.
        db.delete("ColorPalette", null, null);
        for (ContentValues row : savedRows) {
            db.insert("ColorPalette", null, row);
        }
    }

    /**
     * Menu type 3 makes the palette list the fragment in R.id.fragment; the activity is settled
     * before it is returned.
     */
    private static ColorSettingsActivity startPaletteList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ColorSettingsActivity.class).putExtra("color_settings_menu_type", 3);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the palette store's background work answer and the screen lay out. */
    private static void settle(ColorSettingsActivity activity) throws Exception {
        // Five rounds, so work posted during one round can run in the next; each round measures
        // and lays out the whole window at exactly 1080 by 1920 px, so the RecyclerView has
        // attached rows to read.
        for (int i = 0; i < 5; i++) {
            StartApp.settle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /**
     * Reads every palette from the database, not from the screen, and returns the first whose name
     * matches exactly, or null when none does.
     */
    private static ColorPaletteItem stored(String name) {
        for (Object item : ColorPaletteDbHelper.sInstance.loadAll().colors) {
            if (name.equals(((ColorPaletteItem) item).getName())) {
                return (ColorPaletteItem) item;
            }
        }
        return null;
    }

    /**
     * The fragment in R.id.fragment changes as the screen navigates, so this cast holds only while
     * the creation screen is showing.
     */
    private static ColorPaletteCreationFragment creationScreen(ColorSettingsActivity activity) {
        return (ColorPaletteCreationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Picks a colour on the creation screen (as the wheel, slider or hex field report it) and taps a chip. */
    private static void fillChip(ColorSettingsActivity activity, int chip, int color) throws Exception {
        // notifyIndex hands the colour over as the current pick, and the chip's click then takes
        // it; the chip index must be below colorChipViews.length, 16 in these tests.
        ColorPaletteCreationFragment creation = creationScreen(activity);
        creation.notifyIndex(color);
        creation.getNewPaletteFragment().colorChipViews[chip].performClick();
        settle(activity);
    }

    @Test
    public void createPaletteStoresItsNameAndPickedColours() throws Exception {
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 list = (ColorPaletteFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        // The create item is passed to the activity as the app bar would pass it, and the list
        // fragment then holds the name dialog it opened.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.create_palette));
        settle(activity);
        PaletteNameDialog dialog = list.getNameDialog();
        dialog.getNameLayout().getEditText().setText("Ocean");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);

        // The new palette is stored, empty, and opens on the creation screen.
        ColorPaletteItem created = stored("Ocean");
        assertNotNull(created);
        assertFalse(created.getColorChipList().get(0).isEnabled());
        ColorPaletteCreationFragment creation = creationScreen(activity);
        NewColorPaletteFragment chips = creation.getNewPaletteFragment();
        // The chips fragment must carry the id of the palette that was just stored.
        assertEquals(created.getPaletteId(), chips.getPaletteId());
        assertEquals(16, chips.colorChipViews.length);

        // Two picks: chip 0 gets 0xFF1565C0 and chip 1 gets 0xFF00897B, and the other fourteen
        // chips are not touched.
        fillChip(activity, 0, 0xFF1565C0);
        fillChip(activity, 1, 0xFF00897B);
        // The chips show what was picked.
        assertEquals(0xFF1565C0, chips.colorChipViews[0].getColor());
        assertEquals(0xFF00897B, chips.colorChipViews[1].getColor());

        // Leaving the screen is what writes the chips to the store, so the reads below come only
        // after back navigation and a settle.
        activity.handleBackNavigation();
        settle(activity);

        ColorPaletteItem saved = stored("Ocean");
        assertEquals(0xFF1565C0, saved.getColorChipList().get(0).getColor());
        assertTrue(saved.getColorChipList().get(0).isEnabled());
        assertEquals(0xFF00897B, saved.getColorChipList().get(1).getColor());
        // Chip 2 was never picked, so it is still disabled after the save.
        assertFalse(saved.getColorChipList().get(2).isEnabled());
        // Back on the palette list, which shows the new palette.
        ColorPaletteFragment2 back = (ColorPaletteFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        // Only rows laid out in the 1920 px window are children of the RecyclerView, so this check
        // depends on Ocean's row being on screen.
        RecyclerView rows = back.getMBinding().recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((ColorItemViewHolder) rows.getChildViewHolder(rows.getChildAt(i))).binding.labelView.getText()
                    .toString());
        }
        assertTrue(names.toString(), names.contains("Ocean"));
    }

    @Test
    public void editPaletteChangesTheStoredColours() throws Exception {
        // Forest is stored before the screen starts, with colours in slots 1 and 2; those slots
        // show up as chips 0 and 1 below.
        ColorPaletteManager manager = new ColorPaletteManager(ApplicationProvider.getApplicationContext());
        int id = manager.insertPalette("Forest");
        manager.updateColor(id, 1, "#FF2E7D32");
        manager.updateColor(id, 2, "#FF1B5E20");
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 list = (ColorPaletteFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        ColorPaletteItem row = null;
        // The adapter holds the loaded palettes, and the one with the inserted id is the row the
        // menu acts on; if ids repeated, the last match would be kept.
        for (Object item : list.getColorPaletteAdapter().items) {
            if (((ColorPaletteItem) item).getPaletteId() == id) {
                row = (ColorPaletteItem) item;
            }
        }

        // The row menu's "edit palette", as its popup picks it.
        new PaletteMenuListener(list.getColorPaletteAdapter(), row).onMenuItemClick(new RoboMenuItem(R.id.editPalette));
        settle(activity);

        // The creation screen shows the stored palette's colours.
        NewColorPaletteFragment chips = creationScreen(activity).getNewPaletteFragment();
        assertEquals(id, chips.getPaletteId());
        assertEquals(0xFF2E7D32, chips.colorChipViews[0].getColor());
        assertEquals(0xFF1B5E20, chips.colorChipViews[1].getColor());
        // Slot 3 was given no colour, so chip 2's view is disabled.
        assertFalse(chips.colorChipViews[2].getColorChipEnabled());

        // Clear all, then two new colours.
        activity.findViewById(R.id.clear_all).performClick();
        fillChip(activity, 0, 0xFFFF8F00);
        fillChip(activity, 2, 0xFF6D4C41);
        activity.handleBackNavigation();
        settle(activity);

        ColorPaletteItem saved = stored("Forest");
        // The palette found by name still has the id returned by insertPalette, so the edit wrote
        // to the same row instead of adding one.
        assertEquals(id, saved.getPaletteId());
        assertEquals(0xFFFF8F00, saved.getColorChipList().get(0).getColor());
        assertFalse(saved.getColorChipList().get(1).isEnabled());
        assertEquals(0xFF6D4C41, saved.getColorChipList().get(2).getColor());
        assertTrue(saved.getColorChipList().get(2).isEnabled());
        // After back navigation the palette list is again the fragment in R.id.fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ColorPaletteFragment2);
    }
}
