package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.pen.document.ShadowSpenPaintingDoc;

/** Live drawing: the lesson page's drawing is downloaded and replayed, and the user draws over it. */
@RunWith(StartApp.WithStubServer.class)
public class SpenBelteVanActivityTest {

    @Test
    public void lessonPageOpensForReplayAndTheUserDrawsOverIt() throws Exception {
        StartApp.freeStorage();
        Intent intent = learnToDraw("lp1");
        SpenBelteVanActivity activity = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getReplayDoc() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The page's drawing was downloaded into the page file and opened for the replay.
        assertNotNull(activity.getFilePath());
        assertTrue(new File(activity.getFilePath()).isFile());
        assertNotNull(activity.getReplayDoc());
        assertEquals(2, activity.getReplayDoc().getObjectList().size());

        // A stroke drawn on the canvas lands in the user's own document, and undo becomes possible.
        assertFalse(activity.undoButton.isEnabled());
        ShadowSpenPaintingDoc.appendObject(activity.getPaintingDoc(), new SpenObjectStroke(
                "com.samsung.android.sdk.pen.pen.preload.Pencil", new PointF[] {new PointF(5, 5), new PointF(50, 60)},
                new float[] {1f, 1f}, new int[] {0, 16}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getPaintingDoc().getObjectList().size());
        assertTrue(activity.undoButton.isEnabled());
    }

    @Test
    public void aPageOpenedBeforeIsReplayedFromItsFileWithoutADownload() throws Exception {
        StartApp.freeStorage();
        Intent intent = learnToDraw("lp1");
        SpenBelteVanActivity first = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && first.getReplayDoc() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(first.getReplayDoc());

        // The second time the page's file is there: it is opened at once, nothing is downloaded.
        SpenBelteVanActivity again = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).create().get();
        assertEquals(first.getFilePath(), again.getFilePath());
        assertNotNull(again.getReplayDoc());
        assertEquals(2, again.getReplayDoc().getObjectList().size());
    }

    /** The page's detail screen and its "learn to draw" button (BelteVanPageDetailFragment.startBelteVan): the intent it starts. */
    private static Intent learnToDraw(String pageId) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BelteVanPageDetailActivity detail = Robolectric.buildActivity(BelteVanPageDetailActivity.class,
                new Intent(app, BelteVanPageDetailActivity.class).putExtra("belteVanPageId", pageId)).setup().get();
        StartApp.settle();
        BelteVanPageDetailFragment pageScreen = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof BelteVanPageDetailFragment) {
                pageScreen = (BelteVanPageDetailFragment) f;
            }
        }
        pageScreen.startBelteVan();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SpenBelteVanActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
