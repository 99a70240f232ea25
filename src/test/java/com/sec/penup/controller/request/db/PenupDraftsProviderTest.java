package com.sec.penup.controller.request.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drafts provider, used through a ContentResolver as a client uses it: a draft is stored once, found and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PenupDraftsProviderTest {

    private static ContentResolver start() {
        // The provider that the manifest registers on its authority, as a client reaches it.
        return ApplicationProvider.getApplicationContext().getContentResolver();
    }

    private static ContentValues draft(String artistId, String pageId, long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("artist_id", artistId);
        values.put("draft_page_id", pageId);
        values.put("draft_time_stamp", timeStamp);
        return values;
    }

    private static int count(ContentResolver resolver, String pageId) {
        try (Cursor cursor = resolver.query(PenupDraftsProvider.CONTENT_URI, new String[]{"artist_id"},
                "draft_page_id = ?", new String[]{pageId}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void storesADraftOnceThenFindsAndDeletesIt() {
        ContentResolver resolver = start();
        Uri first = resolver.insert(PenupDraftsProvider.CONTENT_URI, draft("u1", "page1", 1700000000000L));
        // The same page and time stamp again is the same draft: nothing is added (id 0).
        Uri again = resolver.insert(PenupDraftsProvider.CONTENT_URI, draft("u1", "page1", 1700000000000L));
        resolver.insert(PenupDraftsProvider.CONTENT_URI, draft("u1", "page2", 1700000000001L));

        assertEquals("content://com.sec.penup.drafts/Drafts/1", first.toString());
        assertEquals("0", again.getLastPathSegment());
        try (Cursor cursor = resolver.query(PenupDraftsProvider.CONTENT_URI, new String[]{"artist_id"},
                "draft_page_id = ?", new String[]{"page1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("u1", cursor.getString(0));
        }

        assertEquals(1, resolver.delete(PenupDraftsProvider.CONTENT_URI, "draft_page_id = ?", new String[]{"page1"}));
        assertEquals(0, count(resolver, "page1"));
        assertEquals(1, count(resolver, "page2"));
    }

    @Test
    public void aDraftSavedThroughTheProviderIsSeenByTheDrawingScreensAndTheListsHelpers() {
        // The drawing screen opens the drafts database first (it logs its version on start), then saves a draft.
        Context app = ApplicationProvider.getApplicationContext();
        DraftDBHelper.getInstance(app).logDbVersion();
        ContentValues values = draft("u4", "page5", 1700000000004L);
        values.put("folder_name", "Sketches");
        assertNotNull(start().insert(PenupDraftsProvider.CONTENT_URI, values));

        assertEquals(1, DraftDBHelper.getInstance(app).queryGetDraftCount(0, "u4", "Sketches"));
        assertEquals(1, DraftDatabaseHelper.getInstance(app).getDraftCount(0, "u4", "Sketches"));
    }

    @Test
    public void eachStartOfTheAppHasItsOwnDrafts() {
        // Each Robolectric test is a fresh install: the drafts that the other test left are not there.
        ContentResolver resolver = start();
        resolver.insert(PenupDraftsProvider.CONTENT_URI, draft("u2", "page3", 1700000000002L));

        try (Cursor cursor = resolver.query(PenupDraftsProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
