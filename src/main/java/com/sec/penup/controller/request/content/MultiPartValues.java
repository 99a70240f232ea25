/*
 * Assembles a multipart/form-data request body from keyed values: JSON and string values become
 * text parts, and each Uri becomes a file part whose bytes are read from local storage or
 * downloaded. getContentBody walks the stored entries, writes headers through a CRLF-ending
 * PrintWriter and copies file bytes straight into the same byte stream. If any file cannot be
 * resolved or read, the whole body is dropped and null is returned.
 */
package com.sec.penup.controller.request.content;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.sec.penup.internal.imagecache.ImageDownloader;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiPartValues implements IRequestValueForm {
    private static final String TAG = "MultiPartValues";

    protected static final String URI_HTTP = "http://";
    protected static final String URI_HTTPS = "https://";
    protected static final String URI_TYPE_CONTENT = "content";
    protected static final String URI_TYPE_FILE = "file";

    /**
     * Fixed boundary string; it is named in the content type, opens every part as "--" plus the
     * boundary and closes the body with a trailing "--".
     */
    protected static final String FORM_DATA_BOUNDARY = "93a453a3f54f96de22c4242f647ffc74ba6e1b63";

    private static final String PROTOCOL_CONTENT_TYPE = String.format("multipart/form-data; boundary=%s",
            FORM_DATA_BOUNDARY);

    /**
     * HashMap, so parts come out in hash order rather than insertion order, and putting the same
     * key twice keeps only the last value whatever its type.
     */
    private final Map<String, Object> mFormValues = new HashMap<String, Object>();

    public MultiPartValues put(String key, JsonValues value) {
        mFormValues.put(key, value);
        return this;
    }

    public MultiPartValues put(String key, Uri value) {
        mFormValues.put(key, value);
        return this;
    }

    public MultiPartValues put(String key, String value) {
        mFormValues.put(key, value);
        return this;
    }

    public MultiPartValues put(String key, ArrayList<Uri> value) {
        mFormValues.put(key, value);
        return this;
    }

    @Override
    public String getContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getContentBody(Context context) throws IOException {
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(byteOutput, PROTOCOL_CHARSET));
        // Begins the body with an empty CRLF line before the first boundary.
        writer.println();

        for (Map.Entry<String, Object> entry : mFormValues.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof JsonValues) {
                // A JSON value is sent as a plain text field holding its JSON text.
                writeFormField(writer, entry.getKey(), value.toString());
            } else if (value instanceof Uri) {
                Uri uri = (Uri) value;
                // A true result means the file could not be found or read, and the partly written
                // body is abandoned.
                if (contentBodyUri(uri, context, writer, byteOutput, entry))
                    return null;

            } else if (value instanceof String) {
                String base64Str = (String) value;
                writeFormField(writer, entry.getKey(), base64Str);
            } else if (value instanceof ArrayList) {
                // Each Uri in the list becomes its own file part, all under the same field name.
                ArrayList<?> list = (ArrayList<?>) value;
                for (Object uriObj : list) {
                    Uri uri = (Uri) uriObj;

                    if (contentBodyUri(uri, context, writer, byteOutput, entry))
                        return null;
                }
            }
        }
        // Closing delimiter; flush and close push any buffered text into byteOutput before its
        // bytes are taken.
        writer.append("--").append(FORM_DATA_BOUNDARY).println("--");
        writer.flush();
        writer.close();
        return byteOutput.toByteArray();
    }

    /**
     * Writes the file part for the given uri. Returns true when the file could not be resolved or read,
     * in which case the whole body is abandoned.
     */
    public Boolean contentBodyUri(Uri uri, Context context, PrintWriter writer, final ByteArrayOutputStream byteOutput,
            Map.Entry<String, Object> entry) throws IOException {
        String filePath;
        String scheme = uri.getScheme();
        // Content URIs are resolved to a path through Utility, file URIs use their path, and any
        // other scheme fails with an IOException instead of returning true.
        if (URI_TYPE_CONTENT.equals(scheme)) {
            filePath = Utility.getFilepathFromContentUri(context, uri);
        } else if (URI_TYPE_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else {
            throw new IOException(scheme + "uri is unsupported");
        }
        if (filePath == null) {
            return true;
        }

        byte[] buffer;
        // A resolved path may itself be an http or https URL; its bytes are then downloaded, and a
        // failed download throws rather than returning true.
        if ((filePath.startsWith(URI_HTTP)) || (filePath.startsWith(URI_HTTPS))) {
            ImageDownloader ImageDownloader = new ImageDownloader();
            buffer = ImageDownloader.load(filePath);
            if (buffer == null)
                throw new IOException("url is not downloaded");
        } else {
            FileInputStream fileInputStream = null;
            try {
                File f = new File(filePath);
                // The buffer is sized to the file length and filled by a single read call.
                buffer = new byte[(int) f.length()];
                fileInputStream = new FileInputStream(f);
                fileInputStream.read(buffer);
                fileInputStream.close();
            } catch (Exception e) {
                PLog.e(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                return true;
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        }

        // The MIME type is looked up from the extension, e.g. "/data/a.b/photo.jpg" gives "jpg"
        // and so image/jpeg.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(filePath));

        writeFormFileHeader(writer, entry.getKey(), filePath, type);
        // The header sits in the writer's buffer, so it must be flushed before the raw file bytes
        // go directly into byteOutput, or it would land after them.
        writer.flush();

        byteOutput.write(buffer);
        // Ends the file data with a line break so the next boundary starts on its own line.
        writer.println();
        return false;
    }

    private String getFileExtension(String filePath) {
        String fileName = new File(filePath).getName();
        // Only the last path segment is searched, so dots in directory names are ignored; a name
        // with no dot gives an empty extension.
        int dotPos = fileName.lastIndexOf('.');
        return (dotPos == -1) ? "" : fileName.substring(dotPos + 1);
    }

    private void writeFormField(PrintWriter writer, String name, String value) {
        writer.append("--").println(FORM_DATA_BOUNDARY);
        writer.append("Content-Disposition: form-data; name=\"").append(name).println('"');
        writer.println();
        writer.println(value);
    }

    public void writeFormFileHeader(PrintWriter writer, String name, String file, String type) {
        writer.append("--").println(FORM_DATA_BOUNDARY);
        writer.append("Content-Disposition: form-data; name=\"").append(name);
        // The filename attribute carries the full resolved path, not just the file name.
        writer.append("\"; filename=\"").append(file).println('"');
        writer.append("Content-Type: ").append(type).println();
        writer.println("Content-Transfer-Encoding: binary");
        writer.println();
    }

    /** PrintWriter whose line breaks are prefixed with a carriage return. */
    public static class PrintWriter extends java.io.PrintWriter {
        /**
         * Every println writes a carriage return followed by the platform line separator, giving
         * the CRLF line ends that multipart headers and boundaries use.
         */
        private static final char CARRIAGE_RETURN = '\r';

        public PrintWriter(OutputStreamWriter out) {
            super(out);
        }

        @Override
        public void println() {
            this.append(CARRIAGE_RETURN);
            super.println();
        }
    }

}
