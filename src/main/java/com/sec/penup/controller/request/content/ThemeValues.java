/*
 * Writes the body of a theme upload as a multipart form. Each file part is read from a content or
 * file URI, or downloaded when the resolved path is an http(s) URL. writeFilePart resolves the
 * path and loads the whole file into memory. It then writes a part header through writePartHeader,
 * puts the raw bytes into outputStream, and ends the part with a line break. Writing the first
 * header switches getContentType from form-urlencoded to multipart, so the content type should be
 * read after the parts are written. writeFilePart returns true when it writes nothing for the
 * entry and false when it writes a part.
 */
package com.sec.penup.controller.request.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.sec.penup.internal.network.Downloader;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * This class is a value for uploading Theme.
 */
public class ThemeValues extends MultipartEntity {
    private static final String TAG = ThemeValues.class.getCanonicalName();

    /**
     * Reported while no file part has been written.
     */
    private static final String FORM_URLENCODED_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s",
                "utf-8");
    /**
     * The boundary in this header must be the same literal that writePartHeader writes before each
     * part.
     */
    private static final String MULTIPART_CONTENT_TYPE = String.format("multipart/form-data; boundary=%s",
            "93a453a3f54f96de22c4242f647ffc74ba6e1b63");

    /**
     * Starts as form-urlencoded and switches to multipart once a part header with the boundary is written.
     */
    private String contentType = FORM_URLENCODED_CONTENT_TYPE;


    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void writePartHeader(MultipartWriter writer, String key, String fileName, String mimeType) {
        // Once this runs, any body with at least one file part reports the multipart type.
        contentType = MULTIPART_CONTENT_TYPE;
        // Each part starts with "--" and the boundary, then the disposition line, the content type
        // and an empty line. The file bytes follow after that.
        writer.append("--").println("93a453a3f54f96de22c4242f647ffc74ba6e1b63");
        writer.append("Content-Disposition: form-data; name=\"").append(key);
        writer.append("\"; filename=\"").append(fileName).println('"');
        writer.append("Content-Type: ").append(mimeType).println();
        writer.println();
    }

    @Override
    public boolean writeFilePart(Uri fileUri, Context context, MultipartWriter writer,
                          ByteArrayOutputStream outputStream, Map.Entry<String, Object> valueEntry) throws IOException {
        String filePath;
        String scheme = fileUri.getScheme();

        // Content URIs are resolved through Utility.getFilePath and file URIs use their own path.
        // Any other scheme throws.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            filePath = Utility.getFilePath(context, fileUri);
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = fileUri.getPath();
        } else {
            throw new IOException(scheme + "uri is unsupported");
        }

        // If no path can be resolved, the entry is skipped and nothing is written.
        if (filePath == null) {
            return true;
        }

        byte[] fileBytes;

        // The resolved path may be a web URL. In that case a failed download throws instead of
        // skipping the entry.
        if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            Downloader downloader = new Downloader();
            fileBytes = downloader.download(filePath);
            if (fileBytes == null) {
                throw new IOException("url is not downloaded");
            }
        } else {
            FileInputStream fileInputStream = null;

            try {
                File file = new File(filePath);

                // The buffer is sized from the file length cast to int, and a single read call is
                // used to fill it.
                fileBytes = new byte[(int) file.length()];

                //convert file into array of bytes
                fileInputStream = new FileInputStream(file);
                fileInputStream.read(fileBytes);
                fileInputStream.close();
            } catch (Exception e) {
                PLog.d(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                return true;
            }
        }

        // The part's filename is the text after the last slash: "/sdcard/a/b.png" gives "b.png",
        // and a path with no slash is used whole.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        writePartHeader(writer, valueEntry.getKey(), fileName, "application/octet-stream");
        // The writer is flushed so the header text goes out before the file bytes are written
        // directly to outputStream.
        writer.flush();

        outputStream.write(fileBytes);

        writer.println();

        return false;
    }

    public enum ContentType {
        CONTENT_TYPE_APPLICATION_URL_ENCODED,
        CONTENT_TYPE_MULTIPART_FORM_DATA
    }
}
