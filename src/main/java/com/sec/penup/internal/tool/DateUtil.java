package com.sec.penup.internal.tool;

import android.content.Context;
import android.text.format.DateUtils;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * This class handles and formats date and time
 */
public final class DateUtil {
    private static final String TAG = DateUtil.class.getName();

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String TIME_ZONE = "UTC";
    private static final String DATE_FORMAT_FOR_SUSPENDED_USER_DATE = "dd";
    private static final String DATE_FORMAT_FOR_SUSPENDED_USER_MONTH = "MM";

    private DateUtil() {

    }

    /**
     * This method gets formatted Date String From Date Object application is in
     * the format yyyy-MM-dd'T'HH:mm:ss.SSSZ
     *
     * @param date
     *            Date
     * @return Formatted Date String
     */
    public static String formatDateString(Date date) {
        String formattedDateString = null;
        if (date == null) {
            PLog.v(TAG, PLog.LogCategory.COMMON, "Date is null!!");
        } else {
            SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            // Output is always in UTC regardless of device zone, so the same instant formats
            // identically on every device.
            df.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
            formattedDateString = df.format(date);
        }
        return formattedDateString;
    }

    /**
     * To get time of the specified date. application is in the format aa 12:00
     * or 12:00
     *
     * @param date
     *            Date
     * @param context
     *            Context
     * @return Time in 12:00 or aa 12:00 format for Notification
     */
    public static String getCurrentTimeForNoti(final Date date, final Context context) {
        String resultVal = null;
        if (date != null && context != null) {
            DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
            resultVal = df.format(date);
        }
        return resultVal;
    }

    /**
     * To get the Suspended End date for User coming from server, in epoch time
     *
     * @param suspendedUserDate
     * @return Date for user ban end(MM/dd) String[0]-MM String[1]-dd.
     */
    public static String[] getSuspendEndDate(String suspendedUserDate) {

        String date[] = null;
        if (TextUtils.isEmpty(suspendedUserDate)) {
            return date;
        }

        // The input must be epoch milliseconds as a decimal string; a non-numeric value throws
        // NumberFormatException.
        Date Date = new Date(Long.valueOf(suspendedUserDate));

        SimpleDateFormat formatDate = new SimpleDateFormat(DATE_FORMAT_FOR_SUSPENDED_USER_DATE,
                Locale.getDefault());
        formatDate.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatMonth = new SimpleDateFormat(
                DATE_FORMAT_FOR_SUSPENDED_USER_MONTH, Locale.getDefault());

        // Index 0 holds the month and index 1 the day, e.g. "03" and "15" for March 15.
        date = new String[2];
        date[0] = formatMonth.format(Date);
        date[1] = formatDate.format(Date);

        return date;
    }

