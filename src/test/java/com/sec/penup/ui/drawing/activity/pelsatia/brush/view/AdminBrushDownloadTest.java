package com.sec.penup.ui.drawing.activity.pelsatia.brush.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.brush.adapter.BrushDownloadAdapter;
import com.sec.penup.R;
import com.sec.penup.model.AdminBrushItem;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadManager;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import viewholder.BrushDownloadViewHolder;

/** A signed-in artist downloads one of the server's brushes from the brush download screen. */
@RunWith(StartApp.WithStubServer.class)
public class AdminBrushDownloadTest {

    @After
    public void signOut() {
        StubSession.signOut();
    }

    @Test
    public void packageWithoutTheBrushsSettingsIsNotStoredAndTheQueueGoesOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String base = System.getProperty(stubs.server.StubServer.BASE_PROPERTY);
        // The server's hairbrush, whose package address answers an image instead of the brush's package.
        AdminBrushItem hairbrush = new AdminBrushItem(new org.json.JSONObject()
                .put("brushId", "br2").put("fileUrl", base + "/file/br2").put("brushGroup", "Pattern")
                .put("brushClientCode", "Pattern_Hairbrush").put("brushZipFileUrl", base + "/file/br2")
                .put("isDualBrush", false));
        long id = BrushEnums.PATTERN_HAIRBRUSH.getId();
        AdminBrushDownloadManager downloads = new AdminBrushDownloadManager();
        downloads.queue.items.add(hairbrush);
        downloads.queue.itemsById.put(hairbrush.getId(), hairbrush);

        downloads.startNextDownload();
        for (int i = 0; i < 100 && downloads.status != AdminBrushDownloadManager.Status.IDLE; i++) {
            StartApp.settle();
        }
        try {
            assertEquals(AdminBrushDownloadManager.Status.IDLE, downloads.status);
            assertTrue(downloads.queue.items.isEmpty());
            // The row offers the download again, no brush row is stored and the phone says so.
            assertEquals(AdminBrushItem.Status.NOT_DOWNLOADED, hairbrush.getStatus());
            for (BrushItem brush : BrushDbModel.getInstance().getBrushDao().queryBrushes("Pattern", false)) {
                assertFalse(brush.getId() == id);
            }
            boolean told = false;
            for (android.app.Notification n : org.robolectric.Shadows.shadowOf(
                    app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
                told |= app.getString(R.string.couldnt_download_brush).equals(
                        String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
            }
            assertTrue("a notification tells the download failed", told);
        } finally {
            com.sec.penup.common.tools.CommonUtils.deleteRecursively(new File(hairbrush.getPath()));
            app.getSystemService(android.app.NotificationManager.class).cancelAll();
        }
    }

    private static android.widget.Button rowButton(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((BrushDownloadViewHolder) list.findViewHolderForAdapterPosition(position)).getButton();
    }

    private static void clickRowButton(RecyclerView list, int position) {
        rowButton(list, position).performClick();
    }
}
