/*
 * Checks the response cache provider through the app's ContentResolver. An inserted response is
 * read back by its url, with the row id that the insert returned. Ids found in its body land in a
 * separate id table. Inserting past the cache's limit drops the oldest responses together with
 * their ids.
 */
package com.sec.penup.controller.request.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.common.tools.PenUpApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The response cache provider: a cached response is read back by its url, with the ids it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PenUpApp.class) // PenupApplication is not in the build yet
public class PenupContentsProviderTest {

    private ContentResolver start() {
        // The provider that the manifest registers on its authority, as a client reaches it.
        return ApplicationProvider.getApplicationContext().getContentResolver();
    }

    /**
     * Builds the two columns the provider stores: the url that later queries look the response up
     * by, and the raw response body.
     */
    private static ContentValues response(String url, String body) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("response", body);
        return values;
    }

    @Test
    public void answersCachedResponseAndItsIds() {
        ContentResolver resolver = start();
        Uri inserted = resolver.insert(PenupContentsProvider.CONTENT_URI,
                response("/artwork/1", "{\"id\":\"123456789012345\",\"owner\":\"223456789012345\"}"));

        try (Cursor cursor = resolver.query(PenupContentsProvider.CONTENT_URI, null, "url = ?",
                new String[]{"/artwork/1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("{\"id\":\"123456789012345\",\"owner\":\"223456789012345\"}",
                    cursor.getString(cursor.getColumnIndex("response")));
            assertEquals(inserted.getLastPathSegment(), cursor.getString(cursor.getColumnIndex("_id")));
        }
        // The body names two ids, "id" and "owner", so the id table holds exactly two rows after
        // this single insert.
        try (Cursor ids = resolver.query(PenupContentsProvider.ID_CONTENT_URI, null, null, null, "penup_id")) {
            assertEquals(2, ids.getCount());
        }
    }

    @Test
    public void keepsOnlyTheNewestResponsesAndDropsTheirIds() {
        ContentResolver resolver = start();
        // Each of the 35 bodies names one id, so every response adds exactly one row to the id
        // table.
        for (int i = 0; i < 35; i++) {
            resolver.insert(PenupContentsProvider.CONTENT_URI, response("/page/" + i, "{\"id\":\"1000000000000" + (10 + i) + "\"}"));
        }
        // The trim runs before each insert: 30 kept plus the one just added.
        try (Cursor cursor = resolver.query(PenupContentsProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(31, cursor.getCount());
        }
        try (Cursor ids = resolver.query(PenupContentsProvider.ID_CONTENT_URI, null, null, null, null)) {
            // Ids go with their trimmed responses: 35 inserted minus 4 dropped leaves 31 ids, the
            // same count as the responses.
            assertEquals(31, ids.getCount());
        }
    }
}
