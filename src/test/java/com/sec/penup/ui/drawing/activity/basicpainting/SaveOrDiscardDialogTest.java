package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowLog;

/** The save-or-discard prompt of the colouring screen: discarding cleans the auto-saved drafts and leaves the screen. */
@RunWith(StartApp.WithStubServer.class)
public class SaveOrDiscardDialogTest {

    @Test
    public void discardCleansTheAutoSavedDraftsAndLeaves() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File page = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, SpenColoringActivity.class)
                .putExtra("resultBitmaps", Uri.fromFile(page))
                .putExtra("IS_TEMP_USER_DESIGN", true);
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();

        // The prompt's negative button.
        activity.getSaveOrDiscardListener().onDialogButtonClick(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains("Clean auto saved draft")));
        assertTrue(activity.isFinishing());
    }
}
