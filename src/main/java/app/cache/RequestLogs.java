package app.cache;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog$LogCategory;

import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;
import kotlin.text.u_2;

public abstract class RequestLogs {
    /**
     * The prefixes are removed in list order, so the full host prefixes go before the bare version
     * segments.
     */
    public static final List PATH_FILTERS = androidx.compose.foundation.draganddrop.a_2.U(new String[]{"https://stg-api.app.example/app", "https://dev-apis.app.example/app", "https://apis.app.example/app", "/v1", "/v2"});

    public static void logRequest(int method, String path) {
        PLog.logError("RequestLogger", PLog$LogCategory.SERVER, "path : " + sanitizePath(path) + ", method : " + method);
    }

    public static void logResponse(String path, String statusCode) {
        PLog.logError("RequestLogger", PLog$LogCategory.SERVER, androidx.compose.foundation.draganddrop.h_2.m("path : ", sanitizePath(path), ", statusCode : ", statusCode));
    }

    // Strips the known prefixes and masks every digit
    public static String sanitizePath(String path) {
        // A null path is returned as null.
        if (path != null) {
            Iterator it = PATH_FILTERS.iterator();
            while (it.hasNext()) {
                path = u_2.M0(path, (String) it.next(), "");
            }
            // Each digit is replaced on its own, keeping the length. For example, "123" becomes
            // "***".
            path = new Regex("\\d").replace(path, "*");
        }
        return path;
    }
}
