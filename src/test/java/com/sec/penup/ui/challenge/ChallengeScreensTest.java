/*
 * Starts the challenge list screen with a plain intent and lets server replies settle. It then
 * checks the list's title text and that a banner labelled with the running challenge's title is
 * shown.
 */
package com.sec.penup.ui.challenge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The challenge list, started as the home screen starts it, against the stub server: the current challenge's banner. */
@RunWith(StartApp.WithStubServer.class)
public class ChallengeScreensTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Builds and sets up the given screen, settles, then advances the main looper by 500 ms so
     * that delayed posts run before the checks.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void challengeListShowsTheCurrentChallengesBanner() throws Exception {
        ChallengeListActivity list = start(ChallengeListActivity.class, new Intent(app, ChallengeListActivity.class));

        List<String> texts = ScreenTexts.of(list);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.challenge_list)));
        // The banner's title is looked for among view labels, not among shown texts.
        List<String> banners = ScreenTexts.labels(list);
        assertTrue(banners.toString(), banners.contains("Draw your pet"));
    }
}
