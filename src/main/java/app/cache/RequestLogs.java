/*
 * Writes request and response lines to the error log under the RequestLogger tag, passing each
 * path through sanitizePath first.
 */
package app.cache;

import com.sec.penup.common.tools.PLog;

import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;

public abstract class RequestLogs {
    public static final List PATH_FILTERS = java.util.Arrays.asList(new String[]{"https://stg-api.app.example/app", "https://dev-apis.app.example/app", "https://apis.app.example/app", "/v1", "/v2"});

    public static void logRequest(int method, String path) {
        PLog.logError("RequestLogger", PLog.LogCategory.SERVER, "path : " + sanitizePath(path) + ", method : " + method);
    }

    public static void logResponse(String path, String statusCode) {
        PLog.logError("RequestLogger", PLog.LogCategory.SERVER, "path : " + sanitizePath(path) + ", statusCode : " + statusCode);
    }

    // Strips the known prefixes and masks every digit
    public static String sanitizePath(String path) {
        if (path != null) {
            Iterator it = PATH_FILTERS.iterator();
            while (it.hasNext()) {
                path = path.replace((String) it.next(), "");
            }
            path = new Regex("\\d").replace(path, "*");
        }
        return path;
    }
}
