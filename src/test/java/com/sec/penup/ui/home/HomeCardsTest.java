package com.sec.penup.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.HomeItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.halloffame.HallOfFameActivity;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.widget.AutoScrollViewPager;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The home list's cards below the first, each scrolled into view as a user scrolls down: its row shows the server's items. */
@RunWith(StartApp.WithStubServer.class)
public class HomeCardsTest {

    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    private static HomeRecyclerFragment start() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();
        // 500 ms after the server's home answer the list is refreshed and put back on top
        // (HomeRecyclerFragment.onRequestSuccess): that runs before the user scrolls, or it undoes the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StartApp.settle();
        return main.getHomeFragment();
    }

    /** Scrolls the home list to the card of that title and gives back its row's view holder. */
    private static RecyclerView.ViewHolder scrollTo(HomeRecyclerFragment home, String title) throws Exception {
        int position = -1;
        for (int i = 0; i < home.adapter.items.size(); i++) {
            Object card = home.adapter.items.get(i);
            if (card instanceof HomeItem && title.equals(((HomeItem) card).getTitle())) {
                position = i + home.adapter.headerCount;
            }
        }
        assertTrue("no card " + title, position >= 0);
        // The card's top to the list's top, as the user scrolls it up.
        ((LinearLayoutManager) home.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartApp.settle();
        RecyclerView.ViewHolder row = home.getRecyclerView().findViewHolderForAdapterPosition(position);
        assertNotNull("the " + title + " card's row is not shown", row);
        return row;
    }

    /** What a row shows: its texts and the labels that it gives its views. */
    private static List<String> shown(RecyclerView.ViewHolder row) {
        List<String> shown = new ArrayList<>(ScreenTexts.of(row.itemView));
        shown.addAll(ScreenTexts.labels(row.itemView));
        return shown;
    }

    private static boolean anyContains(List<String> shown, String text) {
        for (String s : shown) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cardsBelowTheFirstShowTheirItemsWhenScrolledIntoView() throws Exception {
        HomeRecyclerFragment home = start();

        List<String> artists = shown(scrollTo(home, "Popular artists"));
        assertTrue(artists.toString(), artists.contains("Mina Park"));
        List<String> pages = shown(scrollTo(home, "New coloring pages"));
        assertTrue(pages.toString(), anyContains(pages, "Sunflower"));
        List<String> live = shown(scrollTo(home, "Live drawing"));
        assertTrue(live.toString(), anyContains(live, "A simple cup"));
    }

    /** On a phone the list starts with the four shortcuts above the cards; Challenges opens the list of challenges. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // under the legacy graphics the sliding pane puts the main panel off the window
    public void phoneShowsTheShortcutsAboveTheCardsAndChallengesOpensTheirList() throws Exception {
        HomeRecyclerFragment home = start();
        MainActivity main = (MainActivity) home.requireActivity();
        RecyclerView.ViewHolder header = home.getRecyclerView().findViewHolderForAdapterPosition(0);
        assertTrue("no shortcut header: " + header, header instanceof HomeHeaderViewHolder);
        android.widget.GridLayout shortcuts = ((HomeHeaderViewHolder) header).getBinding().secondGrid;
        assertEquals(4, shortcuts.getChildCount());
        for (int i = 0; i < 4; i++) {
            ScreenLayout.assertShown("shortcut " + i, shortcuts.getChildAt(i));
        }
        android.view.View firstCard = home.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        ScreenLayout.assertShown("the first card", firstCard);
        ScreenLayout.assertBelow("the first card", header.itemView, firstCard);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }

        HomeShortcutView challenges = (HomeShortcutView) shortcuts.getChildAt(3);
        assertEquals(main.getString(R.string.challenges), challenges.getBinding().labelText.getText().toString());
        challenges.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(com.sec.penup.ui.challenge.ChallengeListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The home list reloads (as after an artwork of it is deleted) and the user leaves the screen within half a second: the delayed refresh finds no list, and the app does not crash. */
    @Test
    public void leavingRightAfterTheListReloadsDoesNotCrash() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StartApp.settle();
        main.get().getHomeFragment().getController().request();
        StartApp.settle();
        main.pause().stop().destroy();
        // The refresh that HomeRecyclerFragment.onRequestSuccess posted for 500 ms later runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void hallOfFameCardOpensItsListAndItsExhibition() throws Exception {
        HomeRecyclerFragment home = start();
        MainActivity main = (MainActivity) home.requireActivity();
        HomeHofListViewHolder row = (HomeHofListViewHolder) scrollTo(home, "Hall of fame");
        // The card names the exhibited artist (the seed's hof1, by Mina Park).
        assertTrue(shown(row).toString(), shown(row).contains("Mina Park"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }

        // Its title's "see all" opens the card's full list, the hall of fame exhibitions.
        row.itemView.findViewById(R.id.home_card_title_layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(HomeCardListAllActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("HOF", opened.getStringExtra("home_element_type"));

        // A tap on the exhibition opens the hall of fame screen on it.
        ((RecyclerView) row.itemView.findViewById(R.id.home_hof_list)).getChildAt(0).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(HallOfFameActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("hof1", opened.getStringExtra("HOF_ID"));
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneShowsTheCardsOneUnderAnotherWithTheirTitlesAndPictures() throws Exception {
        HomeRecyclerFragment home = start();
        View card = scrollTo(home, "Popular artworks").itemView;
        View titleRow = card.findViewById(R.id.home_card_title_layout);
        RecyclerView list = card.findViewById(R.id.home_artwork_list);
        ScreenLayout.assertShown("card title", card.findViewById(R.id.home_card_title));
        ScreenLayout.assertShown("all button", card.findViewById(R.id.home_card_all_button));
        ScreenLayout.assertBelow("card's list", titleRow, list);
        View next = home.getRecyclerView().getChildAt(home.getRecyclerView().indexOfChild(card) + 1);
        assertNotNull("no card below the first", next);
        ScreenLayout.assertShown("next card", next);
        ScreenLayout.assertBelow("next card", list, next);

        View item = list.getChildAt(0);
        RoundedCornerImageLayout picture = item.findViewById(R.id.artwork);
        ScreenLayout.assertBelow("artist under the picture", picture, item.findViewById(R.id.artist_info));
        assertNotEquals("the picture's foreground hides it", PixelFormat.OPAQUE, picture.getImageView().getForeground().getOpacity());

        MainActivity main = (MainActivity) home.requireActivity();
        ScreenLayout.assertShown("toolbar title", main.findViewById(R.id.artist_name));
        assertNotNull("pen settings has no face", main.findViewById(R.id.pen_settings).getBackground());
    }

    /** The banner card bound again (as on a refresh) keeps one auto-scroll pending, so the banner moves one page at a time. */
    @Test
    public void bannerCardBoundAgainKeepsOneAutoScrollPending() throws Exception {
        HomeRecyclerFragment home = start();
        BannerViewHolder banner = (BannerViewHolder) scrollTo(home, "Banners");
        HomeItem card = null;
        for (Object item : home.adapter.items) {
            if (item instanceof HomeItem && "Banners".equals(((HomeItem) item).getTitle())) {
                card = (HomeItem) item;
            }
        }
        banner.bind(card);
        banner.bind(card);

        AutoScrollViewPager pager = banner.getBinding().bannerPager;
        int pending = 0;
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == pager.getAutoScrollRunnable()) {
                pending++;
            }
        }
        assertEquals(1, pending);
    }
}
