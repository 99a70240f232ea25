package logging;

import android.util.Log;

/**
 * Logs a failure together with its exception (ErrorResponseReader logs a failed read of an error
 * body here).
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void log(String message, Throwable throwable) {
        Log.e("ErrorLog", message, throwable);
    }
}
