package com.sec.penup.ui.appsforpenup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.AppItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Apps for PENUP: one drawing app's page, as a row of the apps list opens it. */
@RunWith(StartApp.WithStubServer.class)
public class AppsForPenupScreensTest {

    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    /** The app's page as a row of the app list starts it, with the server's first drawing app. */
    private static AppDetailActivity appDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppItem item;
        try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/app?type=drawing").openStream()) {
            item = new AppItem(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("result").getJSONArray("clientList").getJSONObject(0));
        }
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("appItem", item);
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    @Test
    public void appDetailNamesTheApp() throws Exception {
        AppDetailActivity activity = appDetail();

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Drawing app"));
        assertEquals(2, activity.getPagerAdapter().getItemCount());
    }

    /** At a phone's size the icon has a size, the tabs' pages lie below the bar and the store button at the bottom says what it does. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheIconThePagesBelowTheBarAndTheStoreButton() throws Exception {
        AppDetailActivity activity = appDetail();

        ScreenLayout.assertShown("app icon", activity.findViewById(R.id.app_detail_icon));
        ScreenLayout.assertBelow("pages", activity.findViewById(R.id.coordinator_view_pager_view_3), activity.findViewById(R.id.app_detail_pager));
        TextView button = activity.findViewById(R.id.app_detail_button);
        ScreenLayout.assertBelow("store button", activity.findViewById(R.id.app_detail_title), button);
        assertEquals(activity.getString(R.string.download), button.getText().toString());
    }
}
