/*
 * Formats epoch milliseconds as a UTC date and time with millisecond precision.
 */
package util.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import util.Constants;

public abstract class DateFormatter
{
    static
    {
        String logTag = Constants.TAG;
        try
        {
            String.valueOf(605072);
        }
        catch (Exception e)
        {
        }
        TimeUnit.DAYS.toMillis(1);
    }

    public static String formatTimestamp(long timestamp)
    {
        try
        {
            // A new formatter is made for each call because SimpleDateFormat is not thread-safe.
            // Example: 0 gives 1970-01-01 00:00:00.000.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = new Date(timestamp);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.format(date);
        }
        catch (Exception e)
        {
            // A failure is printed, and the caller gets an empty string, never an exception.
            e.printStackTrace();
            return "";
        }
    }
}
