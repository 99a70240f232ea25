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

/** Apps for PENUP: one drawing app's page, as a row of the apps list opens it. */
@RunWith(StartApp.WithStubServer.class)
public class AppsForPenupScreensTest {

    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    @Test
    public void appDetailNamesTheApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppItem item;
        try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/app?type=drawing").openStream()) {
            item = new AppItem(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("result").getJSONArray("clientList").getJSONObject(0));
        }
        // As a row of the app list starts it.
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("appItem", item);
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        StartApp.settle();

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Drawing app"));
        assertEquals(2, activity.getPagerAdapter().getItemCount());
    }
}
