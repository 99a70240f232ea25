package com.samsung.android.smartswitchfileshare;

import android.net.Uri;

import java.io.File;

/**
 * A local file to send and the document directory Uri it is created under.
 */
public class FileInfo {
    private final File file;
    private final Uri uri;

    public FileInfo(File file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }
}
