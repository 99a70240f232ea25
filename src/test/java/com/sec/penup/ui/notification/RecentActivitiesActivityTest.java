package com.sec.penup.ui.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The signed-in artist's recent activities, started as the main screen's activity button starts it. */
@RunWith(StartApp.WithStubServer.class)
public class RecentActivitiesActivityTest {

    @Test
    public void showsWhoFollowedTheSignedInArtist() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubSession.call("POST", "/artist/u1/follow", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            RecentActivitiesActivity activities = Robolectric.buildActivity(RecentActivitiesActivity.class,
                    new Intent(app, RecentActivitiesActivity.class)).setup().get();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            List<String> texts = ScreenTexts.of(activities);
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Sam Okafor")));
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
        }
    }
}
