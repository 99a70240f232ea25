/*
 * Checks that notice read marks are kept on the phone. While signed out, the test opens the notice
 * list, finds a row by its title through a recursive search of the view tree, and clicks it. It
 * then opens the list again and reads each row's new_items visibility. The
 * key_checked_new_notice_id_set preference is cleared before and after each test so no read mark
 * carries between tests. A system WebView package is installed only for the test's length so the
 * notice opens on the app's own detail screen.
 */
package com.sec.penup.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A notice opened from the list is marked read on the phone: its "new" mark stays off when the list opens again. */
@RunWith(StartApp.WithStubServer.class)
public class NoticeReadMarkTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Signed out: the server calls every notice new, so only the phone's read marks hide the mark.
        StubSession.signOut();
        PreferenceRegistry.INSTANCE.getNoticePreferences().remove("key_checked_new_notice_id_set");
    }

    @After
    public void tearDown() {
        PreferenceRegistry.INSTANCE.getNoticePreferences().remove("key_checked_new_notice_id_set");
    }

    /**
     * Builds a new NoticeActivity and settles so the server's answer arrives. It then runs the
     * main looper 500 ms ahead so delayed posts that fill the list have run before rows are
     * searched.
     */
    private NoticeActivity openNotices() throws InterruptedException {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, new Intent(app, NoticeActivity.class)).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return notices;
    }

    /** The list row (notice_list) that shows the title. */
    private static View row(View view, String title) {
        // Depth-first search: a view matches only if its id is notice_list and its notice_title
        // child shows exactly the title. The first match in child order wins, and null means no
        // row shows that title.
        if (view.getId() == R.id.notice_list && title.equals(
                ((TextView) view.findViewById(R.id.notice_title)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int newMark(NoticeActivity notices, String title) {
        View row = row(notices.getWindow().getDecorView(), title);
        // Fails with the title as the message when no row is found, rather than with a
        // NullPointerException on the next line.
        assertTrue(title, row != null);
        // The result is a visibility constant; the tests compare it with View.VISIBLE and
        // View.GONE.
        return row.findViewById(R.id.new_items).getVisibility();
    }

    @Test
    public void anOpenedNoticeLosesItsNewMarkForGood() throws Exception {
        // The phone has the system WebView: the notice opens on the app's own page (CommonUtils.isWebViewEnabled).
        android.content.pm.PackageInfo webView = new android.content.pm.PackageInfo();
        webView.packageName = "com.google.android.webview";
        shadowOf(app.getPackageManager()).installPackage(webView);
        try {
            opensAndMarksRead();
        } finally {
            // Runs in finally so the package is removed even when an assertion fails, and other
            // tests still see a phone without it.
            shadowOf(app.getPackageManager()).removePackage("com.google.android.webview");
        }
    }

    private void opensAndMarksRead() throws Exception {
        NoticeActivity notices = openNotices();
        assertEquals(View.VISIBLE, newMark(notices, "Welcome"));

        row(notices.getWindow().getDecorView(), "Welcome").performClick();
        // Idling runs the work posted by the click, so the detail start and the read mark have
        // both happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("nt1", opened.getStringExtra("noticeId"));
        // The mark is already off in the same list right after the click, before any reload.
        assertEquals(View.GONE, newMark(notices, "Welcome"));

        // A freshly built list gets the server's answer again, which calls every notice new while
        // signed out. Only the stored mark can then keep Welcome's mark off, while the notice that
        // was never opened keeps its mark.
        NoticeActivity again = openNotices();
        assertEquals(View.GONE, newMark(again, "Welcome"));
        assertEquals(View.VISIBLE, newMark(again, "New coloring pages"));
    }
}
