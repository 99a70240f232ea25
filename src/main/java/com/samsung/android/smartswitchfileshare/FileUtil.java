/*
 * Copies bytes between local files, content Uris and in-memory strings through the content
 * resolver given at construction. Every copy goes through copyStream, which moves data in
 * 8192-byte chunks and reports each chunk's size to an optional ProgressManager. The two file copy
 * methods then report one finished file with its success flag. Most failures are logged under a
 * tag built from the caller's tag and returned as false or null. getDataFromUri instead throws to
 * its caller.
 */
package com.samsung.android.smartswitchfileshare;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stream copies between local files and document Uris. Each copied chunk is reported to the
 * progress manager, and each finished file to its count.
 */
public class FileUtil {
    private static final int BUFFER_SIZE = 8192;
    private static final String MIME_TYPE_DEFAULT = "application/octet-stream";

    private final String TAG;
    private final ContentResolver contentResolver;

    public FileUtil(ContentResolver contentResolver, String tag) {
        this.contentResolver = contentResolver;
        this.TAG = CommonUtil.makeFormattedTag(tag);
    }

    /**
     * A null mime type creates a plain file. Returns null when the provider refuses.
     */
    public Uri createFile(Uri ownerUri, String name, String mimeType) {
        try {
            // A null mimeType becomes application/octet-stream. Any exception from the provider
            // call is logged and becomes null.
            return DocumentsContract.createDocument(contentResolver, ownerUri,
                    mimeType == null ? MIME_TYPE_DEFAULT : mimeType, name);
        } catch (Exception e) {
            Log.e(TAG, String.format(Locale.ENGLISH, "createFile owner[%s], name[%s]", ownerUri, name), e);
            return null;
        }
    }

    public boolean copyFileToStream(File srcFile, OutputStream outputStream, ProgressManager progressManager) {
        boolean res = false;
        // try-with-resources closes only the input; the caller's outputStream stays open for the
        // caller to close.
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(srcFile))) {
            res = copyStream(inputStream, outputStream, progressManager);
        } catch (IOException e) {
            Log.e(TAG, "copyFileToStream " + srcFile, e);
        }
        // The file is counted even when the copy failed, with false passed, so the manager sees
        // every attempted file.
        if (progressManager != null) {
            progressManager.updateTransferredCount(res);
        }
        return res;
    }

    public boolean cpUriToFile(Uri srcUri, File dstFile, ProgressManager progressManager) {
        boolean res = false;
        // dstFile is opened, and so created or truncated, before the source stream is checked. A
        // SecurityException from the resolver is caught along with IOException.
        try (InputStream inputStream = contentResolver.openInputStream(srcUri);
             OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dstFile))) {
            // A null stream from openInputStream yields false without copying.
            res = inputStream != null && copyStream(inputStream, outputStream, progressManager);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, String.format(Locale.ENGLISH, "cpUriToFile src[%s], dst[%s]", srcUri, dstFile), e);
        }
        if (progressManager != null) {
            progressManager.updateTransferredCount(res);
        }
        return res;
    }

    public String getDataFromUri(Uri uri) throws IOException {
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            if (inputStream == null) {
                // A provider that returns no stream is reported as a FileShareException with the
                // ioException code.
                throw FileShareException.makeFileShareException("getDataFromUri", FileShareException.ioException);
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            copyStream(inputStream, outputStream, null);
            // The whole content is held in memory and decoded as UTF-8. Progress is not reported,
            // because null is passed as the manager.
            return outputStream.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Writes data into file, replacing what was there.
     */
    public boolean mkFile(File file, String data) {
        // FileOutputStream without append truncates the file before the UTF-8 bytes are written.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "mkFile " + file, e);
            return false;
        }
    }

    private boolean copyStream(InputStream inputStream, OutputStream outputStream, ProgressManager progressManager)
            throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // Only the count actually read is written and reported, so a last chunk of 100 bytes adds
        // 100 to the transferred size.
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
            if (progressManager != null) {
                progressManager.updateTransferredSize(read);
            }
        }
        outputStream.flush();
        // This only ever returns true; a failed read or write reaches the caller as an IOException
        // instead.
        return true;
    }
}
