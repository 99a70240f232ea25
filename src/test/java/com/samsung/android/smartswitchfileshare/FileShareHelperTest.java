/*
 * Robolectric tests of how FileShareHelper reads the request Intent. One test writes a JSON file
 * with a dataList of docUri entries to the cache directory and points the SAVE_URIS_FILE extra at
 * it. It expects getPathUris to return those uris in file order. The other test calls copy with an
 * empty Intent and expects a FileShareException whose error is noUriInIntent.
 */
package com.samsung.android.smartswitchfileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hand-over of backup files: the document uris a backup request names, and a request that names none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the helper alone: no app start needed
public class FileShareHelperTest {

    @Test
    public void requestWithoutPathUrisReadsTheUriListFile() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File list = new File(context.getCacheDir(), "uris.json");
        // There are two entries, a then b. The expected list keeps that order, so the uris come
        // back in the order dataList lists them, each docUri parsed.
        Files.write(list.toPath(), ("{\"dataList\":[{\"docUri\":\"content://backup/document/a\"},"
                + "{\"docUri\":\"content://backup/document/b\"}]}").getBytes(StandardCharsets.UTF_8));
        // The extra holds the list file's uri as a string, not a filesystem path, and the Intent
        // names no document uris itself.
        Intent request = new Intent().putExtra("SAVE_URIS_FILE", Uri.fromFile(list).toString());

        List<Uri> uris = new FileShareHelper(context, "Test").getPathUris(request);

        assertEquals(Arrays.asList(Uri.parse("content://backup/document/a"), Uri.parse("content://backup/document/b")), uris);
    }

    @Test
    public void requestNamingNoUrisIsRefused() {
        Context context = ApplicationProvider.getApplicationContext();
        FileShareHelper helper = new FileShareHelper(context, "Test");

        // The copy target is a "backup" directory under the files dir. An Intent with no extras at
        // all makes copy throw.
        FileShareException e = assertThrows(FileShareException.class,
                () -> helper.copy(new File(context.getFilesDir(), "backup"), new Intent()));
        // The exception's public error field is compared with the helper's own constant.
        assertEquals(FileShareException.noUriInIntent, e.error);
    }
}
