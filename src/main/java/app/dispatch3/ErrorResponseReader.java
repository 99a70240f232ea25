/*
 * Turns a failed HTTP response into readable text. readErrorMessage checks the status code and,
 * for anything outside 2xx, builds a message from the URL, the code and each line of the error
 * stream. close disconnects the wrapped connection.
 */
package app.dispatch3;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.ErrorLog;

public final class ErrorResponseReader implements Closeable {
    public final HttpURLConnection httpUrlConnection;

    public ErrorResponseReader(HttpURLConnection connection) {
        this.httpUrlConnection = connection;
    }

    // Returns null for a 2xx response, otherwise the status and the error body.
    public String readErrorMessage() {
        HttpURLConnection httpURLConnection = this.httpUrlConnection;
        try {
            // Integer division by 100 maps every 2xx code to 2 (for example 404 / 100 = 4), so
            // only 2xx returns null. If reading the status throws, the code falls through and
            // calls getResponseCode again below; a second failure there is logged and its message
            // is returned.
            if (httpURLConnection.getResponseCode() / 100 == 2) {
                return null;
            }
        } catch (IOException ignored) {
        }
        try {
            StringBuilder s = new StringBuilder().append("Unable to fetch ").append(httpURLConnection.getURL()).append(". Failed with ").append(httpURLConnection.getResponseCode()).append("\n");
            // getErrorStream can be null when the server sent no error body, and then only the
            // header line is returned.
            InputStream errorStream = httpURLConnection.getErrorStream();
            if (errorStream == null) {
                return s.toString();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder body = new StringBuilder();
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) break;
                    // readLine strips line endings, so each line gets its '\n' back here.
                    body.append(line).append('\n');
                }
            } finally {
                // A failure while closing is swallowed, so it cannot replace the body already read
                // or an exception already on its way out.
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            s.append(body.toString());
            return s.toString();
        } catch (IOException ioException) {
            ErrorLog.log("get error failed ", ioException);
            return ioException.getMessage();
        }
    }

    @Override
    public void close() {
        this.httpUrlConnection.disconnect();
    }
}
