/*
 * Runs the brush download flow against the stub server. The first test signs in, opens the
 * download screen and clicks the neon pen's row button. It then checks the stored row, settings
 * file, size range, category query, panel category and button label, and deletes the brush again.
 * The second test hands a fresh download manager a queued item whose package is unusable and
 * checks that the queue drains, nothing is stored and a failure notification appears. Both tests
 * poll with StartApp.settle up to 100 times, and BrushLibraryState.forget runs before and after
 * each test, so the static brush singletons bind to that test's own database.
 */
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
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import viewholder.BrushDownloadViewHolder;

/** A signed-in artist downloads one of the server's brushes from the brush download screen. */
@RunWith(StartApp.WithStubServer.class)
public class AdminBrushDownloadTest {

    /** An earlier test's brush screens may have left the brush model on their own database. */
    @Before
    public void ownBrushDatabase() {
        BrushLibraryState.forget();
    }

    @After
    public void signOut() {
        // Signing out and dropping the brush singletons after each test keeps the static session
        // and library state out of the next test.
        StubSession.signOut();
        BrushLibraryState.forget();
    }

    @Test
    public void downloadedBrushIsStoredInItsFolderAndShowsInItsCategory() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubSession.signInAs("u1");
        AdminBrushDownloadActivity activity = Robolectric.buildActivity(AdminBrushDownloadActivity.class,
                new Intent(app, AdminBrushDownloadActivity.class)).setup().get();
        // The adapter's items come from the stub server, so they are read only after settling.
        StartApp.settle();
        RecyclerView list = activity.getBrushDownloadFragment().recyclerView;
        BrushDownloadAdapter adapter = (BrushDownloadAdapter) list.getAdapter();
        AdminBrushItem neonPen = null;
        for (Object item : adapter.items) {
            if ("Pen_NeonPen".equals(((AdminBrushItem) item).getBrushClientCode())) {
                neonPen = (AdminBrushItem) item;
            }
        }
        assertNotNull("the server offers the neon pen", neonPen);
        // Adapter positions count header rows and items indices do not; for example, index 3 with
        // one header gives position 4.
        int position = adapter.items.indexOf(neonPen) + adapter.headerCount;
        // The stored row's id comes from BrushEnums for the brush code, not from the server's
        // brushId.
        long id = BrushEnums.PEN_NEON_PEN.getId();

