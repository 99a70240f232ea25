/*
 * Covers the colouring screen under Robolectric. Pages are opened either by open, with a blank 64
 * x 64 user-design page written to the cache folder, or by openServerPage, from a server page's
 * detail screen. Strokes are appended straight into the painting document. Tests work the pen bar,
 * the eraser and pen panels, the colour chips and the picker, then check that each choice reaches
 * the canvas's pen or eraser settings. Others check the phone layout, toolbar icons, the more
 * menu's save, and post. The fill and save-prompt tests reuse openServerPage and assertSameColour.
 * Tests that save drafts delete them in finally blocks, and the after-hook clears pen preferences.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout;
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout;
import com.samsung.android.sdk.pen.settingui.SpenBrushPenSettingLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.databinding.ColoringSubMenuLayoutBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.common.dialog.DrawingMoreActionDialogFragment;
import com.sec.penup.ui.post.PostArtworkActivity;
import drawing.brush.layout.EvlaTecView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubs.pen.document.ShadowSpenPaintingDoc;

/** Colouring a page of one's own design or the server's: the colouring screen, its canvas, its pen and eraser panels, its more menu and post. */
@RunWith(StartApp.WithStubServer.class)
public class SpenColoringActivityTest {
    /**
     * Pen class names as the pen bar lists them and as the canvas's settings report them.
     */
    private static final String ERASER = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    private static final String MARKER = "com.samsung.android.sdk.pen.pen.preload.Marker2";

