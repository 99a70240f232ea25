package com.sec.penup.controller.request.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drafts provider: restored drafts are stored once each and found by their page id. */
@RunWith(RobolectricTestRunner.class)
public class PenupDraftsProviderTest {

    @Test
    public void storesEachDraftOnceAndAnswersByPageId() {
        Robolectric.buildContentProvider(PenupDraftsProvider.class).create("com.sec.penup.drafts");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues draft = new ContentValues();
        draft.put("artist_id", "u1");
        draft.put("draft_page_id", "page1");
        draft.put("draft_time_stamp", 1700000000000L);

        // As a restore hands them over (SmartSwitchTask): the same draft twice is kept once.
        resolver.bulkInsert(PenupDraftsProvider.CONTENT_URI, new ContentValues[]{draft, draft});

        try (Cursor cursor = resolver.query(PenupDraftsProvider.CONTENT_URI, new String[]{"artist_id"},
                "draft_page_id = ?", new String[]{"page1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("u1", cursor.getString(0));
        }
    }
}
