package com.sec.penup.ui.beltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.BelteVanBookItem;
import com.sec.penup.start.StartApp;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The live drawing screens: one lesson's pages, read from the server. */
@RunWith(StartApp.WithStubServer.class)
public class BelteVanScreensTest {

    private static BelteVanBookDetailActivity openLesson() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BelteVanBookItem book = new BelteVanBookItem(new JSONObject()
                .put("lessonId", "ls1").put("lessonName", "Drawing basics").put("pageCount", "2").put("fileUrl", "").put("isNew", false));
        // As a search result's lesson starts it.
        Intent intent = new Intent(app, BelteVanBookDetailActivity.class).putExtra("book_item", book);
        BelteVanBookDetailActivity activity = Robolectric.buildActivity(BelteVanBookDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();
        return activity;
    }

    @Test
    public void bookDetailShowsTheLessonsPages() throws Exception {
        BelteVanBookDetailActivity activity = openLesson();

        assertEquals("Drawing basics", activity.getSupportActionBar().getTitle().toString());
        BelteVanPageRecyclerFragment list = (BelteVanPageRecyclerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        RecyclerView recycler = list.recyclerView;
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Its layout manager lays the pages out as rows.
        assertEquals(2, recycler.getChildCount());
    }

    /** Each page shows how long its drawing takes, as the server gives it (lp1: 2 minutes). */
    @Test
    public void lessonsPagesShowTheirDrawingTimes() throws Exception {
        BelteVanPageRecyclerFragment list = (BelteVanPageRecyclerFragment) openLesson().getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        TextView time = list.recyclerView.getChildAt(0).findViewById(R.id.time);
        assertEquals("02:00", time.getText().toString());
    }

    /** A page opened from the lesson comes back (3005): the list shows the pages the detail cached, and both cache entries go. */
    @Test
    public void pageDetailsResultRestoresTheListAndDropsTheCachedPages() throws Exception {
        BelteVanBookDetailActivity activity = openLesson();
        BelteVanPageRecyclerFragment list = (BelteVanPageRecyclerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        list.recyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        String key = opened.getStringExtra("live_drawing_page_list_key");
        assertNotNull(BelteVanCache.extrasByKey.get(key));

        // What the page's detail returns when it closes (BelteVanPageDetailActivity).
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("live_drawing_page_item_position", 1).putExtra("live_drawing_page_list_key", key));
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertFalse(BelteVanCache.pagesByKey.containsKey(key));
        assertFalse(BelteVanCache.extrasByKey.containsKey(key));
    }
}
