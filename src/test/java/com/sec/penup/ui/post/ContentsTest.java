/*
 * Checks two behaviours of Contents under Robolectric: checkImageType judges a file Uri by its
 * extension even when a folder name holds a dot, and a Content turned back to upright yields no
 * rotated copy.
 */
package com.sec.penup.ui.post;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared-image check that posting rests on (ShareImageCollector): a file's type is named by its extension. */
@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

    @Test
    public void aFileInAFolderWithADotInItsNameIsAnImageByItsExtension() {
        Application app = ApplicationProvider.getApplicationContext();

        // The dot in My.Drawings sits before the last slash, so only cat.png's own extension may
        // decide the type.
        assertTrue(Contents.checkImageType(app, Uri.fromFile(new File("/storage/emulated/0/My.Drawings/cat.png"))));
        // Upper-case JPG is expected to pass too, so the extension match must ignore case.
        assertTrue(Contents.checkImageType(app, Uri.fromFile(new File("/data/user/0/com.sec.penup/files/cat.JPG"))));
        // A text file in the same dotted folder must fail, so the folder's dot alone never makes
        // an image.
        assertFalse(Contents.checkImageType(app, Uri.fromFile(new File("/storage/emulated/0/My.Drawings/notes.txt"))));
    }

    /** A picture turned a quarter and posted, then turned back upright: no turned copy is posted again. */
    @Test
    public void aPictureTurnedBackUprightSavesNoTurnedCopy() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "turn.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            // A non-square 8-by-4 picture is written so the Uri below points at a real decodable
            // file.
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Contents.Content content = new Contents.Content();
        content.setUri(Uri.fromFile(image));
        content.setIndex(0);
        content.rotateClockwise();
        // After one clockwise quarter turn a rotated file is expected.
        assertNotNull(content.saveRotatedImage());

        content.rotateCounterClockwise();
        // Clockwise then counterclockwise nets zero turns, so the test expects null.
        assertNull(content.saveRotatedImage());
    }
}