    /** The pens' settings and recent colours that the panels store (the preference registry outlives the test). */
    @After
    public void forgetPenSettings() {
        // Removes every key starting with key_coloring_ or containing recent_color; commit stores
        // the change synchronously before the next test begins.
        SharedPreferences prefs = PreferenceRegistry.getDefaultPreferences().prefs;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("key_coloring_") || key.contains("recent_color")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    private static SpenColoringActivity open() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File page = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As the collection screen starts it with the page the user designed.
        Intent intent = new Intent(app, SpenColoringActivity.class)
                .putExtra("resultBitmaps", Uri.fromFile(page))
                .putExtra("IS_TEMP_USER_DESIGN", true);
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        // Twenty rounds of idling plus a 50 ms sleep, about a second, let work on other threads
        // finish and post back before the caller touches the canvas.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    /** A stroke on the page, so that there is something to erase (the eraser is off on an empty layer). */
    private static void drawStroke(SpenColoringActivity activity) {
        // Goes through the document shadow instead of touch events, adding a pencil stroke from
        // (5,5) to (50,60).
        ShadowSpenPaintingDoc.appendObject(activity.getPaintingDoc(), new SpenObjectStroke(
                "com.samsung.android.sdk.pen.pen.preload.Pencil", new PointF[] {new PointF(5, 5), new PointF(50, 60)},
                new float[] {1f, 1f}, new int[] {0, 16}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The panel's size slider, dragged by the user to the given position. */
    private static void dragSizeSlider(SpenBrushPenSettingLayout panel, int progress) {
        SeekBar slider = firstSeekBar(panel);
        assertNotNull("the panel has a size slider", slider);
        // The slider's parent row must be visible, so a hidden size control fails here instead of
        // being dragged unseen.
        assertEquals("the size slider shows", View.VISIBLE, ((View) slider.getParent()).getVisibility());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        // Calls start, change and stop in the order a real drag produces. fromUser is true so the
        // change is handled as the user's own.
        listener.onStartTrackingTouch(slider);
        slider.setProgress(progress);
        listener.onProgressChanged(slider, progress, true);
        listener.onStopTrackingTouch(slider);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order. Returns the view itself if it is a SeekBar, otherwise the
     * first SeekBar among its descendants, or null when there is none.
     */
    private static SeekBar firstSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar found = firstSeekBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void userDesignPageOpensOnTheCanvas() throws Exception {
        SpenColoringActivity activity = open();

        assertNotNull(activity.spenSurfaceView);
        assertTrue(activity.spenSurfaceView.isAttachedToWindow());
    }

    @Test
    public void eraserPanelSetsTheEraserSizeThatTheCanvasUses() throws Exception {
        SpenColoringActivity activity = open();
        drawStroke(activity);
        EvlaTecView pens = activity.penSettingView;

        activity.getEraserButton().performClick(); // the eraser becomes the tool
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ERASER, activity.spenSurfaceView.getEraserSettingInfo().name);
        activity.getEraserButton().performClick(); // a second tap opens its panel
        shadowOf(Looper.getMainLooper()).idle();
        // Popup 2 is the eraser panel here; the pen test below expects popup 1 for the pen panel.
        assertEquals(2, pens.getCurrentPopup());

        // Slider progress is zero-based while the size level is one-based: progress 79 gives level
        // 80, just as 29 gives 30 in the pen test.
        dragSizeSlider(pens.getEraserSettingPopup(), 79);

        assertEquals(80, pens.getCurrentPenInfo().sizeLevel);
        assertEquals(80, activity.spenSurfaceView.getEraserSettingInfo().sizeLevel);
    }

    @Test
    public void penPickedInThePenBarAndItsSizeGoToTheCanvas() throws Exception {
        SpenColoringActivity activity = open();
        EvlaTecView pens = activity.penSettingView;
        SpenBrushPenListLayout penBar = (SpenBrushPenListLayout) pens.getPenView();
        // indexOf returns -1 when the marker is not in the bar, which the next assertion rejects.
        int marker = penBar.getPenInfoList().indexOf(MARKER);
        assertTrue(marker >= 0);

        ((ViewGroup) penBar.getChildAt(0)).getChildAt(marker).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MARKER, activity.spenSurfaceView.getPenSettingInfo().name);
        assertEquals(1, pens.getCurrentPopup()); // the pen's panel opened

        dragSizeSlider(pens.getPenSettingPopup(), 29);

        assertEquals(30, activity.spenSurfaceView.getPenSettingInfo().sizeLevel);
    }

    /** Each pen in the pen bar shows its face and says its name, not its class name. */
    @Test
    public void penBarShowsEachPensFaceAndName() throws Exception {
        SpenColoringActivity activity = open();
        SpenBrushPenListLayout penBar = (SpenBrushPenListLayout) activity.penSettingView.getPenView();
        List<String> pens = penBar.getPenInfoList();
        ViewGroup row = (ViewGroup) penBar.getChildAt(0);

        for (int i = 0; i < pens.size(); i++) {
            if (!pens.get(i).equals(ERASER)) {
                // Every pen except the eraser must have an ImageView as the first child of its
                // cell; the failure message names the pen's class.
                assertTrue(pens.get(i), ((ViewGroup) row.getChildAt(i)).getChildAt(0) instanceof ImageView);
            }
        }
        // The marker's content description must be the localized marker name string.
        assertEquals(activity.getString(R.string.pen_string_marker_pen), row.getChildAt(pens.indexOf(MARKER)).getContentDescription());
    }

    /** The same RGB (a colour goes to the pen as HSV: each channel may round by one). */
    static void assertSameColour(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha. For
        // example, expected 0xFF3A7B5C and actual 0xFF3A7C5B pass, since each byte differs by at
        // most one.
        for (int shift = 0; shift < 24; shift += 8) {
            int e = (expected >>> shift) & 0xFF;
            int a = (actual >>> shift) & 0xFF;
            assertTrue(String.format("#%06X is #%06X", actual & 0xFFFFFF, expected & 0xFFFFFF), Math.abs(e - a) <= 1);
        }
    }

    /** The colour bar's chip row: the colour chips, then the custom colour chip. */
    private static ViewGroup chipRow(SpenColorLayout bar) {
        // Child 1 of the bar; the fill test indexes chips in the same row the same way.
        return (ViewGroup) bar.getChildAt(1);
    }

    @Test
    public void colourChipShowsItsPaletteColourAndMakesItThePenColourOnTheCanvas() throws Exception {
        SpenColoringActivity activity = open();
        SpenColorLayout bar = activity.penSettingView.getColorView();
        List<Integer> colours = bar.getChipColors();

        // the bar's palettes (ids 1, 2, 3 by default) each put their eight colours in it
        assertEquals(bar.getPaletteList().size() * 8, colours.size());
        int pen = activity.spenSurfaceView.getPenSettingInfo().color;
        int position = 0;
        // Skips chips whose RGB equals the pen's current colour, starting from position 0, so the
        // clicked chip actually changes the pen.
        while ((colours.get(position) & 0xFFFFFF) == (pen & 0xFFFFFF)) {
            position++;
        }
        View chip = chipRow(bar).getChildAt(position);
        // The chip shows its colour as a GradientDrawable fill, which must equal the palette value
        // exactly, alpha included.
        assertEquals(colours.get(position).intValue(),
                ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor());
        // A non-zero alpha byte means the chip's colour is not transparent.
        assertNotEquals(0, colours.get(position) >>> 24);

        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSameColour(colours.get(position), activity.spenSurfaceView.getPenSettingInfo().color);
        assertEquals(position, bar.getSelectedPosition());
    }

    @Test
    public void customColourChipOpensThePickerAndThePickedColourGoesToTheCanvas() throws Exception {
        SpenColoringActivity activity = open();
        EvlaTecView pens = activity.penSettingView;
        SpenColorLayout bar = pens.getColorView();
        // The custom chip directly follows the colour chips, so its index equals the number of
        // chip colours.
        View custom = chipRow(bar).getChildAt(bar.getChipColors().size());
        assertFalse(pens.isColorPickerShowing());

        custom.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the custom colour chip opens the colour picker", pens.isColorPickerShowing());
        SpenColorPickerPopup picker = pens.getColorPickerPopup();
        float[] picked = new float[3];
        // The picker works in HSV, so the colour is converted first; the result is compared later
        // with the one-step tolerance per channel.
        Color.colorToHSV(0xFF3A7B5C, picked);
        picker.setCurrentColor(picked);
        pens.getColorPickerChangeListener().onColorChanged(0xFF3A7B5C, picked); // as the picker reports a change
        shadowOf(Looper.getMainLooper()).idle();

        assertSameColour(0xFF3A7B5C, activity.spenSurfaceView.getPenSettingInfo().color);
        // Dismissed so the picker popup does not stay showing once the test ends.
        picker.dismiss();
    }

    /**
     * At a phone's size the tool bar lies along the bottom, under the pen bar, its first button uncovered; the pen's
     * settings open under the pen bar.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheToolBarAlongTheBottom() throws Exception {
        SpenColoringActivity activity = open();
        View toolBar = activity.findViewById(R.id.drawing_sub_menu_layout);
        ScreenLayout.assertBelow("tool bar", (View) activity.penSettingView.getPenView(), toolBar);
        // The tool bar's bottom equals the root view's bottom, so it lies flush with the bottom of
        // the window.
        assertEquals(ScreenLayout.bounds(toolBar.getRootView()).bottom, ScreenLayout.bounds(toolBar).bottom);
        ScreenLayout.assertShown("eraser", activity.getEraserButton());
        ScreenLayout.assertHidden("smart colouring switch", activity.findViewById(R.id.smart_coloring_layout));

        activity.penSettingView.showPopup(1); // the pen's settings, as a tap on the selected pen opens them
        // idleFor advances the looper clock by 800 ms, so work posted with a delay up to that long
        // also runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        View penSettings = activity.findViewById(R.id.drawing_brush_setting_popup_view);
        ScreenLayout.assertShown("pen settings", penSettings);
        ScreenLayout.assertBelow("pen settings", (View) activity.penSettingView.getPenView(), penSettings);
    }

    /** A page of the server's (the page's detail screen and its start button), opened on the colouring screen once its picture is in. */
    static SpenColoringActivity openServerPage(String pageId) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ColoringPageDetailActivity detail = Robolectric.buildActivity(ColoringPageDetailActivity.class,
                new Intent(app, ColoringPageDetailActivity.class).putExtra("coloringPageId", pageId)).setup().get();
        StartApp.settle();
        // The click starts the colouring screen; Robolectric records the intent instead of
        // launching it, and the next lines build the activity from that intent.
        detail.findViewById(R.id.start_coloring_btn).performClick();
        StartApp.settle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        // Waits up to about five seconds for the page image loader to hold a bitmap, then settles
        // the looper once more.
        for (int i = 0; i < 100 && activity.getPageImageLoader().bitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StartApp.settle();
        return activity;
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments, or null when
     * none is shown.
     */
    private static <T> T shownFragment(SpenColoringActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void toolbarButtonsEachShowAFace() throws Exception {
        SpenColoringActivity activity = openServerPage("cp1");
        ColoringSubMenuLayoutBinding bar = activity.getBinding().coloringSubMenuBinding;
        ImageButton[] buttons = {activity.getEraserButton(), bar.fillBtn, activity.undoButton, activity.redoButton,
                bar.postBtn, activity.getMoreButton()};
        for (ImageButton button : buttons) {
            // The failure message is the button's resource entry name, so a missing icon names its
            // button.
            assertNotNull(activity.getResources().getResourceEntryName(button.getId()), button.getDrawable());
        }
    }

    @Test
    public void moreMenusSaveKeepsTheDrawingAsADraftAndSaysSo() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        SpenColoringActivity activity = open();
        drawStroke(activity);

        activity.getMoreButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrawingMoreActionDialogFragment more = shownFragment(activity, DrawingMoreActionDialogFragment.class);
        assertNotNull("the more menu opens", more);
        ListView menu = more.requireDialog().findViewById(R.id.more_action_list);
        // Item 1 must be the save entry, because the click below is made on the same position.
        assertEquals(app.getString(R.string.save), menu.getAdapter().getItem(1));
        // performItemClick needs a row view, so one is built from the adapter for position 1 and
        // passed with id 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Waits up to about five seconds for any toast to appear.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        try {
            // The toast carries a custom view, so its text is read from that view's message field.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
            assertEquals(app.getString(R.string.content_saved_in_draft), toast.getText().toString());
            assertFalse("the drawing counts as saved", activity.historyChanged);
            assertTrue(new File(activity.getDraftItem().getDraftPath()).isFile());
        } finally {
            // Deletes the saved draft even when an assertion above fails.
            DraftManager.deleteDraft(activity.getDraftItem().getId());
        }
    }

    @Test
    public void postOnAServerPageSavesFirstAndHandsThePostScreenTheColouredPicture() throws Exception {
        StartApp.freeStorage();
        SpenColoringActivity activity = openServerPage("cp1");
        drawStroke(activity);

        activity.getBinding().coloringSubMenuBinding.postBtn.performClick();
        Intent post = null;
        // Polls for the next started activity each round, up to about five seconds, because the
        // post screen is started only after the save completes.
        for (int i = 0; i < 100 && post == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            post = shadowOf(activity).getNextStartedActivity();
        }

        try {
            assertEquals(PostArtworkActivity.class.getName(), post.getComponent().getClassName());
            // The drawing_uri extra is a plain file path string, which must point at an existing
            // file.
            assertTrue(new File(post.getStringExtra("drawing_uri")).isFile());
        } finally {
            // Removes the draft the post saved, whether or not the assertions passed.
            DraftManager.deleteDraft(activity.getDraftItem().getId());
        }
    }
}
