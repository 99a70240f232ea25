/*
 * Exercises the palette list screen in Robolectric, using real dialogs and the row menu's
 * listener. Tests add palettes through ColorPaletteManager, open ColorSettingsActivity on the list
 * with startPaletteList, act and settle. They then compare the rows drawn by the RecyclerView with
 * the rows read straight from the database. The store's rows are copied before each test and
 * written back after it, so a test may insert, rename, delete or empty the table freely. The last
 * test also replaces RxJava's global error and io scheduler hooks and adds a SQLite trigger, and
 * it undoes all three in a finally block.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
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
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The colour settings' palette list (menu type 3, as the pro drawing screen's palette button starts
 * it): its rows show the palettes' names; the row menu's rename, duplicate and delete reach the palette
 * store and the list; the empty list's button leaves the list.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorPaletteListTest {

    /**
     * Menu type 3 opens the activity with the palette list in R.id.fragment.
     */
    private ColorSettingsActivity startPaletteList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ColorSettingsActivity.class).putExtra("color_settings_menu_type", 3);
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the palette store's background loads answer and the list lay out its rows. */
    private static void settle(ColorSettingsActivity activity) throws Exception {
        // Five rounds of settling and laying out the decor view at exactly 1080 by 1920 px: work
        // posted in one round runs in the next, and the RecyclerView attaches its rows as
        // children.
        for (int i = 0; i < 5; i++) {
            StartApp.settle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static ColorPaletteFragment2 paletteList(ColorSettingsActivity activity) {
        return (ColorPaletteFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Reads the label of each attached row in child order; rows outside the 1920 px window are not
     * children and so are missing from the result.
     */
    private static List<String> shownNames(ColorPaletteFragment2 fragment) {
        RecyclerView list = fragment.getMBinding().recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            names.add(((ColorItemViewHolder) row).binding.labelView.getText().toString());
        }
        return names;
    }

    /**
     * Names in the order that the store's loadAll returns them, which the list's rows are expected
     * to follow.
     */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Object item : ColorPaletteDbHelper.sInstance.loadAll().colors) {
            names.add(((ColorPaletteItem) item).getName());
        }
        return names;
    }

    @Test
    @Config(qualifiers = com.sec.penup.ui.ScreenLayout.PHONE)
    public void paletteListShowsThePalettesNames() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Sunset is inserted before the activity starts, so the list's first load already includes
        // it.
        new ColorPaletteManager(app).insertPalette("Sunset");

        ColorSettingsActivity activity = startPaletteList();

        List<String> shown = shownNames(paletteList(activity));
        // A fresh install's three palettes and the one added, in the store's order.
        String first = app.getString(R.string.palette_default_name) + " 1";
        assertTrue(shown.toString(), shown.contains(first));
        assertTrue(shown.toString(), shown.contains("Sunset"));
        // Comparing the whole lists checks order as well as membership, and it holds only if every
        // stored palette's row is laid out in the window.
        assertEquals(storedNames(), shown);
        View chip = paletteList(activity).getMBinding().recyclerView.getChildAt(0).findViewById(R.id.color_chip_view_1);
        // The chip's width in pixels must reach 32 dp: at a density of 2.0, for example, that
        // means at least 64 px.
        assertTrue("a chip of " + chip.getWidth() + " px", chip.getWidth() >= 32 * app.getResources().getDisplayMetrics().density);
    }

    /**
     * A palette row paints its chips in their order, two rows of eight: a chip given a colour shows it (the chip paints
     * through its shape), and the ninth chip starts the second row.
     */
    @Test
    @Config(qualifiers = com.sec.penup.ui.ScreenLayout.PHONE)
    public void paletteRowPaintsItsChipsInTheirOrder() throws Exception {
        ColorPaletteManager manager = new ColorPaletteManager(ApplicationProvider.getApplicationContext());
        int id = manager.insertPalette("Meadow");
        // Slot 1 holds the colour, and it is the chip shown by color_chip_view_1.
        manager.updateColor(id, 1, "#FF2E7D32");
        RecyclerView list = paletteList(startPaletteList()).getMBinding().recyclerView;
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ColorItemViewHolder holder = (ColorItemViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // Keeps the last row labelled Meadow; row stays null if no such row is laid out, and
            // findViewById below then throws.
            row = "Meadow".contentEquals(holder.binding.labelView.getText()) ? holder.itemView : row;
        }
        View chip = row.findViewById(R.id.color_chip_view_1);

        assertTrue("the chip paints " + chip.getBackground(), chip.getBackground() instanceof GradientDrawable);
        // getColor returns the GradientDrawable's fill as a ColorStateList, whose default colour
        // must be the one stored in slot 1.
        assertEquals(0xFF2E7D32, ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor());
        View ninth = row.findViewById(R.id.color_chip_view_9);
        com.sec.penup.ui.ScreenLayout.assertBelow("the ninth chip", chip, ninth);
        // Lying below the first chip is not enough: equal left edges also place the ninth chip in
        // the first column.
        assertEquals(com.sec.penup.ui.ScreenLayout.bounds(chip).left, com.sec.penup.ui.ScreenLayout.bounds(ninth).left);
    }

    /** The palette with this id in the list's adapter (the row the menu belongs to). */
    private static ColorPaletteItem row(ColorPaletteFragment2 fragment, int id) {
        for (Object item : fragment.getColorPaletteAdapter().items) {
            if (((ColorPaletteItem) item).getPaletteId() == id) {
                return (ColorPaletteItem) item;
            }
        }
        // Throwing fails the test at once when the palette is missing, instead of passing null on
        // to the menu listener.
        throw new AssertionError("no row for palette " + id);
    }

    /** Picks an item of the palette row's menu, as its popup does. */
    private static void pickRowMenu(ColorPaletteFragment2 fragment, ColorPaletteItem palette, int itemId) {
        // A fresh listener is built for the adapter and the palette, so the menu item's id alone
        // chooses the action.
        new PaletteMenuListener(fragment.getColorPaletteAdapter(), palette).onMenuItemClick(new RoboMenuItem(itemId));
    }

    /**
     * Looks up a single row by palette_id with a bound argument and returns null when no row has
     * that id, which is how the delete test checks removal.
     */
    private static ContentValues storedRow(int id) {
        try (Cursor c = ColorPaletteDbHelper.sInstance.getReadableDatabase().query("ColorPalette", null,
                "palette_id = ?", new String[] {String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? ColorPaletteDbHelper.Companion.cursorToValues(c) : null;
        }
    }

    /**
     * Snapshot of every ColorPalette row, taken in saveStore and written back in restoreStore.
     */
    private List<ContentValues> savedRows;

    /** The palette store outlives the test (one helper for the JVM): its rows are put back as they were. */
    @Before
    public void saveStore() {
        // Created and dropped at once; it is made before ColorPaletteDbHelper.sInstance is read
        // below.
        new ColorPaletteManager(ApplicationProvider.getApplicationContext());
        savedRows = new ArrayList<>();
        // A query with no selection returns every row; try-with-resources closes the cursor even
        // if copying throws.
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
        // A null where clause empties the table, so rows added by the test are gone before the
        // snapshot's rows are inserted again.
        db.delete("ColorPalette", null, null);
        for (ContentValues row : savedRows) {
            db.insert("ColorPalette", null, row);
        }
    }

    @Test
    public void rowMenuRenameStoresTheNewName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Forest must be stored before the list loads, so that its row exists for the menu.
        int id = new ColorPaletteManager(app).insertPalette("Forest");
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 fragment = paletteList(activity);

        pickRowMenu(fragment, row(fragment, id), R.id.rename);
        settle(activity);
        NameEditDialogFragment dialog = (NameEditDialogFragment) fragment.getFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.G");
        // The name field starts out with the palette's current name.
        assertEquals("Forest", dialog.getNameEditLayout().getText().toString());
        dialog.getNameEditLayout().getEditText().setText("Pine");
        dialog.requireAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);

        // The stored row's palette_name column now holds the new name, and no stored palette keeps
        // the old one.
        assertEquals("Pine", storedRow(id).getAsString("palette_name"));
        List<String> stored = storedNames();
        assertTrue(stored.toString(), !stored.contains("Forest"));
        assertTrue(shownNames(fragment).toString(), shownNames(fragment).contains("Pine"));
    }

    /**
     * A row's options button opens the row's menu (it opened only in the selection mode, where the button is hidden),
     * and its edit item opens the palette in the palette editor.
     */
    @Test
    public void rowOptionsButtonOpensTheRowMenu() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ColorPaletteManager(app).insertPalette("Lagoon");
        ColorSettingsActivity activity = startPaletteList();
        RecyclerView list = paletteList(activity).getMBinding().recyclerView;
        ColorItemViewHolder lagoon = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ColorItemViewHolder row = (ColorItemViewHolder) list.getChildViewHolder(list.getChildAt(i));
            lagoon = "Lagoon".contentEquals(row.binding.labelView.getText()) ? row : lagoon;
        }

        // thumbView serves as the row's options button here; Robolectric records the PopupWindow
        // it opens as the application's latest popup.
        lagoon.binding.thumbView.performClick();
        settle(activity);
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue("the row menu shows", popup != null && popup.isShowing());
        // The popup's content is a ListView of MenuItem entries, and the loop clicks the entry
        // whose title matches the edit_palette string.
        android.widget.ListView items = (android.widget.ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (app.getString(R.string.edit_palette).contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
        settle(activity);

        // The edit item replaces the list with the creation screen in R.id.fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ColorPaletteCreationFragment);
    }

    @Test
    public void rowMenuDuplicateAddsANamedCopyAfterThePalette() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ColorPaletteManager manager = new ColorPaletteManager(app);
        // Loaded first, so that the palette is added after the stored ones (its position is the count).
        manager.setPaletteList(ColorPaletteDbHelper.sInstance.loadAll());
        int id = manager.insertPalette("Forest");
        // The copy must carry this colour, which is read back below as chip 0 of the row after
        // Forest.
        manager.updateColor(id, 1, "#FF2E7D32");
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 fragment = paletteList(activity);

        pickRowMenu(fragment, row(fragment, id), R.id.duplicate);
        settle(activity);
        PaletteItemNameDialog dialog = (PaletteItemNameDialog) fragment.getFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.q");
        // The copy's name is suggested from the palette's.
        assertEquals("Forest (1)", dialog.getNameLayout().getText().toString());
        dialog.getNameLayout().getEditText().setText("Forest copy");
        // The typed name replaces the suggested one, so the copy is stored as "Forest copy".
        dialog.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);

        List<ColorPaletteItem> stored = new ArrayList<>();
        for (Object item : ColorPaletteDbHelper.sInstance.loadAll().colors) {
            stored.add((ColorPaletteItem) item);
        }
        List<String> names = storedNames();
        // The palette keeps its name, and its copy stands right after it with its colours.
        int at = names.indexOf("Forest");
        assertTrue(names.toString(), at >= 0);
        assertEquals(names.toString(), "Forest copy", names.get(at + 1));
        assertEquals(0xFF2E7D32, stored.get(at + 1).getColorChipList().get(0).getColor());
        // The list shows the store's order after the copy, so the copy's row was also inserted at
        // the matching place on screen.
        assertEquals(storedNames(), shownNames(fragment));
    }

    @Test
    public void rowMenuDeleteRemovesThePaletteFromTheStore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        int id = new ColorPaletteManager(app).insertPalette("Desert");
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 fragment = paletteList(activity);
        // The count is taken before the delete, and exactly one row must go.
        int before = storedNames().size();

        pickRowMenu(fragment, row(fragment, id), R.id.delete);
        settle(activity);
        ColorPaletteDeleteAlertDialogFragment dialog = (ColorPaletteDeleteAlertDialogFragment) fragment
                .getFragmentManager().findFragmentByTag(
                        "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);

        // storedRow returns null once no row has this palette_id.
        assertNull(storedRow(id));
        assertEquals(before - 1, storedNames().size());
        assertTrue(shownNames(fragment).toString(), !shownNames(fragment).contains("Desert"));
    }

    @Test
    public void emptyListButtonLeavesThePaletteList() throws Exception {
        // Empties the table so the list has nothing to show; restoreStore still puts the rows back
        // after the test.
        ColorPaletteDbHelper.sInstance.getWritableDatabase().delete("ColorPalette", null, null);
        // As on a start from the drawing screen's palette button: nothing has made the colour model yet.
        com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        // The controller is kept so that the activity can be taken through pause, stop and destroy
        // at the end.
        org.robolectric.android.controller.ActivityController<ColorSettingsActivity> screen = Robolectric.buildActivity(
                ColorSettingsActivity.class, new Intent(app, ColorSettingsActivity.class).putExtra("color_settings_menu_type", 3));
        ColorSettingsActivity activity = screen.setup().get();
        settle(activity);
        ColorPaletteFragment2 fragment = paletteList(activity);
        // With no palettes, the empty container shows and the RecyclerView is hidden.
        assertEquals(View.VISIBLE, fragment.getMBinding().emptyContainer.getVisibility());
        assertEquals(View.GONE, fragment.getMBinding().recyclerView.getVisibility());

        fragment.getMBinding().actionButton.performClick();

        // Opened on the palette list (menu type 3), the screen closes as its back does.
        assertTrue(activity.isFinishing());
        // The finishing activity is still created, so it is taken through the rest of its
        // lifecycle before the next test.
        screen.pause().stop().destroy();
    }

    /**
     * A palette delete batch (PaletteListAction kind 0) that the store fails ends the loading it started instead of
     * leaving it up and passing the error on to the app's crash handler.
     */
    @Test
    public void failedBatchDeleteEndsTheLoading() throws Exception {
        int id = new ColorPaletteManager(ApplicationProvider.getApplicationContext()).insertPalette("Tundra");
        ColorSettingsActivity activity = startPaletteList();
        ColorPaletteFragment2 fragment = paletteList(activity);
        ArrayList<ColorPaletteItem> picked = new ArrayList<>(List.of(row(fragment, id)));
        List<Throwable> escaped = new ArrayList<>();
        // Errors that RxJava would pass to its global handler go into escaped instead, and io work
        // runs at once on the calling thread, so the failure happens inside invoke.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(escaped::add);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        SQLiteDatabase db = ColorPaletteDbHelper.sInstance.getWritableDatabase();
        // A BEFORE DELETE trigger that aborts makes every delete on the table fail with an SQLite
        // error, so the store's batch delete cannot succeed.
        db.execSQL("CREATE TRIGGER refuse_delete BEFORE DELETE ON ColorPalette BEGIN SELECT RAISE(ABORT, 'disk full'); END");
        // The trigger and both hooks are removed in finally even if the action throws, because the
        // database and the RxJava plugins are shared with later tests.
        try {
            new colorpalette.callbacks.PaletteListAction(new colorpalette.callbacks.ColorPaletteManager(fragment), picked, 0)
                    .invoke(fragment);
            settle(activity);
        } finally {
            db.execSQL("DROP TRIGGER IF EXISTS refuse_delete");
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }

        // No error reached the RxJava handler, the progress dialog is absent or hidden, and
        // Tundra's row is still stored because the delete was refused.
        assertEquals(List.of(), escaped);
        assertTrue(activity.progressDialog == null || !activity.progressDialog.isShowing());
        assertTrue(storedRow(id) != null);
    }
}
