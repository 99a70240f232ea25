package com.sec.penup.ui.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.model.ColoringBookItem;
import com.sec.penup.start.StartApp;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The coloring screens: the page lists (popular, one book's) and a page's detail, read from the server. */
@RunWith(StartApp.WithStubServer.class)
public class ColoringScreensTest {

    private static int listedPages(androidx.fragment.app.FragmentActivity activity) {
        ColoringPageListFragment list = (ColoringPageListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        RecyclerView recycler = list.recyclerView;
        assertNotNull(recycler);
        return recycler.getAdapter().getItemCount();
    }

    @Test
    public void popularListShowsTheServersPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the home screen's "popular pages" link starts it.
        Intent intent = new Intent(app, ColoringListActivity.class).putExtra("LIST_TYPE", Enums.ListType.POPULAR);
        ColoringListActivity activity = Robolectric.buildActivity(ColoringListActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.popular_pages), activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, listedPages(activity));
    }

    @Test
    public void bookDetailShowsTheBooksPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ColoringBookItem book = new ColoringBookItem(new JSONObject()
                .put("bookId", "cb1").put("bookName", "Garden").put("pageCount", "3").put("fileUrl", ""));
        // As a search result's book starts it.
        Intent intent = new Intent(app, ColoringBookDetailActivity.class).putExtra("book_item", book);
        ColoringBookDetailActivity activity = Robolectric.buildActivity(ColoringBookDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertEquals("Garden", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, listedPages(activity));
    }

    @Test
    public void pageDetailLoadsThePageById() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the splash screen starts it for a deep link to a page.
        Intent intent = new Intent(app, ColoringPageDetailActivity.class).putExtra("coloringPageId", "cp1");
        ColoringPageDetailActivity activity = Robolectric.buildActivity(ColoringPageDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertNotNull(activity.getColoringPageItem());
        assertEquals("cp1", activity.getColoringPageItem().getId());
    }
}