    /**
     * This method returns the time elapsed between posted Time And the Current
     * Time
     *
     * @param mContext
     *            Context
     * @param postedDate
     *            posted DateTime
     * @return Time Elapsed Between Both Dates
     */
    public static String getTimeStamp(Context mContext, Date postedDate) {

        String dateStr = formatDateString(postedDate);
        // Round-trips the date through the UTC string format; a null date gives a null string,
        // which makes isValidDate throw rather than return false.
        if (!DateUtil.isValidDate(dateStr)) {
            PLog.v(TAG, PLog.LogCategory.COMMON, "invalid Date!!!");
            return null;
        }
        String result = null;
        // Positive when the post is in the past; a future date gives a negative difference and, if
        // still today, reads as "just now".
        long timeDiff = System.currentTimeMillis() - postedDate.getTime();

        int minutes = 0;

        Calendar today = Calendar.getInstance();
        // Re-sets year, month and day to the current values, so the time of day stays that of now,
        // which isYesterDay depends on.
        today.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(
                Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

        DateFormat date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        date.format(postedDate);

        Calendar getCal = date.getCalendar();
        getCal.setTime(postedDate);

        if (isToday(postedDate)) {
            // Under 2 minutes is "just now", under 60 shows minutes, otherwise whole hours, e.g.
            // 150 minutes shows 2 hours.
            minutes = (int) TimeUnit.MILLISECONDS.toMinutes(timeDiff);
            if (minutes < 2) {
                result = mContext.getString(R.string.date_justnow);
            } else if (minutes < 60) {
                result = String.format(mContext.getString(R.string.date_minutes_ago), minutes);
            } else {
                int hours = (int) TimeUnit.MILLISECONDS.toHours(timeDiff);
                if (hours == 1) {
                    result = mContext.getString(R.string.date_hour_ago); // 1 hour ago
                } else {
                    result = String.format(mContext.getString(R.string.date_hours_ago), hours);
                }
            }
        } else if (isYesterDay(today, getCal)) {
            result = mContext.getString(R.string.date_yesterday);
        } else if (today.get(Calendar.YEAR) == getCal.get(Calendar.YEAR)
                && today.get(Calendar.WEEK_OF_YEAR) == getCal.get(Calendar.WEEK_OF_YEAR)) {
            result = getWeekDay(getCal);
        } else if (today.get(Calendar.YEAR) == getCal.get(Calendar.YEAR)) {
            DateFormat formatter = new SimpleDateFormat("MM/dd", Locale.getDefault());
            result = formatter.format(postedDate);
        } else {
            DateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
            result = formatter.format(postedDate);

        }

        return result;
    }

    /**
     * To check date validity.
     *
     * @param strDate
     *            string
     * @return boolean
     */
    // This method is used for date validation
    public static boolean isValidDate(final String strDate) {
        boolean test = false;
        if (strDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        sdf.setLenient(false);
        try {
            sdf.parse(strDate);
            test = true;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return test;
    }

    /**
     * checks whether the posted date is on the current day, ignoring time.
     *
     * @param postedDate
     *            Date
     * @return boolean
     */
    public static boolean isToday(final Date postedDate) {
        if (postedDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar toDayCalendar = Calendar.getInstance();
        Calendar postedDateCalendar = Calendar.getInstance();
        postedDateCalendar.setTime(postedDate);
        // Compared in the device's default time zone, so a post near midnight can count as today
        // in one zone but not another.
        return (toDayCalendar.get(Calendar.YEAR) == postedDateCalendar.get(Calendar.YEAR)
                && toDayCalendar.get(Calendar.MONTH) == postedDateCalendar.get(Calendar.MONTH) &&
                toDayCalendar.get(Calendar.DAY_OF_MONTH) == postedDateCalendar.get(
                        Calendar.DAY_OF_MONTH));
    }

    /**
     * returns the name of the weekday of the given calendar.
     *
     * @param cal
     *            Calendar
     * @return String
     */
    public static String getWeekDay(final Calendar cal) {
        String result = null;

        SimpleDateFormat nomal = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.getDefault());
        Date date = new Date(cal.getTimeInMillis());
        ParsePosition pos = new ParsePosition(0); // 문자열 파싱 시작 위치 설정
        String str = nomal.format(date);
        // Formatting then parsing with "yyyyMMdd" drops the time of day before the weekday name is
        // taken.
        Date strToDate = nomal.parse(str, pos);
        String day = format.format(strToDate);
        result = day;
        return result;

    }

    public static String getFormatedBirthday(Context context, String date)
            throws ParseException {
        // Input must match "yyyyMMddHHmmss" exactly, e.g. "19900315000000"; otherwise
        // ParseException propagates to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date birthday = simpleDateFormat.parse(date);
        int formatFlag = DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_SHOW_YEAR;
        String dateString = DateUtils.formatDateTime(context, birthday.getTime(), formatFlag);
        return dateString;
    }

    public static boolean isYesterDay(Calendar nowTime, Calendar postedTime) {
        boolean result = false;

        long theDayTimeInMili = (24 * 1000 * 60 * 60);

        // difference in whole days
        long getTimeDiff = ((nowTime.getTimeInMillis() - postedTime.getTimeInMillis())
                / theDayTimeInMili);

        if (getTimeDiff > 1) {
            return result; // 2 Days Before
        } else { // Yesterday or Today

            int curDayOfWeek = nowTime.get(Calendar.DAY_OF_WEEK);
            int postedDayofWeek = postedTime.get(Calendar.DAY_OF_WEEK);

            // wrap around the end of the week (e.g. Sunday after Saturday)
            if ((curDayOfWeek - postedDayofWeek + 7) % 7 != 1) {
                return result;
            } else {
                return true; // Yesterday
            }
        }
    }
}
