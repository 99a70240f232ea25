package com.sec.penup.ui.artist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * One's own favourites tab follows one's likes: an artwork liked on its detail screen joins the list,
 * and unliked there it leaves it (the artwork observers tell the list; it is not asked again).
 */
@RunWith(StartApp.WithStubServer.class)
public class FavoriteListUpdateTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screens close, the like goes from the server and the sign-in from the test JVM's static registries. */
    @After
    public void cleanUp() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        StartApp.settle();
        try {
            StubSession.call("DELETE", "/artwork/aw3/favorite", "u2", null);
        } catch (java.io.IOException notLiked) {
            // the test's unlike took it down already
        }
        StubSession.signOut();
        StartApp.forgetGuest();
    }

    private static List<String> titles(FavoriteRecyclerFragment favorites) {
        List<String> titles = new ArrayList<>();
        for (Object item : favorites.getFavoriteAdapter().items) {
            if (item instanceof ArtworkItem) {
                titles.add(((ArtworkItem) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void likingAnArtworkAddsItToOnesFavoritesAndUnlikingTakesItOut() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        StubSession.signInAs("u2");
        ActivityController<ProfileActivity> profileController = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u2")).setup();
        opened.add(profileController);
        ProfileActivity profile = profileController.get();
        for (int i = 0; i < 10 && profile.artistItem == null; i++) {
            StartApp.settle();
        }
        profile.tabLayout.getTabAt(profile.favoriteTabIndex).select();
        StartApp.settle();
        FavoriteRecyclerFragment favorites = (FavoriteRecyclerFragment) profile.getSupportFragmentManager()
                .findFragmentByTag("f" + profile.favoriteTabIndex);
        // u2 liked Morning lake, not Red tulips (aw3).
        assertTrue(titles(favorites).toString(), titles(favorites).contains("Morning lake"));
        assertFalse(titles(favorites).toString(), titles(favorites).contains("Red tulips"));

        // u2 opens Red tulips and likes it: the favourites list holds it.
        ActivityController<ArtworkDetailActivity> detailController = Robolectric.buildActivity(ArtworkDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class).putExtra("artworkId", "aw3")).setup();
        opened.add(detailController);
        ArtworkDetailActivity detail = detailController.get();
        com.sec.penup.ui.artwork.ArtworkDetailActivityTest.waitFor(detail.getWindow().getDecorView(), "Red tulips");
        StartApp.settle();
        shadowOf(detail).clickMenuItem(R.id.favorite_artwork);
        StartApp.settle();
        assertTrue(titles(favorites).toString(), titles(favorites).contains("Red tulips"));
        assertTrue(titles(favorites).toString(), titles(favorites).contains("Morning lake"));

        // A second tap unlikes it: it leaves the list, and the other liked artwork stays.
        shadowOf(detail).clickMenuItem(R.id.favorite_artwork);
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(titles(favorites).toString(), titles(favorites).contains("Red tulips"));
        assertTrue(titles(favorites).toString(), titles(favorites).contains("Morning lake"));
    }
}
