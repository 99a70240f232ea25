package com.sec.penup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.signature.ObjectKey;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.HomeItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListCache;
import com.sec.penup.ui.home.HomeRecyclerFragment;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's tabs, each picked as a user taps it, against the stub server: the tab's list shows the server's items in its rows. */
@RunWith(StartApp.WithStubServer.class)
public class MainTabsTest {

    private static MainActivity start() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();
        return main;
    }

    /** The guest id that start() stores outlives the test (the preferences registry is static): a later fresh install would meet it. */
    @After
    public void dropGuest() {
        PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_guest_id");
    }

    private static void select(MainActivity main, Fragment tab) throws Exception {
        main.tabLayout.getTabAt(main.tabAdapter.fragments.indexOf(tab)).select();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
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

    private static boolean anyContains(List<String> shown, String text) {
        for (String s : shown) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedTabShowsTheFollowedArtistsArtworks() throws Exception {
        MainActivity main = start();
        // u2 signs in on the open main screen; the sign-in screen then tells the account observers
        // (what SignInAccountCallback posts), and the main screen adds the feed tab.
        StubSession.signInAs("u2");
        try {
            observable.AccountObservable account =
                    ((DataObserverAdapter) app.observer.EventRouter.getInstance().target).getAccountAdapter();
            account.getHandler().sendMessage(account.getHandler().obtainMessage(0));
            StartApp.settle();
            select(main, main.getFeedFragment());

            // u2 follows u1: the feed holds u1's artworks, and the first row shows the first one's title.
            RecyclerView list = main.getFeedFragment().getRecyclerView();
            List<String> titles = new ArrayList<>();
            for (Object item : ((com.sec.penup.ui.artwork.ArtworkGridAdapter) list.getAdapter()).items) {
                if (item instanceof com.sec.penup.model.ArtworkItem) {
                    titles.add(((com.sec.penup.model.ArtworkItem) item).getTitle());
                }
            }
            assertTrue(titles.toString(), titles.contains("Morning lake"));
            assertTrue(rows(list).toString(), anyContains(rows(list), titles.get(0)));
        } finally {
            // The profile requests that the sign-in started land first, so none signs u2 in again.
            StartApp.settle();
            StubSession.signOut();
        }
    }

    @Test
    public void coloringTabShowsTheServersPages() throws Exception {
        MainActivity main = start();
        select(main, main.getColoringFragment());
        RecyclerView pages = main.getColoringFragment().newestFragment.recyclerView;
        assertTrue(rows(pages).toString(), anyContains(rows(pages), "Sunflower"));
    }

    @Test
    public void liveDrawingTabShowsTheServersPages() throws Exception {
        MainActivity main = start();
        select(main, main.getBelteVanFragment());
        RecyclerView pages = main.getBelteVanFragment().primaryPage.recyclerView;
        assertTrue(rows(pages).toString(), anyContains(rows(pages), "A simple cup"));
    }

    @Test
    public void challengeTabShowsTheServersChallenges() throws Exception {
        MainActivity main = start();
        select(main, main.getChallengeFragment());
        RecyclerView list = main.getChallengeFragment().recyclerView;
        // both of the seed's challenges: the running one and the past one
        assertTrue(rows(list).toString(), anyContains(rows(list), "Draw your pet"));
        assertTrue(rows(list).toString(), anyContains(rows(list), "Autumn leaves"));
    }

    /** On a landscape tablet the challenge tab, whose list starts empty, shows the server's challenges. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void landscapeTabletChallengeTabShowsTheServersChallenges() throws Exception {
        MainActivity main = start();
        select(main, main.getChallengeFragment());
        RecyclerView list = main.getChallengeFragment().recyclerView;
        assertTrue(rows(list).toString(), anyContains(rows(list), "Draw your pet"));
    }

    /** An artwork detail's result (3003) reaches the challenge tab, which drops the list cached for the detail under the key it returns. */
    @Test
    public void challengeTabDropsTheArtworkListCachedForAReturningDetail() throws Exception {
        MainActivity main = start();
        select(main, main.getChallengeFragment());
        ArtworkListCache.put("challenge-tab-list", new ArrayList<>());
        ArtworkListCache.pageCache.put("challenge-tab-list", "controller");
        main.startActivityForResult(new Intent(main, ArtworkDetailActivity.class), 3003);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("artwork_list_key", "challenge-tab-list"));
        assertFalse(ArtworkListCache.listCache.containsKey("challenge-tab-list"));
        assertFalse(ArtworkListCache.pageCache.containsKey("challenge-tab-list"));
    }

    /**
     * At a phone's size the colouring tab's sub tabs show their titles (the pinned title arrays) within the tab bar,
     * and the drawer, slid open, the titles of its rows (the menu's expanded state).
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // (the legacy graphics leave the drawer pane over the main panel)
    public void phoneSubTabsAndDrawerShowTheirTitles() throws Exception {
        MainActivity main = start();
        select(main, main.getColoringFragment());
        com.google.android.material.tabs.TabLayout tabs = main.getColoringFragment().getView().findViewById(R.id.tabs_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertTrue("sub tab " + i + " has no title", tabs.getTabAt(i).getText() != null && tabs.getTabAt(i).getText().length() > 0);
            ScreenLayout.assertShown("sub tab " + i, tabs.getTabAt(i).view);
            assertTrue("sub tab " + i + " runs past the tab bar", ScreenLayout.bounds(tabs).contains(ScreenLayout.bounds(tabs.getTabAt(i).view)));
        }

        androidx.slidingpanelayout.widget.SlidingPaneLayout pane = main.binding.slidingPanelParentView;
        pane.closePane(); // the drawer slides in over the frames that the screen draws
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pane.computeScroll();
        }
        StartApp.settle();
        View title = ((RecyclerView) main.findViewById(R.id.navigation_drawer_menu_list)).getChildAt(0).findViewById(R.id.title);
        ScreenLayout.assertShown("the drawer's first row title", title);
        assertEquals("the drawer's first row title is clear", 1f, title.getAlpha(), 0f);
    }

    /** The drawer toggle labels the drawer's settings view with the state that the tap leaves the drawer in. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerToggleLabelsTheDrawersNewState() throws Exception {
        MainActivity main = start();
        androidx.slidingpanelayout.widget.SlidingPaneLayout pane = main.binding.slidingPanelParentView;
        View settings = main.findViewById(R.id.navigation_drawer_view_settings);
        // the toggle: the listener's main-screen kind (any kind past the others)
        View.OnClickListener toggle = new com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(main, 29);
        assertTrue("the main panel shows", pane.isOpen());

        toggle.onClick(settings); // the drawer slides in
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pane.computeScroll();
        }
        assertFalse("the drawer shows", pane.isOpen());
        assertEquals(main.getString(R.string.expanded_navigation_drawer), String.valueOf(settings.createAccessibilityNodeInfo().getContentDescription()));

        toggle.onClick(settings); // and out again
        assertEquals(main.getString(R.string.collapsed_navigation_drawer), String.valueOf(settings.createAccessibilityNodeInfo().getContentDescription()));
    }

    /** The titles of the home tab's cards, in the list's order. */
    private static List<String> cardTitles(HomeRecyclerFragment home) {
        List<String> titles = new ArrayList<>();
        for (Object item : home.items) {
            titles.add(((HomeItem) item).getTitle());
        }
        return titles;
    }

    /** The first card's row, below the shortcuts that a phone shows above the cards. */
    private static View firstCard(HomeRecyclerFragment home) {
        return home.getRecyclerView().findViewHolderForAdapterPosition(home.adapter.headerCount).itemView;
    }

    private static HomeItem card(HomeRecyclerFragment home, String title) {
        for (Object item : home.items) {
            if (title.equals(((HomeItem) item).getTitle())) {
                return (HomeItem) item;
            }
        }
        throw new AssertionError("no card " + title + " in " + cardTitles(home));
    }

    @Test
    public void homeTabShowsTheServersCards() throws Exception {
        MainActivity main = start();
        HomeRecyclerFragment home = main.getHomeFragment();

        // The server's home cards in their order, each holding the first items of the list its link names.
        assertEquals(Arrays.asList("Popular artworks", "Banners", "Popular artists", "New coloring pages",
                "Live drawing", "Hall of fame", "Latest artworks"), cardTitles(home));
        List<String> pages = new ArrayList<>();
        for (Object page : card(home, "New coloring pages").getElementList()) {
            pages.add(((ColoringPageItem) page).getDescription());
        }
        assertEquals(Arrays.asList("Sunflower", "Butterfly", "Rose"), pages);
        // The first card's row shows its title, and its artwork list the artworks' artists.
        List<String> shown = rows(home.getRecyclerView());
        ArtworkItem top = (ArtworkItem) card(home, "Popular artworks").getElementList().get(0);
        assertTrue(shown.toString(), shown.contains("Popular artworks"));
        assertTrue(shown.toString(), shown.contains(top.getArtist().getName()));
    }

    @Test
    public void homeArtworkTapOpensTheArtworkDetail() throws Exception {
        MainActivity main = start();
        HomeRecyclerFragment home = main.getHomeFragment();
        ArtworkItem top = (ArtworkItem) card(home, "Popular artworks").getElementList().get(0);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }

        // One tap on the first artwork of the popular artworks card (a second within 250 ms would like it).
        RecyclerView artworks = firstCard(home).findViewById(R.id.home_artwork_list);
        artworks.getChildAt(0).findViewById(R.id.artwork).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ArtworkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(top.getId(), opened.getStringExtra("artworkId"));
    }

    @Test
    public void homeCardTitleOpensTheCardsFullList() throws Exception {
        MainActivity main = start();
        HomeRecyclerFragment home = main.getHomeFragment();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }

        // A tap on the first card's title (its "view all") opens the card's full list with the card's link.
        firstCard(home).findViewById(R.id.home_card_title_layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(com.sec.penup.ui.home.HomeCardListAllActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Popular artworks", opened.getStringExtra("home_card_title"));
        assertEquals("AW", opened.getStringExtra("home_element_type"));
        assertEquals("/popular/artwork", opened.getStringExtra("home_card_link_url"));
    }

    @Test
    public void homeBannerTapOpensTheBannersChallenge() throws Exception {
        MainActivity main = start();
        HomeRecyclerFragment home = main.getHomeFragment();
        // The banners card comes into view: its pager shows the server's current banner.
        home.getRecyclerView().scrollToPosition(cardTitles(home).indexOf("Banners"));
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        com.sec.penup.ui.home.BannerItemFragment banner = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sec.penup.ui.home.BannerItemFragment && f.getView() != null) {
                banner = (com.sec.penup.ui.home.BannerItemFragment) f;
            }
        }
        assertNotNull("no banner page shown", banner);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }

        // A tap on the banner opens the screen its link names (page:ChallengeActivity) for its item (challengeId:ch1).
        banner.getView().findViewById(R.id.banner_image).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(com.sec.penup.ui.challenge.ChallengeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ch1", opened.getStringExtra("challenge_id"));
    }

    @Test
    public void homeSwipeRefreshReloadsTheCards() throws Exception {
        MainActivity main = start();
        HomeRecyclerFragment home = main.getHomeFragment();
        try {
            // Another artist posts an artwork after the home tab loaded: the latest artworks card doesn't hold it yet.
            StubSession.call("POST", "/artwork", "u2", "{\"fileUrl\":\"/file/harbour1\",\"title\":\"Evening harbour\"}");
            assertTrue(!titles(card(home, "Latest artworks")).contains("Evening harbour"));

            // The user pulls the list down: the refresh layout asks its listener.
            assertNotNull("the home tab's refresh layout has no listener", home.swipeRefresh);
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener listener =
                    ReflectionHelpers.getField(home.swipeRefresh, "mListener");
            listener.onRefresh();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

            assertEquals("Evening harbour", titles(card(home, "Latest artworks")).get(0));
        } finally {
            StubSession.deleteArtworks("u2", "Evening harbour");
        }
    }

    @Test
    public void feedSwipeRefreshShowsANewArtworkOfAFollowedArtist() throws Exception {
        MainActivity main = start();
        StubSession.signInAs("u2");
        try {
            observable.AccountObservable account =
                    ((DataObserverAdapter) app.observer.EventRouter.getInstance().target).getAccountAdapter();
            account.getHandler().sendMessage(account.getHandler().obtainMessage(0));
            StartApp.settle();
            select(main, main.getFeedFragment());
            // u1, whom u2 follows, posts an artwork after the feed loaded.
            StubSession.call("POST", "/artwork", "u1", "{\"fileUrl\":\"/file/harbour2\",\"title\":\"Harbour at dusk\"}");

            // The user pulls the feed down: the refresh layout asks its listener, and the feed reloads.
            View refresh = main.getFeedFragment().getView().findViewById(R.id.swipe_refresh_layout);
            assertNotNull("the feed has no refresh layout", refresh);
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener listener =
                    ReflectionHelpers.getField(refresh, "mListener");
            assertNotNull("the feed's refresh layout has no listener", listener);
            listener.onRefresh();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

            List<String> titles = new ArrayList<>();
            for (Object item : ((com.sec.penup.ui.artwork.ArtworkGridAdapter) main.getFeedFragment().getRecyclerView().getAdapter()).items) {
                if (item instanceof ArtworkItem) {
                    titles.add(((ArtworkItem) item).getTitle());
                }
            }
            assertTrue(titles.toString(), titles.contains("Harbour at dusk"));
        } finally {
            StartApp.settle();
            StubSession.deleteArtworks("u1", "Harbour at dusk");
            StubSession.signOut();
        }
    }

    @Test
    public void feedRowTapOpensTheArtworkDetail() throws Exception {
        MainActivity main = start();
        StubSession.signInAs("u2");
        try {
            observable.AccountObservable account =
                    ((DataObserverAdapter) app.observer.EventRouter.getInstance().target).getAccountAdapter();
            account.getHandler().sendMessage(account.getHandler().obtainMessage(0));
            StartApp.settle();
            select(main, main.getFeedFragment());
            RecyclerView list = main.getFeedFragment().getRecyclerView();
            View row = null;
            for (int i = 0; i < list.getChildCount() && row == null; i++) {
                if (list.getChildAt(i).getTag(R.id.key_artwork) instanceof ArtworkItem) {
                    row = list.getChildAt(i);
                }
            }
            assertNotNull(rows(list).toString(), row);
            ArtworkItem artwork = (ArtworkItem) row.getTag(R.id.key_artwork);
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the start opened before
            }

            // One tap on a feed row opens that artwork's detail (a second within 250 ms would like it).
            row.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(ArtworkDetailActivity.class.getName(), opened.getComponent().getClassName());
            ArtworkItem shown = opened.getBundleExtra("artwork").getParcelable("artworkItemInfo");
            assertEquals(artwork.getId(), shown.getId());
        } finally {
            StartApp.settle();
            StubSession.signOut();
        }
    }

    @Test
    public void coloringTabPageTapOpensThePage() throws Exception {
        MainActivity main = start();
        select(main, main.getColoringFragment());
        RecyclerView pages = main.getColoringFragment().newestFragment.recyclerView;
        View first = null;
        for (int i = 0; i < pages.getChildCount() && first == null; i++) {
            List<String> shown = new ArrayList<>();
            collect(pages.getChildAt(i), shown);
            if (anyContains(shown, "Sunflower")) {
                first = pages.getChildAt(i);
            }
        }
        assertNotNull(rows(pages).toString(), first);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }

        // A tap on the newest page (Sunflower, cp1) opens the page's detail.
        first.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(com.sec.penup.ui.coloring.ColoringPageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cp1", opened.getStringExtra("coloringPageId"));
    }

    private static List<String> titles(HomeItem card) {
        List<String> titles = new ArrayList<>();
        for (Object artwork : card.getElementList()) {
            titles.add(((ArtworkItem) artwork).getTitle());
        }
        return titles;
    }

    /** The drawer's main menu row of that title, as the user taps it. */
    private static void tapMenuEntry(MainActivity main, String title) throws Exception {
        RecyclerView menu = main.findViewById(R.id.navigation_drawer_menu_list);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1); // the drawer shows six rows at once
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        menu.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("one menu entry reads " + title, 1, found.size());
        View entry = found.get(0);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        StartApp.settle();
    }

    @Test
    public void mainMenuPhotoDrawingOpensThePhotoChooserAndStartDrawingTheNewCanvas() throws Exception {
        MainActivity main = start();
        String chooser = "chooser_dialog";

        tapMenuEntry(main, main.getString(R.string.start_drawing));
        assertNull("no photo chooser", main.getSupportFragmentManager().findFragmentByTag(chooser));
        Intent tips = shadowOf(main).getNextStartedActivity(); // the new canvas: first the drawing tips, or the canvas size
        boolean canvasDialog = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            canvasDialog |= f instanceof com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;
        }
        assertTrue(canvasDialog || tips != null && tips.getComponent().getClassName().endsWith(".DrawingTipsActivity"));

        tapMenuEntry(main, main.getString(R.string.start_photo_drawing));
        assertNotNull("the photo chooser shows", main.getSupportFragmentManager().findFragmentByTag(chooser));
    }

    /** The image cache keeps what was loaded while the main screen is open; closing the main screen empties its memory a second later. */
    @Test
    public void closingTheMainScreenEmptiesTheImageMemoryCache() throws Exception {
        LruResourceCache memory = new LruResourceCache(8 << 20);
        Glide.init(ApplicationProvider.getApplicationContext(), new GlideBuilder().setMemoryCache(memory));
        try {
            StartApp.freeStorage();
            StartApp.returningGuest();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            StartApp.settle();
            memory.put(new ObjectKey("artwork"), BitmapResource.obtain(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                    Glide.get(controller.get()).getBitmapPool()));

            controller.get().finish();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals(0, memory.getCurrentSize());
        } finally {
            Glide.tearDown();
        }
    }
}
