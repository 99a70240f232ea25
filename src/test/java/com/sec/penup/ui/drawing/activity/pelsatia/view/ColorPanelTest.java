/*
 * Tests the colour panel of SpenProDrawingActivity against colour settings and the colour popup.
 * keepColour saves the model's colour and the stored colour preference (null when absent) before
 * each test, and closeScreen destroys the screen, removes the colour history and puts both back.
 * openedSettings checks that the drawing screen started ColorSettingsActivity for result with
 * request 6006 and builds it from that same intent. returnResult finishes settings, reads its
 * result code and intent, destroys it and feeds both to the drawing screen, standing for the round
 * trip. drawStroke sends a stylus down, move and up to the canvas. The tests cover the chip, the
 * history, minimise, the picker, the panel button, the eyedropper and the favourite palette.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHistoryFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/**
 * The pro drawing screen's colour panel (in the quick settings): its chip and its history open colour settings with
 * the pen's colour, whose pick comes back to the pen; its picker shows the colour popup, whose picks reach the pen;
 * its palette button opens the favourite palette.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorPanelTest {

    /**
     * Key of the selected colour in the default preferences, saved and restored around each test.
     */
    private static final String STORED_COLOUR = "key_color_settings_selected_color";

    private ActivityController<SpenProDrawingActivity> screen;
    private int colourBefore;
    /**
     * An Integer so that null can mean the key was absent, which stored 0 could not express.
     */
    private Integer storedColourBefore;

    /** The colour model and its stored colour (colour settings store it when paused) outlive the test. */
    @Before
    public void keepColour() {
        colourBefore = ColorSettingsModel.getInstance().getColor();
        android.content.SharedPreferences prefs = PreferenceRegistry.getDefaultPreferences().prefs;
        // contains is checked first because getInt's default of 0 cannot tell an absent key from a
        // stored 0.
        storedColourBefore = prefs.contains(STORED_COLOUR) ? prefs.getInt(STORED_COLOUR, 0) : null;
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        // The tests write their own colour history, so it is removed after each one.
        PreferenceRegistry.getDefaultPreferences().remove("key_color_history");
        ColorSettingsModel.getInstance().setColor(colourBefore);
        if (storedColourBefore == null) {
            PreferenceRegistry.getDefaultPreferences().remove(STORED_COLOUR);
        } else {
            PreferenceRegistry.getDefaultPreferences().putInt(storedColourBefore, STORED_COLOUR);
        }
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    private SpenProDrawingActivity start() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        StartApp.settle();
        return screen.get();
    }

    private static ColorPanel panel(SpenProDrawingActivity activity) {
        return activity.getViewManager().getColorController().getColorPanel();
    }

    private static int penColour(SpenProDrawingActivity activity) {
        // The colour in the canvas surface view's brush info, which is what the pen draws with.
        return activity.presenter.getPresenterContext().model.facade.getSurfaceView().getBrushInfo().color;
    }

    /** Builds colour settings from the request that the drawing screen started (request 6006). */
    private static ActivityController<ColorSettingsActivity> openedSettings(ShadowActivity.IntentForResult started)
            throws InterruptedException {
        // Null when the drawing screen started nothing for a result.
        assertNotNull("colour settings opens", started);
        assertEquals(ColorSettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(6006, started.requestCode);
        ActivityController<ColorSettingsActivity> settings =
                Robolectric.buildActivity(ColorSettingsActivity.class, started.intent).setup();
        StartApp.settle();
        return settings;
    }

    private static ColorHistoryFragment recentColours(ColorSettingsActivity settings) {
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        // The recent colours fragment is a child of the tabs fragment.
        return (ColorHistoryFragment) tabs.getChildFragmentManager().findFragmentById(R.id.color_history_fragment);
    }

    /** Colour settings is left (its result taken) and its result handed back to the drawing screen. */
    private static int returnResult(SpenProDrawingActivity activity, ShadowActivity.IntentForResult started,
            ActivityController<ColorSettingsActivity> settings) throws InterruptedException {
        settings.get().finish();
        // Read after finish(), so the code and intent are what stands once finishing has run.
        int resultCode = shadowOf(settings.get()).getResultCode();
        Intent result = shadowOf(settings.get()).getResultIntent();
        // Settings' lifecycle ends before the drawing screen receives the result.
        settings.pause().stop().destroy();
        // receiveResult matches started.intent to its request, so the drawing screen gets its
        // result callback for request 6006.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        StartApp.settle();
        return resultCode;
    }

    /** A pen stroke across the canvas, as the stylus gives it. */
    private static void drawStroke(SpenProDrawingActivity activity) {
        // One pointer, id 0, reported as a stylus.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        long down = SystemClock.uptimeMillis();
        // Three points, each 10 ms apart through down + 10 * i, give down, move and up.
        float[][] path = {{100f, 100f}, {160f, 140f}, {220f, 180f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            // Each point carries a non-zero pressure of 0.5.
            coords[0].pressure = 0.5f;
            // Source SOURCE_STYLUS, matching the pointer's tool type.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    InputDevice.SOURCE_STYLUS, 0);
            activity.presenter.getPresenterContext().model.facade.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the work that the stroke's events posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chipOpensColourSettingsAndItsPickedRecentColourComesBackToThePen() throws Exception {
        SpenProDrawingActivity activity = start();
        // The presenter and the model get the same colour, so the old-colour extra checked below
        // is 0xFF2E7D32.
        activity.presenter.changeColor(0xFF2E7D32);
        ColorSettingsModel.getInstance().setColor(0xFF2E7D32);
        // Two recent colours, newest first, as the drawing screen stores them on a stroke.
        PreferenceRegistry.getDefaultPreferences().putString("key_color_history", "[\"#FF1565C0\",\"#FFC62828\"]");

        panel(activity).getBinding().colorChip.performClick();
        StartApp.settle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<ColorSettingsActivity> settings = openedSettings(started);
        assertEquals(0, started.intent.getIntExtra("color_settings_menu_type", -1));
        assertEquals(0xFF2E7D32, started.intent.getIntExtra("color_settings_old_color", 0));
        // Its recent colours show; the second is tapped and the screen is left.
        ColorHistoryFragment recent = recentColours(settings.get());
        // The first chip holds the first entry of the JSON list, the newest colour.
        assertEquals(0xFF1565C0, recent.chipViews[0].getColor());
        // The second chip holds 0xFFC62828, the colour the pen should get back.
        recent.chipViews[1].performClick();
        StartApp.settle();

        assertEquals(Activity.RESULT_OK, returnResult(activity, started, settings));
        // The tapped colour, not the chip's old colour 0xFF2E7D32, reaches the pen.
        assertEquals(0xFFC62828, penColour(activity));
    }

    @Test
    public void historyOpensColourSettingsWithTheColourLastDrawnFirstInItsRecentColours() throws Exception {
        SpenProDrawingActivity activity = start();
        // One colour already in the history before the stroke.
        PreferenceRegistry.getDefaultPreferences().putString("key_color_history", "[\"#FF1565C0\"]");
        activity.presenter.changeColor(0xFF00838F);
        drawStroke(activity); // the stroke's commit records its colour

        panel(activity).getBinding().colorHistoryFrame.performClick();
        StartApp.settle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<ColorSettingsActivity> settings = openedSettings(started);
        ColorHistoryFragment recent = recentColours(settings.get());
        // The stroke's colour leads the list and the colour already stored moves to index 1.
        assertEquals(0xFF00838F, recent.chipViews[0].getColor());
        assertEquals(0xFF1565C0, recent.chipViews[1].getColor());
        // Destroyed without returning a result; this test checks only what settings show.
        settings.pause().stop().destroy();
    }

    @Test
    public void minimizeInColourSettingsShowsTheColourPopupWithTheColourItWasOpenedWith() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.presenter.changeColor(0xFF4E342E);
        panel(activity).getBinding().colorChip.performClick();
        StartApp.settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<ColorSettingsActivity> settings = openedSettings(started);

        // The menu item for minimise goes straight to onOptionsItemSelected, as a toolbar tap
        // would.
        settings.get().onOptionsItemSelected(new RoboMenuItem(R.id.minimized_color_settings));
        StartApp.settle();
        returnResult(activity, started, settings);

        ColorPopup popup = activity.getViewManager().getColorController().colorPopup;
        assertTrue(popup.getShown());
        assertEquals(View.VISIBLE, popup.getBinding().layout.getVisibility());
        // The popup's previous colour is the colour the screen had when settings opened.
        assertEquals(0xFF4E342E, popup.getBinding().colorPopupPreviousColor.getColor());
    }

    @Test
    public void pickerShowsTheColourPopupWithThePensColourAndItsPickReachesThePen() throws Exception {
        SpenProDrawingActivity activity = start();
        // Only the model's colour is set here, and the popup's previous colour below follows it.
        ColorSettingsModel.getInstance().setColor(0xFF6A1B9A);
        ProDrawingViewController colours = activity.getViewManager().getColorController();
        assertFalse(colours.colorPopup.getShown());

        panel(activity).getBinding().colorChipSpacer.performClick();
        StartApp.settle();

        assertTrue(colours.colorPopup.getShown());
        assertEquals(View.VISIBLE, colours.colorPopup.getVisibility());
        assertEquals(0xFF6A1B9A, colours.colorPopup.getBinding().colorPopupPreviousColor.getColor());

        // Calling onColorSelected directly stands for a pick on the wheel.
        colours.colorPopup.onColorSelected(0xFFEF6C00); // a colour picked on the popup's wheel

        assertEquals(0xFFEF6C00, penColour(activity));
    }

    @Test
    public void panelButtonPutsThePopupAwayAndOpensColourSettingsWithThePensColour() throws Exception {
        SpenProDrawingActivity activity = start();
        // Presenter and model are set to the same colour, so the old-colour extra below is
        // 0xFF283593.
        activity.presenter.changeColor(0xFF283593);
        ColorSettingsModel.getInstance().setColor(0xFF283593);
        ProDrawingViewController colours = activity.getViewManager().getColorController();
        panel(activity).getBinding().colorChipSpacer.performClick(); // the colour popup is up
        StartApp.settle();
        assertEquals(View.VISIBLE, colours.colorPopup.getVisibility());

        panel(activity).getBinding().colorPanelButton.performClick();
        StartApp.settle();

        // The popup is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, colours.colorPopup.getVisibility());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<ColorSettingsActivity> settings = openedSettings(started);
        assertEquals(0, started.intent.getIntExtra("color_settings_menu_type", -1));
        assertEquals(0xFF283593, started.intent.getIntExtra("color_settings_old_color", 0));
        settings.pause().stop().destroy();
    }

    @Test
    public void panelButtonLeavesTheEyedropper() throws Exception {
        SpenProDrawingActivity activity = start();
        // Entering the eyedropper first, so the panel button has something to leave.
        activity.presenter.startEyedropper(false);
        StartApp.settle();
        assertTrue(activity.presenter.getCallbackDispatcher().isEyedropperSelected());

        panel(activity).getBinding().colorPanelButton.performClick();
        StartApp.settle();

        assertFalse(activity.presenter.getCallbackDispatcher().isEyedropperSelected());
        // Leaving the eyedropper does not stop the button from opening colour settings.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void favouritePaletteOpenedFromThePanelComesBackAfterTheEyedropper() throws Exception {
        SpenProDrawingActivity activity = start();
        ProDrawingViewController colours = activity.getViewManager().getColorController();
        // colorEditMenu is the panel's palette button.
        panel(activity).getBinding().colorEditMenu.performClick();
        StartApp.settle();
        assertTrue(colours.favoritePalette.shown);

        activity.presenter.startEyedropper(false); // a tool that is no paint tool: the palette goes
        StartApp.settle();
        assertFalse(colours.favoritePalette.shown);
        activity.presenter.getCallbackDispatcher().leaveEyedropper(false); // back to the brush
        StartApp.settle();

        // Leaving the eyedropper for the brush brings the favourite palette back without another
        // tap.
        assertTrue(colours.favoritePalette.shown);
    }
}
