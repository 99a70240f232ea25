package com.sec.penup.ui.category;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A category, opened from an artwork's category name with the category's id and name: its title and tabs. */
@RunWith(StartApp.WithStubServer.class)
public class CategoryActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    @Test
    public void categoryShowsItsNameAndFeedTabs() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, CategoryActivity.class)
                .putExtra("category_id", "cat1").putExtra("category_name", "Nature");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Nature"));
        // The two feed tabs, popular then newest.
        for (String tab : app.getResources().getStringArray(com.sec.penup.R.array.popular_newest_tabs_array)) {
            assertTrue(texts.toString(), texts.contains(tab));
        }
    }
}
