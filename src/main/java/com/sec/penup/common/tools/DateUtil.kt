/*
 * Turns epoch-millisecond timestamps and durations into display text: dates in a given pattern,
 * relative labels such as just now, minutes ago, yesterday or a weekday name, and clock strings
 * such as 1:01:01. Every pattern-based path ends in formatDateTime or formatDateTimeWithLocale,
 * and both read the instant in the system default time zone. getRelativeDateText and
 * reformatDateString choose their pattern from the default locale's short date pattern.
 * splitDatePattern cuts that pattern into parts, the order of the parts picks day-first,
 * month-first or year-first, and reverseString mirrors the result for RTL locales. No state is
 * kept between calls.
 */
package com.sec.penup.common.tools

import android.content.Context
import app.view.ViewUtils
import com.sec.penup.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtil {
    /**
     * The log tag is the canonical class name, or the literal DateUtil when canonicalName is null.
     */
    @JvmField
    val TAG: String = DateUtil::class.java.canonicalName ?: "DateUtil"

    @JvmStatic
    fun formatDateTime(
        date: Long,
        datePattern: String,
    ): String {
        // A new formatter is built on each call from the caller's pattern; an invalid pattern
        // makes ofPattern throw IllegalArgumentException, which is not caught here.
        val formatter = DateTimeFormatter.ofPattern(datePattern)
        // The instant is read in the device's current default zone, so the same millis can render
        // differently after a zone change.
        val dateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(date),
            ZoneId.systemDefault(),
        )
        return dateTime.format(formatter)
    }

    @JvmStatic
    fun formatDateTimeWithLocale(
        date: Long,
        datePattern: String,
        locale: Locale,
    ): String {
        // withLocale only changes locale-dependent text such as month and weekday names; the zone
        // is still the system default.
        val localizedFormatter = DateTimeFormatter.ofPattern(datePattern).withLocale(locale)
        val localizedDateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(date),
            ZoneId.systemDefault(),
        )
        return localizedDateTime.format(localizedFormatter)
    }

    /**
     * Returns null when context is null or formatting throws. Hours are not wrapped, so 90 hours
     * shows as 90.
     */
    // The same formatting under the other names callers use.
    @JvmStatic
    fun formatDate(date: Long, datePattern: String): String = formatDateTime(date, datePattern)

    /**
     * The date in the device's own date format (its order and separators); "" without a context.
     */
    @JvmStatic
    fun formatDate(context: Context?, date: Long): String {
        context ?: return ""
        return android.text.format.DateFormat.getDateFormat(context).format(java.util.Date(date))
    }

    @JvmStatic
    fun getFormattedDate(date: Long, datePattern: String, locale: Locale): String =
        formatDateTimeWithLocale(date, datePattern, locale)

    @JvmStatic
    fun formatTime(date: Long, datePattern: String, locale: Locale): String =
        formatDateTimeWithLocale(date, datePattern, locale)

    @JvmStatic
    fun formatElapsedText(
        context: Context?,
        milliseconds: Long,
    ): String? {
        try {
            // Adding 500 ms rounds to the nearest second before the integer divisions: 3_725_400
            // ms becomes 3_725_900, which gives 1 hour, 2 minutes (62 % 60) and 5 seconds.
            val ms = milliseconds + 500 // for round off
            val seconds = ms / 1000 % 60
            val minutes = ms / (1000 * 60) % 60
            val hours = ms / (1000 * 60 * 60)
            context?.let {
                // The hours resource is used only from one full hour upward; below that only
                // minutes and seconds are passed.
                return if (hours > 0) {
                    context.getString(R.string.hours_minutes_seconds, hours, minutes, seconds)
                } else {
                    context.getString(R.string.minutes_seconds, minutes, seconds)
                }
            }
        } catch (e: Exception) {
        }
        // Reached when context is null, or when getString throws and the empty catch block
        // swallows the exception.
        return null
    }

    @JvmStatic
    fun reformatDateString(date: String?): String {
        // Null and blank input return "" without logging; only parse failures below are logged.
        date ?: return ""

        val dateLong = if (date.isBlank()) {
            return ""
        } else {
            try {
                // A colon or dash marks text in the yyyy-MM-dd'T'HH:mm:ss.SSSZ form; any other
                // text must be a plain epoch-millisecond number.
                if (date.contains(":") || date.contains("-")) {
                    val dateFormat = DateTimeFormatter
                        .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        .withLocale(Locale.getDefault())
                    // LocalDateTime keeps only the wall-clock fields, which are then placed in the
                    // system default zone to get epoch millis.
                    val date1 = LocalDateTime.parse(date, dateFormat)
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli()
                    date1
                } else {
                    // toLong throws NumberFormatException on non-numeric text, and the catch below
                    // turns that into "" as well.
                    date.toLong()
                }
            } catch (e: Exception) {
                CommonUtils.logError(TAG, e)
                return ""
            }
        }

        val localDatePattern = getLocalDatePattern()
        return formatDateTime(dateLong, localDatePattern)
    }

    @JvmStatic
    fun nextWeekNineAm(dateLong: Long): Calendar {
        // Moves seven calendar days ahead in the default zone and then replaces the time of day
        // with 09:00:00, so a start at 22:30 gives 09:00 seven days later, not 07:30 the next
        // morning.
        val nextWeekNineAMCal = Calendar.getInstance().apply {
            timeInMillis = dateLong
            add(Calendar.DAY_OF_YEAR, 7) // get 7 days later
            set(Calendar.HOUR_OF_DAY, 9) // set to 9 a.m.
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        return nextWeekNineAMCal
    }

    @JvmStatic
    fun getRelativeDateText(
        context: Context?,
        dateLong: Long,
    ): String? {
        // A null context or a negative timestamp gives null; zero is accepted.
        context ?: return null

        if (dateLong < 0) {
            PLog.logDebugInfo(TAG, PLog.LogCategory.COMMON, "invalid Date!!!")
            return null
        }

        // diff is positive for past dates; a time later today gives a negative diff, which the
        // minute check below reports as just now.
        val diff = System.currentTimeMillis() - dateLong

        // Calendar.set(year, month, day) replaces only the date fields, so this calendar keeps the
        // current time of day.
        val today = Calendar.getInstance().apply {
            set(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
            )
        }

        val orgCalendar = Calendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = dateLong
        }
        val orgDate = orgCalendar.time

        val afterDate = Calendar.getInstance()
        val beforeDate = Calendar.getInstance().apply { time = orgDate }

        // On the same calendar day as now, the label comes from elapsed time: 150_000 ms is 2
        // minutes, shown as minutes ago with 2; 5_400_000 ms is 90 minutes, so toHours is 1 and
        // the one-hour text is used; 10_800_000 ms is 3 hours ago.
        if (afterDate.get(Calendar.YEAR) == beforeDate.get(Calendar.YEAR) &&
            afterDate.get(Calendar.MONTH) == beforeDate.get(Calendar.MONTH) &&
            afterDate.get(Calendar.DAY_OF_MONTH) == beforeDate.get(Calendar.DAY_OF_MONTH)
        ) {
            // diff 는 ms 이기 때문에 시 분 초는 millis 초로 변환해서 계산해야 함
            val time = TimeUnit.MILLISECONDS
            return when {
                time.toMinutes(diff).toInt() < 2 -> {
                    context.getString(R.string.date_justnow)
                }

                time.toMinutes(diff).toInt() < 60 -> {
                    String.format(context.getString(R.string.date_minutes_ago), time.toMinutes(diff).toInt())
                }
                time.toHours(diff).toInt() == 1 -> {
                    context.getString(R.string.date_hour_ago)
                }

                else -> {
                    String.format(context.getString(R.string.date_hours_ago), time.toHours(diff).toInt())
                }
            }
        }
        // yesterday
        if ((today.timeInMillis.minus(orgCalendar.timeInMillis)) / (60 * 60 * 24 * 1000L) <= 1L) {
            if ((today.get(Calendar.DAY_OF_WEEK) - orgCalendar.get(Calendar.DAY_OF_WEEK)) == 1 ||
                (today.get(Calendar.DAY_OF_WEEK) - orgCalendar.get(Calendar.DAY_OF_WEEK)) == -6
            ) {
                return context.getString(R.string.date_yesterday)
            }
        }
        // print week days
        if (today.get(Calendar.YEAR) == orgCalendar.get(Calendar.YEAR)) {
            // Within the same year and week of year, the full weekday name in the default locale
            // is shown.
            if (today.get(Calendar.WEEK_OF_YEAR) == orgCalendar.get(Calendar.WEEK_OF_YEAR)) {
                val localizedDatePattern = "EEEE"
                return formatDateTimeWithLocale(dateLong, localizedDatePattern, Locale.getDefault())
            }
            // check date pattern order
            val currentDatePattern = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as? SimpleDateFormat)?.toPattern()
            // Month/day is kept as the default when the locale's short pattern does not split into
            // exactly three parts.
            var localDatePattern = "MM/dd"
            val splitPattern: Array<String>? = splitDatePattern(currentDatePattern)
            if (splitPattern != null && splitPattern.size == 3) {
                // Year-first or month-first short patterns keep the month before the day;
                // otherwise the day comes first. In RTL locales the string is mirrored, so MM/dd
                // becomes dd/MM.
                if (splitPattern[0].contains("y") ||
                    splitPattern[0].contains("Y") ||
                    splitPattern[0].contains("M") ||
                    splitPattern[1].contains("m")
                ) {
                    // year month date
                    if (ViewUtils.isRtlLocale()) {
                        localDatePattern = reverseString(localDatePattern)
                    }
                } else {
                    // date month year
                    localDatePattern = "dd/MM"
                    if (ViewUtils.isRtlLocale()) {
                        localDatePattern = reverseString(localDatePattern)
                    }
                }
            }

            return formatDateTimeWithLocale(dateLong, localDatePattern, Locale.getDefault())
        } else {
            // year - month - date
            val localDatePattern = getLocalDatePattern()
            // Dates from another year include the two-digit year, in the order getLocalDatePattern
            // picks.
            return formatDateTimeWithLocale(dateLong, localDatePattern, Locale.getDefault())
        }
    }

    @JvmStatic
    fun getLocalDatePattern(): String {
        // Get locale date pattern
        // check date pattern order
        val currentDatePattern: String? = (
            DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as? SimpleDateFormat
            )
            ?.toPattern()

        // For example, M/d/yy splits into M, d and yy and gives MM/dd/yy; dd.MM.yy splits into dd,
        // MM and yy, has no y or M in its first part, and gives dd/MM/yy.
        val splitPattern = splitDatePattern(currentDatePattern)

        if (splitPattern != null && splitPattern.size == 3) {
            return if (splitPattern[0].contains("y") ||
                splitPattern[0].contains("Y")
            ) {
                // year month date
                if (ViewUtils.isRtlLocale()) {
                    // Mirroring reverses the whole string, so yy/MM/dd becomes dd/MM/yy.
                    reverseString("yy/MM/dd")
                } else {
                    "yy/MM/dd"
                }
            } else if (splitPattern[0].contains("M") ||
                splitPattern[1].contains("m")
            ) {
                // month date year
                if (ViewUtils.isRtlLocale()) {
                    reverseString("MM/dd/yy")
                } else {
                    "MM/dd/yy"
                }
            } else {
                // date month year
                if (ViewUtils.isRtlLocale()) {
                    reverseString("dd/MM/yy")
                } else {
                    "dd/MM/yy"
                }
            }
        }
        // This is the fallback when the default locale's DateFormat is not a SimpleDateFormat or
        // its pattern does not yield exactly three parts.
        return "yy/MM/dd"
    }

    /**
     * Reverses characters, not fields; the patterns passed in here use doubled letters, so MM and
     * dd stay readable after reversal.
     */
    @JvmStatic
    fun reverseString(s: String) = StringBuffer(s).reverse().toString()

    @JvmStatic
    fun splitDatePattern(currentDatePattern: String?): Array<String>? {
        if (currentDatePattern == null) {
            return null
        }

        // Splits on slash, dot or dash. Kotlin's split keeps trailing empty strings, so d.M.yy.
        // yields d, M, yy and one empty part.
        val splitPattern = currentDatePattern.split("[/.-]".toPattern())
        // end stops just after the last non-empty part; if every part is empty, end stays 0 and an
        // empty array is returned.
        var end = 0

        if (splitPattern.isNotEmpty()) {
            // drop trailing empty parts
            for (i in splitPattern.indices.reversed()) {
                if (splitPattern[i].isNotEmpty()) {
                    end = i + 1
                    break
                }
            }
        }

        return splitPattern.subList(0, end).toTypedArray()
    }

    @JvmStatic
    fun formatMillisAsClock(millis: Long): String {
        // Rounds to the nearest second through a float: 59_500 ms becomes 60 seconds and prints
        // 01:00, while 3_661_000 ms prints 1:01:01 with an unpadded hour.
        val totalSeconds = Math.round(millis / 1000f)
        val seconds = totalSeconds % 60
        val minutes = totalSeconds % 3600 / 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(
                Locale.getDefault(),
                "%d:%02d:%02d",
                hours,
                minutes,
                seconds,
            )
        } else {
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minutes,
                seconds,
            )
        }
    }

    @JvmStatic
    fun formatSecondsAsClock(seconds: Int, hoursOptional: Boolean): String {
        val second = seconds % 60
        val minutes = seconds % 3600 / 60
        val hours = seconds / 3600
        // With hoursOptional true, the hour is always printed, even when it is 0 (75 gives
        // 0:01:15); with false, whole hours are left out, so 3675 gives 01:15.
        return if (hoursOptional) {
            String.format(
                Locale.getDefault(),
                "%d:%02d:%02d",
                hours,
                minutes,
                second,
            )
        } else {
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minutes,
                second,
            )
        }
    }
}
