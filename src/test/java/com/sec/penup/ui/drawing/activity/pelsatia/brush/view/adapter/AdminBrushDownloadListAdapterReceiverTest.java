/*
 * Builds a download-list adapter by hand, fills it with the first two brushes the stub server
 * offers, and records each changed-range notification. Attaching the adapter to a RecyclerView
 * makes it register its receiver. A DOWNLOADED broadcast for the second brush must then redraw
 * that row alone, offset by the header count, and keep the brush's client code among the
 * downloaded codes. After the adapter is detached, a broadcast for the first brush must change
 * nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.model.AdminBrushItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadManager;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment.AdminBrushDownloadFragment;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import org.junit.After;

/** The brush download list hears that one of its brushes is downloaded. */
@RunWith(StartApp.WithStubServer.class)
public class AdminBrushDownloadListAdapterReceiverTest {

    /** The brush library that the test opened: the next test starts with its own. */
    @After
    public void forgetBrushLibrary() {
        BrushLibraryState.forget();
    }

    @Test
    public void downloadedBrushRowIsRedrawnAndItsCodeKept() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AdminBrushDownloadListAdapter adapter = new AdminBrushDownloadListAdapter(app, new AdminBrushDownloadFragment());
        // The brushes the server offers for download.
        JSONArray brushes = serverResult("/brush/admin").getJSONArray("adminBelveNia");
        AdminBrushItem first = new AdminBrushItem(brushes.getJSONObject(0));
        AdminBrushItem second = new AdminBrushItem(brushes.getJSONObject(1));
        adapter.items.add(first);
        adapter.items.add(second);
        List<Integer> changed = new ArrayList<>();
        // Only onItemRangeChanged is recorded, and each notification adds its start position, so
        // the final list shows both which row changed and how many times.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // The list shows it: attached to its RecyclerView, the adapter registers its receiver.
        RecyclerView list = new RecyclerView(app);
        list.setAdapter(adapter);

        // As the download queue announces a finished download.
        AdminBrushDownloadManager.broadcastStatus(second, AdminBrushItem.Status.DOWNLOADED);
        // The broadcast is delivered on the main looper; idling Robolectric's paused looper runs
        // it before the adapter is detached.
        shadowOf(Looper.getMainLooper()).idle();
        // Detached, it hears no more.
        list.setAdapter(null);
        AdminBrushDownloadManager.broadcastStatus(first, AdminBrushItem.Status.DOWNLOADED);
        shadowOf(Looper.getMainLooper()).idle();

        // The second brush is items index 1, so its row is 1 + headerCount. A single entry also
        // shows that the broadcast sent after detaching changed no row.
        assertEquals(Collections.singletonList(1 + adapter.headerCount), changed);
        assertTrue(adapter.getDownloadedBrushCodes().contains(second.getBrushClientCode()));
    }

    /**
     * Reads the whole UTF-8 body at a path of the stub server, whose base URL comes from a system
     * property, and returns its "result" object.
     */
    private static JSONObject serverResult(String path) throws Exception {
        URL url = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + path);
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            char[] buf = new char[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            for (int n; (n = in.read(buf)) > 0; ) {
                text.append(buf, 0, n);
            }
        }
        return new JSONObject(text.toString()).getJSONObject("result");
    }
}
