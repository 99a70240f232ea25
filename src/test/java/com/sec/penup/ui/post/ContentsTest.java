package com.sec.penup.ui.post;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared-image check that posting rests on (ShareImageCollector): a file's type is named by its extension. */
@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

    @Test
    public void aFileInAFolderWithADotInItsNameIsAnImageByItsExtension() {
        Application app = ApplicationProvider.getApplicationContext();

        assertTrue(Contents.checkImageType(app, Uri.fromFile(new File("/storage/emulated/0/My.Drawings/cat.png"))));
        assertTrue(Contents.checkImageType(app, Uri.fromFile(new File("/data/user/0/com.sec.penup/files/cat.JPG"))));
        assertFalse(Contents.checkImageType(app, Uri.fromFile(new File("/storage/emulated/0/My.Drawings/notes.txt"))));
    }
}
