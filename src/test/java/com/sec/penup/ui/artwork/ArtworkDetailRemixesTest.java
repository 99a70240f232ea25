package com.sec.penup.ui.artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import bindings.ArtworkDetailInfoBinding;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The artwork detail's remix section: the remixes that other artists posted of a remixable artwork. */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkDetailRemixesTest {

    private ActivityController<ArtworkDetailActivity> opened;

    /** The screen closes (a static cache keeps its controllers) and the remix posted here goes (one stub server per test JVM). */
    @After
    public void cleanUp() throws Exception {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        StubSession.deleteArtworks("u2", "Dog remix");
    }

    @Test
    public void remixSectionShowsTheArtworksRemix() throws Exception {
        // Leo Brandt posts a remix of Sam Okafor's remixable "Dog in the park" (what PostArtworkItem sends for one).
        String remixId = StubSession.call("POST", "/artwork", "u2", "{\"fileUrl\":\"/file/remix1\",\"title\":\"Dog remix\","
                + "\"remixPageId\":\"aw8\",\"artworkType\":\"10\"}").get("artworkId").getAsString();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class).putExtra("artworkId", "aw8");
        opened = Robolectric.buildActivity(ArtworkDetailActivity.class, intent).setup();
        ArtworkDetailActivity activity = opened.get();
        ArtworkDetailActivityTest.waitFor(activity.getWindow().getDecorView(), "Dog in the park");
        ArtworkDetailPagerFragment page = activity.getPagerFragment(0);
        for (int i = 0; i < 40 && (page == null || page.getBinding() == null); i++) {
            StartApp.settle();
            page = activity.getPagerFragment(0);
        }
        ArtworkDetailInfoBinding info = page.getBinding().detailInfoView;
        for (int i = 0; i < 40 && info.remixThumbnailList.getVisibility() != View.VISIBLE; i++) {
            StartApp.settle();
        }

        assertEquals(View.VISIBLE, info.remixLayout.getVisibility());
        assertEquals(View.VISIBLE, info.remixThumbnailList.getVisibility());
        assertEquals(View.GONE, info.noRemixText.getVisibility());
        View first = info.remixThumbnailList.getThumbnailView(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, info.remixThumbnailList.getThumbnailView(1).getVisibility());
        // Its thumbnail opens the remix.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(remixId, next.getStringExtra("artworkId"));
    }
}
