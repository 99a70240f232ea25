package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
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
        Application app = ApplicationProvider.getApplicationContext();
        BelteVanPageItem page = new BelteVanPageItem(serverResult("/beltevan/page/lp1"));
        // As the page's detail screen starts it (BelteVanPageDetailFragment.startBelteVan).
        Bundle bundle = new Bundle();
        bundle.putParcelable("belteVanPageItemInfo", page);
        Intent intent = new Intent(app, SpenBelteVanActivity.class).putExtra("LIVE_DRAWING_PAGE_ITEM", bundle);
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

    private static JSONObject serverResult(String path) throws Exception {
        URL url = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + path);
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.append(buf, 0, n);
            }
        }
        return new JSONObject(text.toString()).getJSONObject("result");
    }
}
