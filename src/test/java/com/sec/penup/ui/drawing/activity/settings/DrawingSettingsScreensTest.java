/*
 * Robolectric tests for the drawing settings screen and the drawing tips screen. Each test builds
 * its activity from an intent, sets it up and calls StartApp.settle. It then checks one of these:
 * the action bar title, the settings fragment and its preferences, view positions through
 * ScreenLayout, or the tips pager, texts and button. One test recreates the activity through its
 * controller to check that restoring saved state leaves a single settings fragment.
 */
package com.sec.penup.ui.drawing.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The drawing screens' settings and the drawing tips shown before the first drawing. */
@RunWith(StartApp.WithStubServer.class)
public class DrawingSettingsScreensTest {

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void drawingSettingsShowsItsTitleAndPreferences() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pro drawing screen's settings item starts it (ActivityLauncher.openDrawingSettings).
        Intent intent = new Intent(app, DrawingSettingsActivity.class).putExtra("DRAWING_MODE", 1)
                .putExtra("IS_SPEN_SUPPORTED", false).putExtra("HIGHLIGHT_PALM_REJECTION", false)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DrawingSettingsActivity activity = Robolectric.buildActivity(DrawingSettingsActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.drawing_settings), activity.getSupportActionBar().getTitle().toString());
        // The cast assumes the settings fragment is the first one the manager holds. Any other
        // fragment in that slot would throw ClassCastException here.
        DrawingSettingsFragment fragment = (DrawingSettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment.getPreferenceScreen().getPreferenceCount() > 0);
        android.view.View list = activity.findViewById(R.id.content_container);
        ScreenLayout.assertBelow("the list", activity.findViewById(R.id.toolbar), list);
        // Matching the root view's width requires the list to span the whole window.
        assertEquals("the list's width", list.getRootView().getWidth(), list.getWidth());
    }

    /** Recreated with its saved state (rotation), the screen keeps one settings list, not two. */
    @Test
    public void recreatedDrawingSettingsKeepOneList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, DrawingSettingsActivity.class).putExtra("DRAWING_MODE", 1);
        org.robolectric.android.controller.ActivityController<DrawingSettingsActivity> controller =
                Robolectric.buildActivity(DrawingSettingsActivity.class, intent).setup();
        StartApp.settle();

        // recreate() saves the instance state, destroys the activity and builds a new one from
        // that state. If the fragment were added again on every create, two would now exist.
        DrawingSettingsActivity activity = controller.recreate().get();
        StartApp.settle();

        // Counting by type rather than taking the list size ignores any other fragments the
        // manager holds.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrawingSettingsFragment).count());
    }

    /** At a phone's size the tip's picture, its dots, its text and the next button lie one below the other. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheTipsPictureDotsTextAndNextButtonInTurn() throws Exception {
        DrawingTipsActivity activity = Robolectric.buildActivity(DrawingTipsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DrawingTipsActivity.class)).setup().get();
        StartApp.settle();

        // Each assertBelow takes the upper view first, so the calls chain pager, dots, text and
        // button from top to bottom.
        ScreenLayout.assertShown("tip picture", activity.binding.viewPager);
        ScreenLayout.assertBelow("dots", activity.binding.viewPager, activity.binding.dotLineContainer);
        ScreenLayout.assertBelow("tip text", activity.binding.dotLineContainer, activity.binding.introTextView);
        ScreenLayout.assertBelow("next button", activity.binding.introTextView, activity.binding.nextBtn);
    }

    @Test
    public void drawingTipsShowTheFirstTipAndNext() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the drawing button starts it on the first run (BaseFabActivity).
        DrawingTipsActivity activity = Robolectric.buildActivity(DrawingTipsActivity.class,
                new Intent(app, DrawingTipsActivity.class)).setup().get();
        StartApp.settle();

        ViewPager2 pager = activity.binding.viewPager;
        // The adapter must hold three tips. The text check then looks for the first tip's sentence
        // among the visible texts, and the button must carry the next string on that first page.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(ScreenTexts.of(activity).contains("Open quick settings to change your brush's size and opacity as you draw."));
        assertEquals(app.getString(R.string.next), activity.binding.nextBtn.getText().toString());
    }
}
