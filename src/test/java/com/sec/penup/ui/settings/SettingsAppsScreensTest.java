/*
 * Covers the settings screens for apps connected to the signed-in account, and the support web
 * page. Tests that need a connected app sign in as u1 and connect app1 through the stub server
 * first. Their finally blocks remove the connection and sign out, so the server's state does not
 * reach later tests. The detail screen is reached either from the intent the list row started or
 * from an intent carrying an IClient built from JSON. Two tests run at phone qualifiers to check
 * what lies below the toolbar.
 */
package com.sec.penup.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.IClient;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;

import app.adapter.AppsWithPenupFragment;
import app.adapter.ScopeInfoDialog;
import app.settings.InAppWebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Settings' apps-with-PENUP list and detail screens, and the support (Muse) web page. */
@RunWith(StartApp.WithStubServer.class)
public class SettingsAppsScreensTest {

    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    @Test
    public void appsWithPenupShowsItsTitleAndHostsTheAppsList() throws Exception {
        AppsWithPenupActivity activity = Robolectric.buildActivity(AppsWithPenupActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AppsWithPenupActivity.class)).setup().get();
        StartApp.settle();

        assertEquals(activity.getString(R.string.settings_apps_with_penup), activity.getSupportActionBar().getTitle().toString());
        // The list fragment must sit in content_frame, the container the list's rows live in.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AppsWithPenupFragment);
    }

    /** A connected app is listed; confirmed on its detail screen, it is disconnected on the server and leaves the list. */
    @Test
    public void aConfirmedAppIsDisconnectedAndLeavesTheList() throws Exception {
        StubSession.signInAs("u1");
        // The app is connected on the server before the screen opens, so the first load lists it.
        StubSession.call("POST", "/stub/approved/app1", "u1", null);
        // The try begins only once the connection exists, and the finally undoes it whether the
        // asserts pass or not.
        try {
            AppsWithPenupActivity activity = Robolectric.buildActivity(AppsWithPenupActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), AppsWithPenupActivity.class)).setup().get();
            StartApp.settle();
            assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains("Drawing app"));

            // findViewById returns the first list_layout in the tree, which with one connected app
            // is that app's row.
            activity.findViewById(R.id.list_layout).performClick();
            // The row starts the detail for a result. Robolectric hands back that intent instead
            // of opening the screen.
            ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(DetailAppsWithPenupActivity.class.getName(), detail.intent.getComponent().getClassName());
            // Returning RESULT_OK tells the list the detail was confirmed. The asserts below check
            // both the server and the list after that.
            shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, new Intent());
            StartApp.settle();

            // An empty clientList on the server shows the disconnect reached it, and not only the
            // list's view.
            assertEquals(0, StubSession.call("GET", "/app/approved", "u1", null).getAsJsonArray("clientList").size());
            assertFalse(ScreenTexts.of(activity).contains("Drawing app"));
        } finally {
            // The delete runs whether or not the test already disconnected the app, so app1 is not
            // left connected for later tests.
            StubSession.call("DELETE", "/app/app1/approved", "u1", null);
            StubSession.signOut();
        }
    }

    /** A connected app's row opens its detail, which names the app and lists what the server lets it do (app1: read and post). */
    @Test
    public void appDetailNamesTheAppAndListsWhatItMayDo() throws Exception {
        StubSession.signInAs("u1");
        StubSession.call("POST", "/stub/approved/app1", "u1", null);
        try {
            AppsWithPenupActivity apps = Robolectric.buildActivity(AppsWithPenupActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), AppsWithPenupActivity.class)).setup().get();
            StartApp.settle();
            apps.findViewById(R.id.list_layout).performClick();
            // The intent the row started, with its extras, is used as it is to build the detail
            // screen.
            Intent intent = shadowOf(apps).getNextStartedActivityForResult().intent;
            DetailAppsWithPenupActivity activity = Robolectric.buildActivity(DetailAppsWithPenupActivity.class, intent).setup().get();
            StartApp.settle();

            assertEquals("Drawing app", activity.getSupportActionBar().getTitle().toString());
            // The detail hosts the scope view as a fragment in content_frame, so it is read from
            // there by id.
            ScopeInfoDialog detail = (ScopeInfoDialog) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            assertEquals(activity.getString(R.string.settings_authorized_application_dialog_title, "Drawing app"),
                    detail.binding.titleView.getText().toString());
            // Each permission line is a bullet, a space, the message and a newline, the last line
            // included. The three messages must appear in this order.
            assertEquals("• " + activity.getString(R.string.settings_authorized_application_message_1) + "\n• "
                            + activity.getString(R.string.settings_authorized_application_message_2) + "\n• "
                            + activity.getString(R.string.settings_authorized_application_message_3) + "\n",
                    detail.binding.subtitleView.getText().toString());
        } finally {
            StubSession.call("DELETE", "/app/app1/approved", "u1", null);
            StubSession.signOut();
        }
    }

    /** At a phone's size the apps list lies below the bar. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheAppsBelowTheBar() throws Exception {
        AppsWithPenupActivity activity = Robolectric.buildActivity(AppsWithPenupActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AppsWithPenupActivity.class)).setup().get();
        StartApp.settle();

        ScreenLayout.assertShown("toolbar", activity.findViewById(R.id.toolbar));
        ScreenLayout.assertBelow("apps list", activity.findViewById(R.id.toolbar), activity.findViewById(R.id.content_frame));
    }

    /** At a phone's size the app's permissions lie below the bar and the disconnect button says what it does. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheDetailBelowTheBarAndTheDisconnectButton() throws Exception {
        // The client is built locally from JSON and passed under iclient_item, so this test needs
        // no sign-in or connection on the server.
        IClient client = new IClient(new JSONObject(
                "{\"clientId\":\"app1\",\"clientName\":\"Drawing app\",\"packageName\":\"com.example.drawing\","
                        + "\"scopeList\":[{\"scope\":\"read_resources\"}]}"));
        DetailAppsWithPenupActivity activity = Robolectric.buildActivity(DetailAppsWithPenupActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DetailAppsWithPenupActivity.class).putExtra("iclient_item", client)).setup().get();
        StartApp.settle();

        android.widget.Button confirm = activity.findViewById(R.id.text_button_confirm_button);
        ScreenLayout.assertBelow("disconnect button", activity.findViewById(R.id.toolbar), confirm);
        // The confirm button's text must be the disconnect string.
        assertEquals(activity.getString(R.string.disconnect), confirm.getText().toString());
    }

    @Test
    public void museFaqOpensTheSupportPageInItsWebView() {
        // The type is passed as MuseType.FAQ's int value, the form the activity reads from
        // muse_type.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MuseWebViewActivity.class)
                .putExtra("muse_type", MuseType.FAQ.getValue());
        MuseWebViewActivity activity = Robolectric.buildActivity(MuseWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Robolectric's shadow exposes the client that was set on the WebView, so its type can be
        // checked.
        assertTrue(shadowOf(webView).getWebViewClient() instanceof InAppWebViewClient);
        // The activity still running means the FAQ type was accepted.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void museWithAnUnknownTypeCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MuseWebViewActivity.class)
                .putExtra("muse_type", 99);
        MuseWebViewActivity activity = Robolectric.buildActivity(MuseWebViewActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
