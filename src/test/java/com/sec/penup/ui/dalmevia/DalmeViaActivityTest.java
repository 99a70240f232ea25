package com.sec.penup.ui.dalmevia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The art filter screen lists the server's filters after the drawing's own ("original") entry. */
@RunWith(StartApp.WithStubServer.class)
public class DalmeViaActivityTest {

    @Test
    public void listsTheServersFiltersAfterTheOriginal() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File drawing = new File(app.getCacheDir(), "posting.png");
        try (FileOutputStream os = new FileOutputStream(drawing)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As the drawing screen's "post with art filter" starts it for a changed drawing.
        Intent intent = new Intent(app, DalmeViaActivity.class)
                .putExtra("drawing_uri", drawing.getPath())
                .putExtra("DRAWING_MODE", 1)
                .putExtra("has_changed", true);
        DalmeViaActivity activity = Robolectric.buildActivity(DalmeViaActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.art_filter_title), activity.getSupportActionBar().getTitle().toString());
        DalmeViaAdapter adapter = (DalmeViaAdapter) activity.fragment.recyclerView.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(app.getString(R.string.art_filter_original), adapter.getItem(0).getFilterTitle());
        assertEquals("Oil", adapter.getItem(1).getFilterTitle());
    }
}
