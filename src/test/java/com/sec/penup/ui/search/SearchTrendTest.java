/*
 * Reads the first current trend tag straight from the stub server. It then checks that the search
 * screen shows the tag with its heading, and that the see-all control starts the tag screen for
 * it. A second test feeds the trend fragment an empty list and compares the screen's texts before
 * and after.
 */
package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The search screen's trending tag (the server's current first trend): its heading and label, and its button opening the tag's screen. */
@RunWith(StartApp.WithStubServer.class)
public class SearchTrendTest {

    @Test
    public void trendingTagShowsAndOpensItsTagScreen() throws Exception {
        // The tag is asked of the server instead of being written into the test, so the test
        // follows whichever trend comes first. The limit of 1 keeps only that one.
        String tag = StubSession.call("GET", "/search/tag/trend/current?limit=1", null, null)
                .getAsJsonArray("trendTagList").get(0).getAsJsonObject().get("trendTag").getAsString();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup().get();
        StartApp.settle();

        List<String> texts = ScreenTexts.of(activity);
        // The expected label is the string resource formatted with the tag, so the match holds
        // whatever wording the resource has.
        String label = activity.getString(R.string.search_trending_tag_label, tag);
        assertTrue(texts.toString(), texts.contains(label));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.search_trend_title)));
        com.sec.penup.ui.ScreenLayout.assertShown("see all", activity.findViewById(R.id.more_text));

        activity.findViewById(R.id.more_text).performClick();
        // Robolectric records started intents instead of launching them. This returns the one the
        // click produced, or null if nothing was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the trend opened nothing", opened);
        assertEquals(TagActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(tag, opened.getStringExtra("tag_name"));
    }

    /** A trend answer with no trend (an empty trendTagList) leaves the shown trend as it is, instead of crashing. */
    @Test
    public void emptyTrendListKeepsTheShownTrend() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup().get();
        StartApp.settle();
        androidx.fragment.app.Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.search_main);
        // The trend fragment is a child of the main fragment, so it is looked up in that
        // fragment's child manager, not the activity's.
        com.sec.penup.ui.search.initial.SearchTrendFragment trend = (com.sec.penup.ui.search.initial.SearchTrendFragment)
                main.getChildFragmentManager().findFragmentById(R.id.trend_fragment);
        assertNotNull("no trend fragment", trend);
        List<String> before = ScreenTexts.of(activity);

        // An empty list of plain Objects makes a trend answer with no entries.
        trend.bindTrendList(new java.util.ArrayList<Object>());

        // Equal text lists before and after mean the empty answer changed nothing visible.
        assertEquals(before, ScreenTexts.of(activity));
    }
}
