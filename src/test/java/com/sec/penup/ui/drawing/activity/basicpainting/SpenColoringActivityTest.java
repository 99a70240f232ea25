package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Colouring a page of one's own design: the colouring screen opens with its drawing canvas on the page. */
@RunWith(StartApp.WithStubServer.class)
public class SpenColoringActivityTest {

    @Test
    public void userDesignPageOpensOnTheCanvas() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File page = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As the collection screen starts it with the page the user designed.
        Intent intent = new Intent(app, SpenColoringActivity.class)
                .putExtra("resultBitmaps", Uri.fromFile(page))
                .putExtra("IS_TEMP_USER_DESIGN", true);
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(activity.spenSurfaceView);
        assertTrue(activity.spenSurfaceView.isAttachedToWindow());
    }
}
