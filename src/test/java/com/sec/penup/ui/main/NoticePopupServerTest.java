package com.sec.penup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.NoticePopupDialog;
import com.sec.penup.winset.WinsetDialogFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The main screen's notice popup through the server: a current web notice (type "1") that the server answers to the
 * notice request shows in a dialog that loads its page; "do not show again" keeps it from the next start.
 */
@RunWith(StartApp.WithStubServer.class)
public class NoticePopupServerTest {

    private static final String ID = "notice-searchcolor";

    @Before
    public void seedNotice() throws Exception {
        // The operator puts the notice up (the stub server's test-only route).
        StubSession.call("POST", "/stub/popup", null, "{\"id\":\"" + ID + "\",\"popupType\":\"1\","
                + "\"innerUrl\":\"https://notice.example.test/page\",\"imageRatio\":1.5}");
    }

    /** The server's popups, the guest id and the popup's "do not show again" outlive the test. */
    @After
    public void undo() throws Exception {
        StubSession.call("DELETE", "/stub/popup/" + ID, null, null);
        PreferenceRegistry.getNoticePopupPreferences().remove(ID);
        StartApp.forgetGuest();
    }

    @Test
    public void theServersCurrentWebNoticeShowsItsPage() throws Exception {
        NoticePopupDialog popup = shownPopup(start());

        assertNotNull("no notice popup", popup);
        assertTrue(popup.getDialog().isShowing());
        WebView page = popup.getDialog().findViewById(R.id.notice_detail);
        assertEquals("https://notice.example.test/page", shadowOf(page).getLastLoadedUrl());
        assertEquals("1:1.5", ((ConstraintLayout.LayoutParams) page.getLayoutParams()).dimensionRatio);
        popup.dismiss();
        StartApp.settle();
    }

    @Test
    public void doNotShowAgainKeepsTheNoticeFromTheNextStart() throws Exception {
        NoticePopupDialog popup = shownPopup(start());
        ((androidx.appcompat.app.AlertDialog) popup.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();

        assertNull(shownPopup(start()));
    }

    private static MainActivity start() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();
        return main;
    }

    private static NoticePopupDialog shownPopup(MainActivity main) {
        Object shown = main.getSupportFragmentManager().findFragmentByTag(WinsetDialogFragment.TAG);
        return shown instanceof NoticePopupDialog ? (NoticePopupDialog) shown : null;
    }
}
