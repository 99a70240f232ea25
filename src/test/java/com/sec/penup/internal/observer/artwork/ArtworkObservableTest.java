package com.sec.penup.internal.observer.artwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A refresh of "my" artworks (notifyRefresh without an id) reaches the lists kept for the signed-in artist's
 * artworks; signed out, it names no list.
 */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkObservableTest {

    @After
    public void signOut() {
        StubSession.signOut();
    }

    @Test
    public void signedInTheRefreshReachesTheArtistsOwnList() throws Exception {
        StubSession.signInAs("u1");
        RefreshCounter own = new RefreshCounter("u1");
        RefreshCounter other = new RefreshCounter("u2");
        ArtworkObservable observable = observing(own, other);

        observable.notifyRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, own.refreshes);
        assertEquals(0, other.refreshes);
    }

    @Test
    public void signedOutTheRefreshReachesNoList() {
        RefreshCounter own = new RefreshCounter("u1");
        ArtworkObservable observable = observing(own);

        observable.notifyRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, own.refreshes);
    }

    private static ArtworkObservable observing(RefreshCounter... lists) {
        ArtworkObservable observable = new ArtworkObservable();
        for (RefreshCounter list : lists) {
            observable.addObserver(list);
        }
        return observable;
    }

    /** An artist's artwork list, as a list screen registers it: it counts the refreshes that reach it. */
    private static final class RefreshCounter extends ArtworkDataObserver {
        int refreshes;

        RefreshCounter(String artistId) {
            setArtworkListId(artistId);
        }

        @Override
        public void onArtworkRefresh() {
            refreshes++;
        }
    }
}
