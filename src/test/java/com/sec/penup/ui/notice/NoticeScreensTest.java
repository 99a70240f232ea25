/*
 * Exercises NoticeActivity and NoticeDetailActivity against the stub server. start() builds an
 * activity from the given intent, lets the server answer, and runs the main looper 500 ms ahead.
 * The tests then read screen texts, view positions and the detail's view binding. One test makes
 * requests to /notice fail and clears the response cache so no earlier answer can fill the list;
 * it then retries through the error dialog once the server answers again. The @After turns the
 * failure off after every test.
 */
package com.sec.penup.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The notice list and a notice's page, started as the main menu and the list start them, against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class NoticeScreensTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Generic over the screen class, so each test gets its own activity type back without a cast.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void noticeListShowsTheServersNotices() throws Exception {
        NoticeActivity notices = start(NoticeActivity.class, new Intent(app, NoticeActivity.class));

        // The collapsing toolbar's title must equal the error_dialog_title_notice string.
        assertEquals(app.getString(R.string.error_dialog_title_notice),
                ((CollapsingToolbarLayout) notices.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        List<String> texts = ScreenTexts.of(notices);
        assertTrue(texts.toString(), texts.contains("Welcome"));
        assertTrue(texts.toString(), texts.contains("New coloring pages"));
        // getChildAt(0) is the topmost laid-out row; it must sit below the toolbar and show its
        // image view.
        View first = ((RecyclerView) notices.findViewById(R.id.list)).getChildAt(0);
        ScreenLayout.assertBelow("the first notice", notices.findViewById(R.id.toolbar), first);
        ScreenLayout.assertShown("its image", first.findViewById(R.id.notice_image_view));
    }

    @After
    public void tearDown() {
        // Passing null clears the failing path, so a test that fails before its own reset still
        // leaves a working server for later tests.
        StubServer.failRequestsTo(null);
    }

    @Test
    public void failedListShowsTheLoadErrorAndItsRetryLoadsTheNotices() throws Exception {
        // From here on, requests to /notice fail, which sends the list down its load-error path.
        StubServer.failRequestsTo("/notice");
        // No answer kept from an earlier screen's notice request (the main screen's menu asks the same list): the
        // response cache's database outlives a test in this JVM, and a failed request falls back on it.
        app.getContentResolver().delete(com.sec.penup.controller.request.db.PenupContentsProvider.CONTENT_URI, null, null);
        NoticeActivity notices = start(NoticeActivity.class, new Intent(app, NoticeActivity.class));
        assertFalse(ScreenTexts.of(notices).contains("Welcome"));

        // Scans all fragments and keeps the last ErrorDialogFragment it finds; the assertion below
        // fails if the failed load showed none.
        ErrorDialogFragment error = null;
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorDialogFragment) {
                error = (ErrorDialogFragment) f;
            }
        }
        assertNotNull("no load-error dialog", error);

        // The server answers again: the dialog's retry asks the list again (HomeErrorListener -> requestNoticeList).
        StubServer.failRequestsTo(null);
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ScreenTexts.of(notices).toString(), ScreenTexts.of(notices).contains("Welcome"));
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void noticePageShowsItsTitleAndLoadsItsContents() throws Exception {
        // Started with only the noticeId extra, as the list starts it; nt2 is the stub notice
        // whose title is "New coloring pages".
        NoticeDetailActivity notice = start(NoticeDetailActivity.class,
                new Intent(app, NoticeDetailActivity.class).putExtra("noticeId", "nt2"));

        assertEquals("New coloring pages", notice.binding.noticeTitle.getText().toString());
        String loaded = shadowOf((WebView) notice.binding.noticeDetail).getLastLoadedUrl();
        // The loaded URL must contain the notice id. String.valueOf keeps the failure message
        // readable when nothing was loaded at all.
        assertTrue(String.valueOf(loaded), loaded != null && loaded.contains("nt2"));
        // The page scrolls in its scroll view under the title; the retry button and the overlay wait for the code.
        assertSame(notice.binding.nestedScrollView, notice.binding.noticeDetail.getParent());
        ScreenLayout.assertHidden("the retry button", notice.binding.retryButton);
        ScreenLayout.assertHidden("the overlay", notice.binding.overlayView);
    }
}
