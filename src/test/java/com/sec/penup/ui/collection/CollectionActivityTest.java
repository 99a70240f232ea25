package com.sec.penup.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.model.CollectionItem;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;
import com.sec.penup.winset.WinsetBaseEditTextLayout;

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

    /** The owner renames the collection from the screen's menu: the server keeps the new name and the bar shows it. */
    @Test
    public void renameFromTheMenuReachesTheServerAndTheTitle() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u1");
        try {
            Application app = ApplicationProvider.getApplicationContext();
            Bundle bundle = new Bundle();
            bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
            Intent intent = new Intent(app, CollectionActivity.class)
                    .putExtra("collection", bundle).putExtra("collection_position", 1);
            CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
            StartApp.settle();

            shadowOf(activity).clickMenuItem(R.id.rename);
            StartApp.settle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("com.sec.penup.ui.common.dialog.d0");
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            ((WinsetBaseEditTextLayout) alert.findViewById(R.id.dialog_edit_text_layout)).setText("Sketches");
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            assertEquals("Sketches", StubSession.call("GET", "/story/st1", "u1", null).get("storyName").getAsString());
            assertEquals("Sketches", String.valueOf(activity.getSupportActionBar().getTitle()));
        } finally {
            StubSession.call("PUT", "/story/st1", "u1", "{\"storyName\":\"Sketchbook\"}");
            StubSession.signOut();
        }
    }
}
