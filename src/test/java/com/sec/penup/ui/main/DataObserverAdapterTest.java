package com.sec.penup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.observer.EventRouter;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.SettingDataObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.sec.penup.start.StartApp;

/**
 * The one registry behind EventRouter's target: what the screens post through the names they call
 * (artworkObserver, settingObserver) reaches the observers that registered with registerObserver.
 */
@RunWith(StartApp.WithStubServer.class) // its class-loader hook: the handlers call kotlin.reflect.ScreenHelpers, a class of the program
public class DataObserverAdapterTest {

    @Test
    public void postsReachTheObserversRegisteredWithTheRouter() {
        DataObserverAdapter adapter = (DataObserverAdapter) EventRouter.getInstance().target;
        List<String> heard = new ArrayList<>();
        ArtworkDataObserver artworks = new ArtworkDataObserver() {
            @Override
            public void onArtworkCommentListCountChanged() {
                heard.add("comment count");
            }
        };
        SettingDataObserver settings = new SettingDataObserver() {
            @Override
            public void onRecentUpdate() {
                heard.add("recent");
            }
        };
        adapter.registerObserver(artworks);
        adapter.registerObserver(settings);
        try {
            // As ArtworkCommentListFragment posts it; each artwork event then posts a recent update too.
            adapter.getArtworkObserver().sendReload();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("comment count", "recent"), heard);

            // As the notification screens post it.
            heard.clear();
            adapter.getSettingObserver().postRecentUpdated();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("recent"), heard);
        } finally {
            adapter.unregisterObserver(artworks);
            adapter.unregisterObserver(settings);
        }
    }
}
