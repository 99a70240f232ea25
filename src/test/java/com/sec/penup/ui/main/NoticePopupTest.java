/*
 * Checks that MainActivity turns a notice answer into its dialog without any network round trip.
 * The test builds the activity as a returning guest, hands the answer straight to onSuccess2 with
 * the request code, URL and response, settles, and then finds the dialog fragment by its tag. The
 * @After removes the guest id so later tests do not start as this guest.
 */
package com.sec.penup.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import app.cache.ApiResponse;
import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.common.dialog.NoticePopupDialog;
import com.sec.penup.winset.WinsetDialogFragment;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The main screen's notice popup: a current web notice (type "1") in the server's answer to the
 * notice request (request 21) is shown as a dialog with its web view.
 */
@RunWith(StartApp.WithStubServer.class)
public class NoticePopupTest {

    @After
    public void dropGuest() {
        PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_guest_id");
    }

    @Test
    public void aCurrentWebNoticeShowsItsPopup() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();

        // Both popupUrl and innerUrl are empty, so this test checks only that the dialog and its
        // web view exist, not what they load.
        JSONObject answer = new JSONObject("{\"popupCurrentList\":[{\"popupId\":\"notice-layoutids\",\"popupType\":\"1\","
                + "\"popupUrl\":[],\"innerUrl\":\"\",\"imageRatio\":1.5}]}");
        // Calls the success callback directly with request code 21, as if the server had answered
        // /popup/current with the JSON above.
        main.onSuccess2(21, null, new Url("/popup/current"), new ApiResponse("SCOM_0000", "", answer));
        StartApp.settle();

        // The cast assumes the tagged fragment is the notice dialog; any other dialog under that
        // tag would fail here with a ClassCastException.
        NoticePopupDialog popup = (NoticePopupDialog) main.getSupportFragmentManager()
                .findFragmentByTag(WinsetDialogFragment.TAG);
        assertNotNull(popup);
        assertTrue(popup.getDialog().isShowing());
        WebView page = popup.getDialog().findViewById(R.id.notice_detail);
        assertNotNull(page);
        popup.dismiss();
        StartApp.settle();
    }
}
