/*
 * Signs a stub user in, builds a download-list adapter holding one hand-made brush, and marks the
 * adapter's model as already downloading. The list is measured and laid out so that the brush
 * row's holder and button exist. A first click must queue the brush and set it queued; a second
 * must take it out of the queue and set it back to not downloaded. The session and the library
 * state are undone after the test.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.ui.holder.ProgressItemViewHolder;
import com.sec.penup.model.AdminBrushItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadManager;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment.AdminBrushDownloadFragment;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A signed-in artist's taps on a brush row's button of the brush download list (ActionClickListener kind 0). */
@RunWith(StartApp.WithStubServer.class)
public class AdminBrushDownloadListClickTest {

    @After
    public void undo() {
        StubSession.signOut();
        BrushLibraryState.forget();
    }

    @Test
    public void aTapQueuesTheBrushAndASecondTapTakesItOutAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubSession.signInAs("u1");
        // Cleared again after signing in, so the adapter built next starts from a fresh library
        // state and an empty queue.
        BrushLibraryState.forget();
        AdminBrushDownloadListAdapter adapter = new AdminBrushDownloadListAdapter(app, new AdminBrushDownloadFragment());
        AdminBrushItem neonPen = new AdminBrushItem(new JSONObject().put("brushId", "br1").put("fileUrl", "")
                .put("brushGroup", "Pen").put("brushClientCode", "Pen_NeonPen").put("brushZipFileUrl", "")
                .put("isDualBrush", false));
        adapter.items.add(neonPen);
        // Another brush is downloading: the tap only queues this one.
        adapter.getBrushModel().status = AdminBrushDownloadManager.Status.DOWNLOADING;
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // measure(0, 0) passes unspecified specs, then the layout at 1080 x 1920 makes the list
        // bind its rows so the holders can be looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The brush is items index 0, so its row sits right after the headers, at position
        // headerCount.
        Button button = ((ProgressItemViewHolder) list.findViewHolderForAdapterPosition(adapter.headerCount)).button;

        button.performClick();
        assertEquals(AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE, neonPen.getStatus());
        assertTrue(adapter.getBrushModel().queue.items.contains(neonPen));

        button.performClick();
        assertEquals(AdminBrushItem.Status.NOT_DOWNLOADED, neonPen.getStatus());
        assertTrue(adapter.getBrushModel().queue.items.isEmpty());
        // Detaching lets the adapter release what it registered while attached.
        list.setAdapter(null);
    }
}
