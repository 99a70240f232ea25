package com.sec.penup.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A collection, opened from an artist's collection list with the collection and its (1-based) row: its name and artworks. */
@RunWith(StartApp.WithStubServer.class)
public class CollectionActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    @Test
    public void collectionShowsItsNameAndArtworkCount() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
        Intent intent = new Intent(app, CollectionActivity.class)
                .putExtra("collection", bundle).putExtra("collection_position", 1);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        // The bar's title is the collection's name.
        assertEquals("Sketchbook", String.valueOf(activity.getSupportActionBar().getTitle()));
        // The server's detail: its artwork count (the seed's two, plus any that other tests posted into it).
        String count = app.getString(com.sec.penup.R.string.collection_info_plural_artworks).replace("%s", "\\d+");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(count)));
    }
}