        // The row's Download button.
        clickRowButton(list, position);
        // Stops as soon as the item reports DOWNLOADED; after 100 settles without that, the
        // assertion below fails with the actual status.
        for (int i = 0; i < 100 && neonPen.getStatus() != AdminBrushItem.Status.DOWNLOADED; i++) {
            StartApp.settle();
        }
        try {
            assertEquals(AdminBrushItem.Status.DOWNLOADED, neonPen.getStatus());
            // Reads through the BrushDbModel singleton, which forget cleared so that it opens this
            // test's database.
            BrushItem stored = BrushDbModel.getInstance().getBrushDao().getBrush(id);
            assertTrue(stored.isAdmin());
            assertEquals("Pen", stored.getCategoryName());
            // The brush library finds its settings where the brush reads them.
            assertTrue(new File(stored.getJsonPath(false)).isFile());
            // with the size range that its settings' size slider runs over (it was 0..0)
            assertTrue(stored.getAttributeInfo().penProperty.maxSize > stored.getAttributeInfo().penProperty.minSize);
            boolean inCategory = false;
            for (BrushItem brush : BrushDbModel.getInstance().getBrushDao().queryBrushes("Pen", false)) {
                // Uses |= so that any matching brush in the category sets the flag.
                inCategory |= brush.getId() == id;
            }
            assertTrue("the Pen category lists the downloaded brush", inCategory);
            StartApp.settle();
            // The brush panel's categories, loaded again once the downloads end, come with their brushes (they came
            // without): its Pen category holds the downloaded brush.
            boolean inPanel = false;
            for (BrushItemData category : BrushCategories.categories) {
                // Categories other than Pen, and a Pen category whose items are null, iterate an
                // empty list, so missing items count as not found instead of throwing.
                for (Object brush : "Pen".equals(category.category) && category.items != null ? category.items : new java.util.ArrayList<>()) {
                    inPanel |= ((BrushItem) brush).getId() == id;
                }
            }
            assertTrue("the brush panel's Pen category holds the downloaded brush", inPanel);
            assertEquals(app.getString(R.string.delete), rowButton(list, position).getText().toString());
        } finally {
            // The row's Delete button takes the brush off the phone again.
            if (neonPen.getStatus() == AdminBrushItem.Status.DOWNLOADED) {
                // Clicks only when downloaded, so that cleanup after a failed download does not
                // start a new download from the same button.
                clickRowButton(list, position);
                StartApp.settle();
            }
        }
        // Checked only after the try passed; the brush's folder must be gone after the delete.
        assertFalse(new File(neonPen.getPath()).exists());
    }

    @Test
    public void packageWithoutTheBrushsSettingsIsNotStoredAndTheQueueGoesOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Builds the item's URLs on the stub server's base address.
        String base = System.getProperty(stubs.server.StubServer.BASE_PROPERTY);
        // The server's hairbrush, whose package address answers an image instead of the brush's package.
        AdminBrushItem hairbrush = new AdminBrushItem(new org.json.JSONObject()
                .put("brushId", "br2").put("fileUrl", base + "/file/br2").put("brushGroup", "Pattern")
                .put("brushClientCode", "Pattern_Hairbrush").put("brushZipFileUrl", base + "/file/br2")
                .put("isDualBrush", false));
        long id = BrushEnums.PATTERN_HAIRBRUSH.getId();
        AdminBrushDownloadManager downloads = new AdminBrushDownloadManager();
        // Fills both the ordered list and the by-id map of the queue, bypassing the screen.
        downloads.queue.items.add(hairbrush);
        downloads.queue.itemsById.put(hairbrush.getId(), hairbrush);

        downloads.startNextDownload();
        // Polls until the manager is back to IDLE, meaning the failed item did not stall the
        // queue.
        for (int i = 0; i < 100 && downloads.status != AdminBrushDownloadManager.Status.IDLE; i++) {
            StartApp.settle();
        }
        try {
            assertEquals(AdminBrushDownloadManager.Status.IDLE, downloads.status);
            // The queue being empty shows the failed item was removed, not left waiting at the
            // head.
            assertTrue(downloads.queue.items.isEmpty());
            // The row offers the download again, no brush row is stored and the phone says so.
            assertEquals(AdminBrushItem.Status.NOT_DOWNLOADED, hairbrush.getStatus());
            for (BrushItem brush : BrushDbModel.getInstance().getBrushDao().queryBrushes("Pattern", false)) {
                assertFalse(brush.getId() == id);
            }
            boolean told = false;
            // Scans every notification posted to the shadow manager, matching its main text
            // against the failure string.
            for (android.app.Notification n : org.robolectric.Shadows.shadowOf(
                    app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
                told |= app.getString(R.string.couldnt_download_brush).equals(
                        String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
            }
            assertTrue("a notification tells the download failed", told);
        } finally {
            // Removes whatever the failed download wrote and clears notifications, so that the
            // next test starts without them.
            com.sec.penup.common.tools.CommonUtils.deleteRecursively(new File(hairbrush.getPath()));
            app.getSystemService(android.app.NotificationManager.class).cancelAll();
        }
    }

    private static android.widget.Button rowButton(RecyclerView list, int position) {
        // Lays the list out at a fixed 1080x1920 so that the row is bound;
        // findViewHolderForAdapterPosition finds no holder for rows that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((BrushDownloadViewHolder) list.findViewHolderForAdapterPosition(position)).getButton();
    }

    private static void clickRowButton(RecyclerView list, int position) {
        // The click runs the row's listener at once; the download or delete it starts finishes on
        // later settles.
        rowButton(list, position).performClick();
    }
}
