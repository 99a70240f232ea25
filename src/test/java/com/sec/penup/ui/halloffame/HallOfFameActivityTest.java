package com.sec.penup.ui.halloffame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The hall of fame, opened from the home screen's hall of fame card with the entry's id: the artist it honours. */
@RunWith(StartApp.WithStubServer.class)
public class HallOfFameActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    @Test
    public void hallOfFameNamesItsArtist() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HallOfFameActivity.class).putExtra("HOF_ID", "hof1");
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), activity.getHallOfFameItem() != null);
        // The header's title names the honoured artist (on a narrow screen it shows once the banner image loads).
        assertEquals("Mina Park", ((TextView) activity.findViewById(com.sec.penup.R.id.title)).getText().toString());
    }
}
