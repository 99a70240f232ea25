package com.sec.penup.ui.beltevan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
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

    @Test
    public void bookDetailShowsTheLessonsPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BelteVanBookItem book = new BelteVanBookItem(new JSONObject()
                .put("lessonId", "ls1").put("lessonName", "Drawing basics").put("pageCount", "2").put("fileUrl", "").put("isNew", false));
        // As a search result's lesson starts it.
        Intent intent = new Intent(app, BelteVanBookDetailActivity.class).putExtra("book_item", book);
        BelteVanBookDetailActivity activity = Robolectric.buildActivity(BelteVanBookDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertEquals("Drawing basics", activity.getSupportActionBar().getTitle().toString());
        BelteVanPageRecyclerFragment list = (BelteVanPageRecyclerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        RecyclerView recycler = list.recyclerView;
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Its layout manager lays the pages out as rows.
        assertEquals(2, recycler.getChildCount());
    }
}
