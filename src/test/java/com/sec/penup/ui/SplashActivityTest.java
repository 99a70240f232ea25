/*
 * Drives the app's start under the stub-server runner. The launcher resolves to the splash screen,
 * which builds its version check and then does one of four things: it opens the main screen, opens
 * a coloring page named by a link, shows a dialog, or finishes when the server rejects the stored
 * guest. Each test begins from freed storage and ends by forgetting any guest id, because that id
 * lives outside the test. Tests that sign in undo it in a finally block. The test that swaps in
 * its own server restores the base property and reapplies it, so later tests reach the shared seed
 * server again.
 */
package com.sec.penup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.util3.PreferenceStores;

import com.google.gson.JsonParser;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.internal.PenupApplication;
import com.sec.penup.model.HallOfFameSimpleItem;
import com.sec.penup.model.HomeItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import com.sec.penup.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;
import stubs.server.Store;

/**
 * The start: the Application, then the launcher's splash screen, which checks the version and the
 * guest's agreements against the stub server before it opens the main screen.
 */
@RunWith(StartApp.WithStubServer.class)
public class SplashActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    /**
     * Runs before every test so each splash meets storage as on a fresh install; guest and sign-in
     * state that a test sets is undone separately.
     */
    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    @Test
    public void launcherStartsTheApplicationThenTheSplashVersionCheck() {
        PenupApplication app = ApplicationProvider.getApplicationContext();
        // Limiting the launcher intent to this package means the query finds only this app's entry
        // points.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // get(0) throws if nothing resolves; the first launcher match must be the splash screen.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The same object must sit in the app's static instance, so the Application registered
        // itself while the runner created it.
        assertSame(app, PenUpApp.instance);
        // Set during setup, so the version check exists before any server answer is needed.
        assertNotNull(splash.versionController);
    }

    @Test
    public void signedOutGuestWhoAgreedPassesToTheMainScreen() throws Exception {
        // Stores a guest id that the seed server knows; forgetGuest clears it after the test.
        StartApp.returningGuest();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next started screen is read only after settle, which follows every setup in these
        // tests.
        StartApp.settle();

        // No account info, yet the guest reaches the main screen.
        assertFalse(splash.getSession().hasAccountInfo());
        // This returns null when no screen was started, and the next line then fails with a
        // NullPointerException rather than an assertion message.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A signed-in artist who opens a link to a coloring page is taken to that page, not to the main screen. */
    @Test
    public void signedInArtistsColoringLinkOpensTheColoringPage() throws Exception {
        // signInAs leaves preference and manager state that outlives the test, hence the finally.
        StubSession.signInAs("u1");
        try {
            // An explicit component aims the VIEW link at the splash; the path's last segment
            // carries the page id.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/coloring/12"),
                    ApplicationProvider.getApplicationContext(), SplashActivity.class);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
            StartApp.settle();

            assertTrue(splash.getSession().hasAccountInfo());
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals("com.sec.penup.ui.coloring.ColoringPageDetailActivity", next.getComponent().getClassName());
            // The id comes from the link's path: /coloring/12 yields "12".
            assertEquals("12", next.getStringExtra("coloringPageId"));
        } finally {
            StubSession.signOut();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs (StartApp): the pane slides while the screen draws
    public void theStartShowsTheMainScreenOnItsFirstTabWithTheServersHomeCards() throws Exception {
        StartApp.returningGuest();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        // The main screen is built from the very intent the splash started, so it runs with
        // whatever extras the splash set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // A second settle, for the main screen's own home requests.
        StartApp.settle();

        // The main panel lies over the drawer, at the screen's left edge.
        int[] mainPanelAt = new int[2];
        main.binding.mainPanelLayout.getLocationOnScreen(mainPanelAt);
        // An x of 0 means the panel has not slid aside to show the drawer.
        assertEquals(0, mainPanelAt[0]);
        assertEquals(0, main.tabLayout.getSelectedTabPosition());
        assertEquals(0, main.binding.slidingPanelListViewPager.getCurrentItem());
        // The pager's first page must hold the same fragment that getHomeFragment returns.
        assertSame(main.getHomeFragment(), main.tabAdapter.fragments.get(0));
        assertTrue(main.getHomeFragment().isResumed());
        // The home tab's cards, as the stub server's seed data fills them (a card title, an artist of its artworks).
        List<String> texts = new ArrayList<>();
        // Unlike ScreenTexts below, this gathers every TextView in the tree, hidden ones and empty
        // texts included, so it checks what was bound rather than what shows.
        collectTexts(main.getHomeFragment().requireView(), texts);
        assertTrue(texts.toString(), texts.contains("Popular artworks"));
        assertTrue(texts.toString(), texts.contains("Mina Park"));
        // The hall-of-fame card: its element names the exhibited artist (the seed's hof1, by u1).
        HallOfFameSimpleItem hof = null;
        // If several cards are hall-of-fame cards, the last one wins; its first element is taken.
        for (Object card : main.getHomeFragment().adapter.items) {
            if (card instanceof HomeItem && "HOF".equals(((HomeItem) card).getElementType())) {
                // The cast throws ClassCastException if that card's first element is of another
                // type.
                hof = (HallOfFameSimpleItem) ((HomeItem) card).getElementList().get(0);
            }
        }
        assertNotNull(hof);
        assertEquals("Mina Park", hof.getArtist().getUserName());
        // The first card's row shows its title; scrolled to the banner card, its page (banner_item)
        // names the server's banner to a screen reader.
        List<String> shown = ScreenTexts.of(main.getHomeFragment().requireView());
        assertTrue(shown.toString(), shown.contains("Popular artworks"));
        // Stays 0 when no banner card exists; the scroll then goes to the top and the label check
        // below fails.
        int bannerCard = 0;
        for (int i = 0; i < main.getHomeFragment().adapter.items.size(); i++) {
            Object card = main.getHomeFragment().adapter.items.get(i);
            if (card instanceof HomeItem && "BAN".equals(((HomeItem) card).getElementType())) {
                // Adapter positions count the header rows before the items: with one header, an
                // item at index 2 sits at position 3. The last banner card found wins.
                bannerCard = i + main.getHomeFragment().adapter.headerCount;
            }
        }
        ((androidx.recyclerview.widget.LinearLayoutManager) main.getHomeFragment().getRecyclerView().getLayoutManager())
                .scrollToPositionWithOffset(bannerCard, 0);
        // Lets the scrolled rows bind before their labels are read.
        StartApp.settle();
        boolean banner = false;
        for (String label : ScreenTexts.labels(main.getHomeFragment().requireView())) {
            // The |= keeps true once any label matches.
            banner |= label.contains("Draw your pet");
        }
        // On failure the message lists every label that was read.
        assertTrue(ScreenTexts.labels(main.getHomeFragment().requireView()).toString(), banner);
    }

    /**
     * Depth-first, parent before children, in child order; a view that is not a ViewGroup ends
     * that branch.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void guestUnknownToTheServerIsDroppedAndTheAppCloses() throws Exception {
        // A guest id the seed server does not know, written where the splash reads it.
        PreferenceRegistry.INSTANCE.getAccountPreferences().putString("key_guest_id", "no-such-guest");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();

        assertFalse(splash.getSession().hasGuestId());
        // With the id dropped, the splash closes instead of opening a screen.
        assertTrue(splash.isFinishing());
    }

    /** Started to log out (a post screen without a session), the splash takes the kept push token off. */
    @Test
    public void logoutStartUnregistersTheKeptPushToken() throws Exception {
        // Written before the splash starts, so the logout run finds a token to unregister.
        PreferenceStores.fcmTokenPrefs.putString("fcm_token", "push-token-9"); // as SignInCallback keeps it
        try {
            Robolectric.buildActivity(SplashActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                    SplashActivity.class).putExtra("IS_RUN_LOGOUT_PROCESS", true)).setup();
            StartApp.settle();

            // The "" default also covers a removed key, so this passes whether the token was
            // removed or blanked.
            assertEquals("", PreferenceStores.fcmTokenPrefs.getString("fcm_token", ""));
        } finally {
            // The token store outlives the test; it is cleared even when an assertion fails.
            PreferenceStores.fcmTokenPrefs.clear();
        }
    }

    @Test
    public void unreadableVersionAnswerShowsTheRetryDialog() throws Exception {
        Store store = Store.empty();
        // The version object is present but has no fields, so the answer parses yet carries
        // nothing to compare.
        store.load(JsonParser.parseString("{\"version\": {}}").getAsJsonObject());
        // Kept so the finally block can put it back.
        String server = System.getProperty(StubServer.BASE_PROPERTY);
        // A server of this test's own, holding only the store above; its base URL replaces the
        // shared one.
        System.setProperty(StubServer.BASE_PROPERTY, StubServer.start(0, store));
        // Applied after each change of the property, here and in the finally block, so the app's
        // requests follow the current base.
        Url.applyServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            StartApp.settle();

            // The retry dialog must be the first fragment, and no next screen may have been
            // started.
            assertTrue(splash.getSupportFragmentManager().getFragments().get(0) instanceof ErrorDialogFragment);
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            StubServer.stop();
            // Back to the shared server, so later tests see its seed.
            System.setProperty(StubServer.BASE_PROPERTY, server);
            Url.applyServer();
        }
    }
}
