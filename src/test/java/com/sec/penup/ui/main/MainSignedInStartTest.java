package com.sec.penup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artist.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The main screen as the program starts it again for an artist who signed in on an earlier start: it
 * registers for push (BackupUtils.registerPush; the phone has no push service, so the token request
 * settles on the phone) and shows its tabs with the feed.
 */
@RunWith(StartApp.WithStubServer.class)
public class MainSignedInStartTest {

    @After
    public void signOut() {
        StubSession.signOut();
    }

    /** The toolbar's avatar opens the artist's own profile. */
    @Test
    public void avatarOpensTheArtistsOwnProfile() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // (what the start opened before)
        }

        main.getSupportActionBar().getCustomView().findViewById(R.id.artist_layout).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("artist_id"));
    }

    /**
     * At a phone's size the five tabs' titles break between words only, the toolbar shows the activities button
     * beside the overflow, and a feed card its comment, repost and like buttons.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // (the legacy graphics leave the drawer pane over the main panel)
    public void phoneTabTitlesToolbarAndFeedCardButtonsShow() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        main.tabLayout.getTabAt(main.tabAdapter.fragments.indexOf(main.getFeedFragment())).select();
        StartApp.settle();

        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            android.widget.TextView title = main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.main_tab_title);
            assertTrue(title.getText() + " breaks", title.getLineCount() == 1 || title.getText().toString().contains(" "));
        }
        android.view.View activities = main.findViewById(R.id.btnActivity);
        ScreenLayout.assertShown("the activities button", activities);
        assertTrue("the activities button fills the toolbar", activities.getWidth() < main.getWindow().getDecorView().getWidth() / 4);
        android.view.ViewGroup buttons = main.getFeedFragment().getRecyclerView().getChildAt(0).findViewById(R.id.right_container);
        assertEquals(2, buttons.getChildCount());
        ScreenLayout.assertShown("the card's repost button", buttons.getChildAt(0));
        ScreenLayout.assertShown("the card's like button", buttons.getChildAt(1));
    }

    @Test
    public void signedInStartShowsTheFeedTab() throws Exception {
        StartApp.freeStorage();
        stubs.keystore.AndroidKeyStoreProvider.install();
        StubSession.signInAs("u2");
        ShadowLog.clear();
        List<String> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(thread.getName() + ": " + e));
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            StartApp.settle();
            // The token request that the start made (a second one joins it) settles without a network.
            Task<String> token = FirebaseMessaging.getInstance().getToken();
            for (long end = System.currentTimeMillis() + 10000; !token.isComplete() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            StartApp.settle();

            assertTrue(main.tabAdapter.fragments.toString(), main.getFeedFragment() != null
                    && main.tabAdapter.fragments.indexOf(main.getFeedFragment()) == 1);
            assertTrue(main.tabLayout.getTabCount() == main.tabAdapter.fragments.size());
            assertEquals("Challenge", main.tabAdapter.getPageTitle(main.tabAdapter.fragments.indexOf(main.getChallengeFragment())));
            assertTrue(token.isComplete());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // (Play services' analytics, which AnalyticsTracker calls, reports that the phone has no Play services.)
            if (item.throwable != null && !"FA".equals(item.tag)) {
                crashes.add(item.tag + ": " + item.msg + " " + item.throwable);
            }
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
