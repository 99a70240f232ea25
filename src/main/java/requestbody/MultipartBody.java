/*
 * Builds a multipart/form-data body from named parts: toBytes writes a leading blank line, then a
 * text part for each JsonBody or String value and one file part for each Uri (or each Uri in an
 * ArrayList), then the closing boundary. Headers go through a CrlfPrintWriter while file bytes go
 * straight into the same byte stream, so the writer is flushed before raw bytes are added. An
 * unresolvable path or failed local read makes toBytes return null; an unsupported scheme or
 * failed download throws IOException.
 */
package requestbody;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.databinding.SharedUtils;

import com.sec.penup.common.tools.PLog;

import app.util3.PLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MultipartBody implements RequestBody {
    /**
     * Keys are form field names; values of other types are skipped by toBytes, and HashMap
     * iteration decides the part order.
     */
    public final HashMap<String, Object> parts = new HashMap<>();

    /* Returns true when the part could not be written and the whole body should be dropped. */
    public static boolean writeFilePart(Uri uri, Context context, CrlfPrintWriter writer, ByteArrayOutputStream outputStream, String fieldName) throws IOException {
        String filePathFromUri;
        byte[] bytes;
        // Content URIs take their path from SharedUtils.R and file URIs use the URI path; any
        // other scheme throws rather than returning true.
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            filePathFromUri = SharedUtils.R(context, uri);
        } else if ("file".equals(scheme)) {
            filePathFromUri = uri.getPath();
        } else {
            throw new IOException("uri is unsupported: " + scheme);
        }
        if (filePathFromUri == null) {
            return true;
        }
        // A path that is an http or https URL is downloaded into memory instead of read from disk.
        if (filePathFromUri.startsWith("http://") || filePathFromUri.startsWith("https://")) {
            URL url = new URL(filePathFromUri);
            bytes = null;
            HttpURLConnection httpURLConnection = null;
            BufferedInputStream bufferedInputStream = null;
            // Up to 50 attempts with 3-second connect and read timeouts; each IOException uses one
            // attempt and releases that attempt's connection and stream. If all fail, bytes stays
            // null and the IOException below is thrown.
            int retryCount = 50;
            while (retryCount > 0) {
                PLogger.i("Q4.d", PLog.LogCategory.NETWORK, "mRetryCount : " + retryCount);
                try {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(3000);
                    bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream(), 8192);
                    bytes = SharedUtils.a1(bufferedInputStream);
                } catch (IOException e) {
                    PLogger.e("Q4.d", PLog.LogCategory.NETWORK, "IOException", e);
                    retryCount--;
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException closeException) {
                            PLogger.e("Q4.d", PLog.LogCategory.NETWORK, "In finally, IOException", closeException);
                        }
                    }
                    continue;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException closeException) {
                            PLogger.e("Q4.d", PLog.LogCategory.NETWORK, "In finally, IOException", closeException);
                        }
                    }
                    throw th;
                }
                // After a successful download, resources are released and retryCount is set to 0
                // so the loop ends.
                httpURLConnection.disconnect();
                try {
                    bufferedInputStream.close();
                } catch (IOException closeException) {
                    PLogger.e("Q4.d", PLog.LogCategory.NETWORK, "In finally, IOException", closeException);
                }
                retryCount = 0;
            }
            if (bytes == null) {
                throw new IOException("url is not downloaded");
            }
        } else {
            // The buffer is sized from File.length() and filled by one read; an exception here
            // reports failure instead of throwing.
            FileInputStream fileInputStream = null;
            try {
                File file = new File(filePathFromUri);
                bytes = new byte[(int) file.length()];
                fileInputStream = new FileInputStream(file);
                // A result of zero or less is only logged: an empty file gives a zero-length
                // buffer, read returns 0, and an empty part is still written.
                if (fileInputStream.read(bytes) <= 0) {
                    PLogger.d("D1.d", PLog.LogCategory.IO, "End of the file has been reached");
                }
                fileInputStream.close();
            } catch (Exception e) {
                PLogger.e("D1.d", PLog.LogCategory.IO, e.getMessage(), e);
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                return true;
            }
        }
        String fileName = new File(filePathFromUri).getName();
        int lastIndexOf = fileName.lastIndexOf(46);
        // The extension is the text after the index from lastIndexOf(46), or empty when that
        // returns -1.
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lastIndexOf == -1 ? "" : fileName.substring(lastIndexOf + 1));
        writer.append("--").println("93a453a3f54f96de22c4242f647ffc74ba6e1b63");
        writer.append("Content-Disposition: form-data; name=\"").append((CharSequence) fieldName);
        // The filename field carries the whole resolved path, not just the name computed above.
        writer.append("\"; filename=\"").append((CharSequence) filePathFromUri).println('\"');
        writer.append("Content-Type: ").append((CharSequence) mimeTypeFromExtension).println();
        writer.println("Content-Transfer-Encoding: binary");
        writer.println();
        // Without this flush, buffered header text would land in the stream after the file bytes.
        writer.flush();
        outputStream.write(bytes);
        writer.println();
        return false;
    }

    /**
     * Writes boundary, Content-Disposition, a blank line and the value; the text stays buffered
     * until the next flush.
     */
    public static void writeFormField(CrlfPrintWriter writer, String name, String value) {
        writer.append("--").println("93a453a3f54f96de22c4242f647ffc74ba6e1b63");
        writer.append("Content-Disposition: form-data; name=\"").append((CharSequence) name).println('\"');
        writer.println();
        writer.println(value);
    }

    @Override
    public byte[] toBytes(Context context) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        CrlfPrintWriter crlfPrintWriter = new CrlfPrintWriter(new OutputStreamWriter(byteArrayOutputStream, "utf-8"));
        crlfPrintWriter.println();
        for (Map.Entry<String, Object> entry : this.parts.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof JsonBody) {
                writeFormField(crlfPrintWriter, entry.getKey(), ((JsonBody) value).toString());
            } else if (value instanceof Uri) {
                // A true result abandons the body and returns null, so no closing boundary is
                // written.
                if (writeFilePart((Uri) value, context, crlfPrintWriter, byteArrayOutputStream, entry.getKey())) {
                    return null;
                }
            } else if (value instanceof String) {
                writeFormField(crlfPrintWriter, entry.getKey(), (String) value);
            } else if (value instanceof ArrayList) {
                // Each Uri becomes its own part under the same field name, in list order.
                for (Uri fileUri : (ArrayList<Uri>) value) {
                    if (writeFilePart(fileUri, context, crlfPrintWriter, byteArrayOutputStream, entry.getKey())) {
                        return null;
                    }
                }
            }
        }
        // The closing delimiter is the boundary with a trailing double hyphen; flush and close
        // move all buffered text into the stream before it is copied out.
        crlfPrintWriter.append("--").append("93a453a3f54f96de22c4242f647ffc74ba6e1b63").println("--");
        crlfPrintWriter.flush();
        crlfPrintWriter.close();
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String getContentType() {
        // This boundary must match the literal written by writeFilePart, writeFormField and
        // toBytes.
        return "multipart/form-data; boundary=93a453a3f54f96de22c4242f647ffc74ba6e1b63";
    }

    public void putJson(JsonBody jsonBody) {
        // Stored under the fixed field name json, replacing any earlier part with that key.
        this.parts.put("json", jsonBody);
    }

    public void putFile(Uri uri, String key) {
        this.parts.put(key, uri);
    }

    public void putString(String key, String value) {
        this.parts.put(key, value);
    }
}
