/*
 * Checks two broadcasts against a running AppListActivity: OK on the invalid-country notice
 * finishes the screens, and a posted-artwork rating request opens the rate dialog on the shown
 * screen. Before each test storage and the rating preferences are cleared and the screen is built
 * and settled. After it, the screen is destroyed and the rating keys cleared again.
 */
package com.sec.penup.ui.common;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.appsforpenup.AppListActivity;
import com.sec.penup.ui.common.dialog.RatePenUpDialog;
import com.sec.penup.ui.setup.InvalidServiceCountryActivity;
import com.sec.penup.ui.setup.SetupConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app-wide broadcasts every screen hears (the screens' base registers them): finish the app, rate the app. */
@RunWith(StartApp.WithStubServer.class)
public class FinishAndRateBroadcastTest {

    /**
     * The preference keys the rating decision reads and writes; forgetRating removes each of them
     * so every test starts with no rating history.
     */
    private static final String[] RATING_KEYS = {"key_app_rating_last_showing_time",
            "key_app_rating_meet_the_conditions", "key_app_rating_action_count_of_post_artwork"};

    private ActivityController<AppListActivity> screen;

    @Before
    public void setUp() throws Exception {
        StartApp.freeStorage();
        forgetRating();
        // The screen that stays open underneath, built fresh for each test so the broadcast has a
        // live screen to reach.
        screen = Robolectric.buildActivity(AppListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AppListActivity.class)).setup();
        StartApp.settle();
    }

    /** The preferences registry is static: the next test meets no rating shown or counted here. */
    @After
    public void tearDown() {
        // The screen is taken through its whole lifecycle, so it does not outlive this test.
        screen.pause().stop().destroy();
        forgetRating();
    }

    private static void forgetRating() {
        PenupPreferences preferences = PreferenceRegistry.getDefaultPreferences();
        for (String key : RATING_KEYS) {
            preferences.remove(key);
        }
    }

    @Test
    public void okOnTheInvalidCountryNoticeClosesTheScreensBelow() throws Exception {
        ActivityController<InvalidServiceCountryActivity> notice = Robolectric.buildActivity(InvalidServiceCountryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), InvalidServiceCountryActivity.class)).setup();
        StartApp.settle();

        // Presses OK on every SetupConfirmDialog found; if there is none, nothing is pressed and
        // both asserts below fail.
        for (Fragment f : notice.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SetupConfirmDialog) {
                ((AlertDialog) ((SetupConfirmDialog) f).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        StartApp.settle();

        assertTrue(screen.get().isFinishing());
        assertTrue(notice.get().isFinishing());
        // Only the notice is destroyed here, since tearDown handles just the screen built in
        // setUp.
        notice.pause().stop().destroy();
    }

    @Test
    public void firstPostedArtworkAsksForARatingOnTheShownScreen() throws Exception {
        // With the rating keys cleared in setUp, this counts as the first posted artwork.
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.POST_ARTWORK);
        StartApp.settle();

        // Stays null when no RatePenUpDialog is present; if several are, the last one found is
        // checked.
        Dialog shown = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RatePenUpDialog) {
                shown = ((RatePenUpDialog) f).getDialog();
            }
        }
        assertTrue(shown != null && shown.isShowing());
        // Shown now: the next week asks no more.
        assertTrue(PreferenceRegistry.getDefaultPreferences().prefs.getLong("key_app_rating_last_showing_time", 0L) > 0L);
    }
}
