package com.sec.penup.ui.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artwork.ArtworkItemLayout;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The remixes of an artwork: its tabs list what other artists posted as remixes of it. */
@RunWith(StartApp.WithStubServer.class)
public class RemixedArtworkListActivityTest {

    /** The remix posted here and the guest id that returningGuest() stores outlive the test (one stub server, one app per test JVM). */
    @After
    public void cleanUp() throws Exception {
        StubSession.deleteArtworks("u2", "Dog remix");
        StartApp.forgetGuest();
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void popularTabListsTheArtworksRemixes() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        // Another artist posts a remix of the remixable seed artwork.
        StubSession.call("POST", "/artwork", "u2",
                "{\"fileUrl\":\"/file/remix1\",\"title\":\"Dog remix\",\"remixPageId\":\"aw8\"}");
        Application app = ApplicationProvider.getApplicationContext();
        ArtworkItem artwork = new ArtworkItem(new JSONObject(StubSession.call("GET", "/artwork/aw8", null, null).toString()));
        // As the artwork detail's remix button starts it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("artworkItemInfo", artwork);
        Intent intent = new Intent(app, RemixedArtworkListActivity.class).putExtra("artwork", bundle);
        RemixedArtworkListActivity activity = Robolectric.buildActivity(RemixedArtworkListActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();

        assertEquals(activity.getString(R.string.remixes), activity.getSupportActionBar().getTitle().toString());
        // Below the bar and the tabs, the pages; the remix button, with its word, below them.
        ScreenLayout.assertBelow("the pages", activity.findViewById(R.id.tab_layout), activity.findViewById(R.id.activity_tabbar_viewpager));
        TextView remix = activity.findViewById(R.id.start_remix_btn);
        ScreenLayout.assertBelow("the remix button", activity.findViewById(R.id.activity_tabbar_viewpager), remix);
        assertEquals(activity.getString(R.string.remix), remix.getText().toString());
        // The first tab (popular) lists the one remix.
        ArtworkRecyclerFragment popular = activity.pagerAdapter.popularFragment;
        assertEquals(1, popular.adapter.items.size());
        assertEquals("Dog remix", ((ArtworkItem) popular.adapter.items.get(0)).getTitle());
        // Its grid row (artwork_grid_item_normal) shows the remix's title and its artist.
        View row = null;
        for (int i = 0; i < popular.recyclerView.getChildCount(); i++) {
            if (popular.recyclerView.getChildAt(i) instanceof ArtworkItemLayout) {
                row = popular.recyclerView.getChildAt(i);
            }
        }
        assertNotNull("no artwork row laid out", row);
        assertEquals("Dog remix", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Leo Brandt", ((TextView) row.findViewById(R.id.artist)).getText().toString());
    }
}
