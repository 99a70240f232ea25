/*
 * Drives two search screens under Robolectric against the stub server. One is the tag screen,
 * built from an intent that carries a tag id and name. The other is the search settings screen,
 * whose recent-searches switch is clicked. Each test frees storage first, and the after hook
 * removes the switch's stored key so later tests start from its default.
 */
package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.search.settings.SearchSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The tag screen (opened from an artwork's tag) and the search settings screen. */
@RunWith(StartApp.WithStubServer.class)
public class SearchScreensTest {

    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    /** The switch's setting outlives the test (the preferences registry is static): the search screen of a later test would hide its recent searches. */
    @After
    public void recentSearchesShownAgain() {
        PreferenceRegistry.INSTANCE.getSettingPreferences().remove("key_show_recent_searches");
    }

    @Test
    public void tagFromAnArtworkShowsTheTagNameAndItsFollowButton() throws Exception {
        // Both extras carry the same word, so the title check and the tag item check expect
        // "flower" whichever extra each one reads.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TagActivity.class)
                .putExtra("tag_id", "flower").putExtra("tag_name", "flower");
        // setup() takes the activity through create, start, resume and visible, so the action bar
        // and its follow item exist before the asserts.
        TagActivity activity = Robolectric.buildActivity(TagActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals("flower", activity.getSupportActionBar().getTitle().toString());
        assertEquals("flower", activity.getTagItem().getName());
        // The follow item has its own action view; the label is read from that view's text view.
        TextView follow = activity.getFollowMenuItem().getActionView().findViewById(R.id.following_button_text);
        assertEquals("Follow", follow.getText().toString());
    }

    @Test
    public void searchSettingsSwitchKeepsWhetherRecentSearchesShow() throws Exception {
        SearchSettingsActivity activity = Robolectric.buildActivity(SearchSettingsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchSettingsActivity.class)).setup().get();
        StartApp.settle();

        assertEquals(activity.getString(R.string.search_settings), activity.getSupportActionBar().getTitle().toString());
        SwitchPreferenceCompat recent = activity.getSettingsFragment().getRecentSearchesPref();
        // The switch starts checked, which is why the after hook only removes the key and never
        // stores true.
        assertTrue(recent.isChecked());
        recent.performClick();
        // Reading with a default of true means only a stored false passes, so the check fails if
        // the click stored nothing.
        assertFalse(PreferenceRegistry.INSTANCE.getSettingPreferences().getBoolean("key_show_recent_searches", true));
    }
}
