package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHistoryFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The pro drawing screen's colour panel (in the quick settings): its chip opens colour settings with the pen's
 * colour, whose pick comes back to the pen; its picker shows the colour popup, whose picks reach the pen.
 */
@RunWith(StartApp.WithStubServer.class)
public class ColorPanelTest {

    private static final String STORED_COLOUR = "key_color_settings_selected_color";

    private ActivityController<SpenProDrawingActivity> screen;
    private int colourBefore;
    private Integer storedColourBefore;

    /** The colour model and its stored colour (colour settings store it when paused) outlive the test. */
    @Before
    public void keepColour() {
        colourBefore = ColorSettingsModel.getInstance().getColor();
        android.content.SharedPreferences prefs = PreferenceRegistry.getDefaultPreferences().prefs;
        storedColourBefore = prefs.contains(STORED_COLOUR) ? prefs.getInt(STORED_COLOUR, 0) : null;
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        PreferenceRegistry.getDefaultPreferences().remove("key_color_history");
        ColorSettingsModel.getInstance().setColor(colourBefore);
        if (storedColourBefore == null) {
            PreferenceRegistry.getDefaultPreferences().remove(STORED_COLOUR);
        } else {
            PreferenceRegistry.getDefaultPreferences().putInt(storedColourBefore, STORED_COLOUR);
        }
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
        return activity.presenter.getPresenterContext().model.facade.getSurfaceView().getBrushInfo().color;
    }

    @Test
    public void chipOpensColourSettingsAndItsPickedRecentColourComesBackToThePen() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.presenter.changeColor(0xFF2E7D32);
        ColorSettingsModel.getInstance().setColor(0xFF2E7D32);
        // Two recent colours, newest first, as the drawing screen stores them on a stroke.
        PreferenceRegistry.getDefaultPreferences().putString("key_color_history", "[\"#FF1565C0\",\"#FFC62828\"]");

        panel(activity).getBinding().colorChip.performClick();
        StartApp.settle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("colour settings opens", started);
        assertEquals(ColorSettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(6006, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("color_settings_menu_type", -1));
        assertEquals(0xFF2E7D32, started.intent.getIntExtra("color_settings_old_color", 0));

        // Colour settings, as started: its recent colours show; the second is tapped and the screen is left.
        ActivityController<ColorSettingsActivity> settings =
                Robolectric.buildActivity(ColorSettingsActivity.class, started.intent).setup();
        StartApp.settle();
        ColorSettingsTabsFragment tabs = (ColorSettingsTabsFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        ColorHistoryFragment recent = (ColorHistoryFragment) tabs.getChildFragmentManager()
                .findFragmentById(R.id.color_history_fragment);
        assertEquals(0xFF1565C0, recent.chipViews[0].getColor());
        recent.chipViews[1].performClick();
        StartApp.settle();
        settings.get().finish();
        int resultCode = shadowOf(settings.get()).getResultCode();
        Intent result = shadowOf(settings.get()).getResultIntent();
        settings.pause().stop().destroy();

        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        StartApp.settle();

        assertEquals(Activity.RESULT_OK, resultCode);
        assertEquals(0xFFC62828, penColour(activity));
    }

    @Test
    public void pickerShowsTheColourPopupWithThePensColourAndItsPickReachesThePen() throws Exception {
        SpenProDrawingActivity activity = start();
        ColorSettingsModel.getInstance().setColor(0xFF6A1B9A);
        ProDrawingViewController colours = activity.getViewManager().getColorController();
        assertFalse(colours.colorPopup.getShown());

        panel(activity).getBinding().colorChipSpacer.performClick();
        StartApp.settle();

        assertTrue(colours.colorPopup.getShown());
        assertEquals(View.VISIBLE, colours.colorPopup.getVisibility());
        assertEquals(0xFF6A1B9A, colours.colorPopup.getBinding().colorPopupPreviousColor.getColor());

        colours.colorPopup.onColorSelected(0xFFEF6C00); // a colour picked on the popup's wheel

        assertEquals(0xFFEF6C00, penColour(activity));
    }
}
