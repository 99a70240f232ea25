/*
 * Checks, under Robolectric with the stub server, that the pro drawing screen's favourite palette
 * pager shows the single favourite palette's colours and that its palette button toggles it.
 * saveStore copies every row of the ColorPalette table before each test. The first test then
 * clears each favourite flag, inserts and colours a palette, and flags only that one. restoreStore
 * tears the screen down, wipes the table and reinserts the copied rows, so the shared store ends
 * as it started. Both tests build the activity with isFromOfflineDraftList false and settle the
 * main looper before reading any view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteIds;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.FavoritePaletteViewHolder2;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/**
 * The pro drawing screen's favourite palette (its pager of favourite palettes, ColorPaletteAdapter2): a page shows
 * the favourite palette's colours in its chips, in the palette's order, and leaves its empty chips disabled. It opens
 * from the colour panel's palette button.
 */
@RunWith(StartApp.WithStubServer.class)
public class FavoritePaletteTest {

    /**
     * Each ColorPalette row as it stood before the test, in cursor order, as cursorToValues turns
     * it into ContentValues; restoreStore inserts these back.
     */
    private List<ContentValues> savedRows;
    /**
     * Null until a test builds the drawing screen, so restoreStore only tears down a screen that
     * exists.
     */
    private ActivityController<SpenProDrawingActivity> screen;

    /** The palette store outlives the test (one helper for the JVM): its rows are put back as they were. */
    @Before
    public void saveStore() {
        // The manager is constructed and dropped here; the lines below read
        // ColorPaletteDbHelper.sInstance, which must be set by then.
        new ColorPaletteManager(ApplicationProvider.getApplicationContext());
        savedRows = new ArrayList<>();
        // A query with no selection, grouping, order or limit reads every column of every row;
        // try-with-resources closes the cursor even if a copy throws.
        try (Cursor c = ColorPaletteDbHelper.sInstance.getReadableDatabase().query("ColorPalette", null, null, null,
                null, null, null)) {
            while (c.moveToNext()) {
                savedRows.add(ColorPaletteDbHelper.Companion.cursorToValues(c));
            }
        }
    }

    /**
     * The screen is destroyed before the table is rewritten beneath it. A null where clause then
     * empties the table, which removes the inserted palette and the changed flags before the saved
     * rows go back.
     */
    @After
    public void restoreStore() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        SQLiteDatabase db = ColorPaletteDbHelper.sInstance.getWritableDatabase();
        db.delete("ColorPalette", null, null);
        for (ContentValues row : savedRows) {
            db.insert("ColorPalette", null, row);
        }
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    @Test
    public void favouritePalettePageShowsThePalettesColours() throws Exception {
        ColorPaletteManager manager = new ColorPaletteManager(ApplicationProvider.getApplicationContext());
        SQLiteDatabase db = ColorPaletteDbHelper.sInstance.getWritableDatabase();
        // The one favourite: the stored palettes are no favourites for this test.
        ContentValues notFavourite = new ContentValues();
        // A null selection sets palette_is_favorite to 0 on every stored palette, so the pager
        // later holds exactly one page.
        notFavourite.put("palette_is_favorite", 0);
        db.update("ColorPalette", notFavourite, null, null);
        // insertPalette returns the new palette's id, which is used both for its colours and for
        // its favourite flag.
        int id = manager.insertPalette("Berries");
        String[] colours = {"#FFAD1457", "#FF6A1B9A", "#FF283593", "#FFC62828", "#FF4E342E"};
        for (int i = 0; i < colours.length; i++) {
            // The position argument runs from 1 to 5, while the chips checked below are
            // COLOR_IDS[0] to COLOR_IDS[4]; colours[0] goes to position 1.
            manager.updateColor(id, i + 1, colours[i]);
        }
        ContentValues favourite = new ContentValues();
        favourite.put("palette_is_favorite", 1);
        // Only the row whose palette_id equals the new id gets the flag set back to 1.
        db.update("ColorPalette", favourite, "palette_id = ?", new String[] {String.valueOf(id)});

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        SpenProDrawingActivity activity = screen.get();
        StartApp.settle();
        ProDrawingViewController controller = activity.getViewManager().getColorController();

        // The colour panel's palette button opens the favourite palette.
        controller.getColorPanel().getBinding().colorEditMenu.performClick();
        StartApp.settle();
        FavoriteColorPaletteLayoutBinding binding = (FavoriteColorPaletteLayoutBinding) controller.favoritePalette.layoutBinding;
        ViewPager2 pager = binding.favoriteColorPaletteViewPager;
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout of the decor view gives the pager a size, so
        // its page 0 is bound before the lookup below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StartApp.settle();

        assertTrue(controller.favoritePalette.shown);
        assertEquals(View.GONE, binding.emptyLayout.getVisibility());
        // One page, because every other palette was unflagged before the screen opened.
        assertEquals(1, pager.getAdapter().getItemCount());
        // The cast relies on ViewPager2 keeping its pages in a RecyclerView as its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        FavoritePaletteViewHolder2 page = (FavoritePaletteViewHolder2) pages.findViewHolderForAdapterPosition(0);
        for (int i = 0; i < colours.length; i++) {
            ColorChipView chip = page.mBinding.gridLayout.findViewById(ColorPaletteIds.COLOR_IDS[i]);
            assertEquals("chip " + i, android.graphics.Color.parseColor(colours[i]), chip.getColor());
            assertTrue("chip " + i, chip.getColorChipEnabled());
        }
        // With five stored colours, COLOR_IDS[5] is the first chip past them and must be disabled.
        ColorChipView empty = page.mBinding.gridLayout.findViewById(ColorPaletteIds.COLOR_IDS[colours.length]);
        assertTrue(!empty.getColorChipEnabled());
    }

    /** The palette button opens the palette, a second tap closes it and a third opens it again, opaque. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void paletteButtonOpensClosesAndOpensAgain() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        StartApp.settle();
        ProDrawingViewController controller = screen.get().getViewManager().getColorController();
        FavoriteColorPaletteLayoutBinding binding = (FavoriteColorPaletteLayoutBinding) controller.favoritePalette.layoutBinding;
        View pager = binding.favoriteColorPaletteViewPager;
        // Three clicks in a row: the first and third show the pager, and the middle one hides it.
        for (String step : new String[] {"opened", "closed", "opened again"}) {
            controller.getColorPanel().getBinding().colorEditMenu.performClick();
            StartApp.settle();
            // Advances the main looper's clock by one second, so any delayed animation step has
            // run before visibility and alpha are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the show or hide animation
            if (step.equals("closed")) {
                ScreenLayout.assertHidden("palette " + step, pager);
            } else {
                ScreenLayout.assertShown("palette " + step, pager);
                // The product of the inner layout's alpha and the root's alpha must be 1 within
                // 0.01, so a fade left partway on either view fails the check.
                assertEquals("palette " + step + " faded", 1f, binding.innerLayout.getAlpha() * binding.getRoot().getAlpha(), 0.01f);
            }
        }
    }
}
