package app.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateFormatUtil {

    static {
        // (A read of app.common.Constants.VALUE stood here, to initialise that class first; the
        // class stands nowhere in the tree.)
        try {
            String.valueOf(605087);
        } catch (Exception e) {
        }
        TimeUnit.DAYS.toMillis(1L);
    }

    /**
     * Formats in UTC with milliseconds. For example, 0 gives 1970-01-01 00:00:00.000. Any
     * exception is printed and an empty string is returned.
     */
    public static String formatUtc(long timestamp) {
        try {
            // SimpleDateFormat is not thread-safe, so each call builds its own formatter.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = new Date(timestamp);
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
