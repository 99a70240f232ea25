package com.sec.penup.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.databinding.ActivityChallengeBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A challenge, opened from a challenge list row with the challenge's id: its banner and its artworks. */
@RunWith(StartApp.WithStubServer.class)
public class ChallengeActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private ChallengeActivity start(String challengeId) throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        // What ChallengeListAdapter's row tap puts.
        Intent intent = new Intent(app, ChallengeActivity.class).putExtra("challenge_id", challengeId);
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
        return activity;
    }

    /** What a list's row views show: their texts and the labels that they give their views. */
    private static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), shown);
        }
        return shown;
    }

    private static void collect(View view, List<String> shown) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        CharSequence label = view.createAccessibilityNodeInfo().getContentDescription();
        if (label != null && label.length() > 0) {
            shown.add(label.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void challengeShowsItsBannerAndArtworks() throws Exception {
        ChallengeActivity activity = start("ch1");

        // The server's detail: the banner is labelled with the challenge's title; a running challenge
        // links its introduction, and its two tabs are named popular and newest.
        assertEquals("Draw your pet", activity.getChallengeItem().getTitle());
        List<String> labels = ScreenTexts.labels(activity);
        assertTrue(labels.toString(), labels.contains("Draw your pet"));
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.challenge_introduction)));
        for (String tab : app.getResources().getStringArray(R.array.popular_newest_tabs_array)) {
            assertTrue(texts.toString(), texts.contains(tab));
        }

        // The popular tab lists the challenge's artworks (the seed's two, and any that other tests
        // posted into it), and its rows show them.
        RecyclerView list = activity.getPagerAdapter().getPopularFragment().recyclerView;
        List<String> titles = new ArrayList<>();
        for (Object item : ((com.sec.penup.ui.artwork.ArtworkGridAdapter) list.getAdapter()).items) {
            if (item instanceof ArtworkItem) {
                titles.add(((ArtworkItem) item).getTitle());
            }
        }
        assertTrue(titles.toString(), titles.contains("My cat Momo"));
        assertTrue(titles.toString(), titles.contains("Dog in the park"));
        assertTrue(rows(list).toString(), rows(list).contains(titles.get(0)));
    }

    @Test
    public void endedChallengeSaysItIsOver() throws Exception {
        ChallengeActivity activity = start("ch2");

        assertEquals("Autumn leaves", activity.getChallengeItem().getTitle());
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.challenge_event_over)));
        // No entries can be added to an ended challenge: its drawing button is hidden.
        assertTrue(activity.getBinding().fab.getVisibility() != View.VISIBLE);
    }

    /**
     * At a phone's size a running challenge shows its toolbar (back), the banner and its introduction above the tabs, the entries
     * below them, and its drawing button in the screen's bottom half.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void bannerAndTabsLieAboveTheEntries() throws Exception {
        ActivityChallengeBinding b = start("ch1").getBinding();

        ScreenLayout.assertShown("toolbar", b.getRoot().findViewById(R.id.toolbar));
        ScreenLayout.assertShown("banner", b.imageBanner);
        ScreenLayout.assertBelow("introduction", b.imageBanner, b.bannerText);
        ScreenLayout.assertBelow("tabs", b.bannerText, b.challengeTabLayout);
        ScreenLayout.assertBelow("entries", b.challengeTabLayout, b.viewpager);
        ScreenLayout.assertShown("drawing button", b.fab);
        assertTrue("drawing button " + ScreenLayout.bounds(b.fab), ScreenLayout.bounds(b.fab).top > b.getRoot().getHeight() / 2);
    }
}
