/*
 * Finds written dates and times in editable text and records each one as a date-time hyperlink
 * span in a list the caller supplies. addLinks runs numeric and English regular expressions over
 * the text, plus localized western or Korean ones that depend on the device language and are built
 * from app string resources. pruneOverlaps then settles overlapping matches, existing hyperlink
 * spans that touch a match are dropped, and the new spans are added. toDate parses a normalised
 * string such as "2015/03/25 14:30" into a Date. applyLink and the scheme helpers rewrite
 * scheme-tagged text into such strings and attach a clickable span. All state is static and shared
 * by every call: the context, the cached language, the base time and the compiled patterns.
 */
package com.samsung.android.sdk.pen.engineimpl.hyperlink;

import android.content.Context;
import android.os.Parcel;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.format.Time;
import android.text.style.ClickableSpan;
import android.view.View;

import com.samsung.android.spen.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so all callers share the context, language, base time and compiled
 * patterns held below.
 */
public class DateTimeLinkify {

    /**
     * Set by addLinks and cleared by releaseObject. toDate, setWesternDateTimeFormat and applyLink
     * all read it, so they depend on addLinks having run first.
     */
    private static Context mContext;

    /**
     * Base instant in epoch milliseconds for keyword dates such as today or a weekday name. The
     * scheme handlers add whole days to it in place, so a day added for one link carries over into
     * later calls.
     */
    private static long mModifiedTime;
    /**
     * Formats the base instant as the date part, e.g. "2015/03/25", which the scheme handlers put
     * in front of a time.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Short weekday name in the default locale. The handlers test whether its lowercase form is a
     * prefix of an English name in mArrDayOfWeek, so "Wed" finds index 3.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");

    /**
     * Holds the span built by the latest applyLink call; each call replaces it.
     */
    private static InternalURLSpan mInternalURLSpan;

    /**
     * Caches localized month, weekday and day-part words from app resources, and builds the Korean
     * keyword patterns from them. init must run before any getter is used; addLinks does this
     * through setWesternDateTimeFormat whenever the language changes.
     */
    static class ResourceString {
        static Context mContext;
        static String mMonth01;
        static String mMonth02;
        static String mMonth03;
        static String mMonth04;
        static String mMonth05;
        static String mMonth06;
        static String mMonth07;
        static String mMonth08;
        static String mMonth09;
        static String mMonth10;
        static String mMonth11;
        static String mMonth12;
        static String mMonth01_abb;
        static String mMonth02_abb;
        static String mMonth03_abb;
        static String mMonth04_abb;
        static String mMonth05_abb;
        static String mMonth06_abb;
        static String mMonth07_abb;
        static String mMonth08_abb;
        static String mMonth09_abb;
        static String mMonth10_abb;
        static String mMonth11_abb;
        static String mMonth12_abb;
        static String mDay01;
        static String mDay02;
        static String mDay03;
        static String mDay04;
        static String mDay05;
        static String mDay06;
        static String mDay07;
        static String mTonight;
        static String mToday;
        static String mTomorrow;
        static String mMorning;
        static String mAfternoon;
        static String mEvening;
        static String mNight;

        static String mHour;
        static String mMinute;
        static String mKrMorning2;
        static String mKrMorning3;
        static String mDayFormat;
        static String mTimePm;

        /**
         * Fetches every string anew, so calling it again after a locale change refreshes all
         * fields. The Korean keyword formats and patterns are rebuilt at the end because they
         * embed these words.
         */
        public static void init(Context context) {
            mContext = context;
            mMonth01 = mContext.getString(R.string.composer_date_month_01);
            mMonth02 = mContext.getString(R.string.composer_date_month_02);
            mMonth03 = mContext.getString(R.string.composer_date_month_03);
            mMonth04 = mContext.getString(R.string.composer_date_month_04);
            mMonth05 = mContext.getString(R.string.composer_date_month_05);
            mMonth06 = mContext.getString(R.string.composer_date_month_06);
            mMonth07 = mContext.getString(R.string.composer_date_month_07);
            mMonth08 = mContext.getString(R.string.composer_date_month_08);
            mMonth09 = mContext.getString(R.string.composer_date_month_09);
            mMonth10 = mContext.getString(R.string.composer_date_month_10);
            mMonth11 = mContext.getString(R.string.composer_date_month_11);
            mMonth12 = mContext.getString(R.string.composer_date_month_12);
            mMonth01_abb = mContext.getString(R.string.month01_abb);
            mMonth02_abb = mContext.getString(R.string.month02_abb);
            mMonth03_abb = mContext.getString(R.string.month03_abb);
            mMonth04_abb = mContext.getString(R.string.month04_abb);
            mMonth05_abb = mContext.getString(R.string.month05_abb);
            mMonth06_abb = mContext.getString(R.string.month06_abb);
            mMonth07_abb = mContext.getString(R.string.month07_abb);
            mMonth08_abb = mContext.getString(R.string.month08_abb);
            mMonth09_abb = mContext.getString(R.string.month09_abb);
            mMonth10_abb = mContext.getString(R.string.month10_abb);
            mMonth11_abb = mContext.getString(R.string.month11_abb);
            mMonth12_abb = mContext.getString(R.string.month12_abb);
            mDay01 = mContext.getString(R.string.day01);
            mDay02 = mContext.getString(R.string.day02);
            mDay03 = mContext.getString(R.string.day03);
            mDay04 = mContext.getString(R.string.day04);
            mDay05 = mContext.getString(R.string.day05);
            mDay06 = mContext.getString(R.string.day06);
            mDay07 = mContext.getString(R.string.day07);
            mTonight = mContext.getString(R.string.tonight);
            mToday = mContext.getString(R.string.today);
            mTomorrow = mContext.getString(R.string.tomorrow);
            mMorning = mContext.getString(R.string.morining);
            mAfternoon = mContext.getString(R.string.afternoon);
            mEvening = mContext.getString(R.string.evening);
            mNight = mContext.getString(R.string.night);
            mHour = mContext.getString(R.string.kr_hour);
            mMinute = mContext.getString(R.string.kr_minute);
            mKrMorning2 = mContext.getString(R.string.kr_morning2);
            mKrMorning3 = mContext.getString(R.string.time_am);
            mDayFormat = mContext.getString(R.string.kr_day_format);
            mTimePm = mContext.getString(R.string.time_pm);

            // Wrapped in a group so that KOREAN_TIME_KEYWORD_PATTERN can make the whole word
            // optional as one unit.
            KOREAN_DAY_KEYWORD_FORMAT = "(" + mDayFormat + ")";
            // Six alternatives, each a day-part word, a space and an hour limited to that word's
            // range: mKrMorning2 takes 1-5, mMorning and mKrMorning3 take 6-11, mTimePm takes 1-5
            // or 12, mEvening takes 6-10 and mTonight takes 8-12. The hour is then written either
            // with mHour plus an optional minute and mMinute, or as H:MM, with minutes 00-59 or a
            // single digit 1-9.
            KOREAN_TIME_KEYWORD_FORMAT = "(((" + mKrMorning2 + ") (([0][1-5]|[1-5])"
                    + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?|([0][1-5]|[1-5])(\\:)([0-5][0-9]|[1-9])))"
                    + "|((" + mMorning + ") (([0][6-9]|[1][0-1]|[6-9])"
                    + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?|([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9])))"
                    + "|((" + mKrMorning3 + ") (([0][6-9]|[1][0-1]|[6-9])"
                    + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?|([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9])))"
                    + "|((" + mTimePm + ") (([0][1-5]|[1][2]|[1-5])"
                    + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?|([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9])))"
                    + "|((" + mEvening + ") (([0][6-9]|[1][0]|[6-9])"
                    + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?|([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9])))"
                    + "|((" + mTonight + ") (([0][8-9]|[1][0-2]|[8-9])"
                    + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?|([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9]))))";
            // A today or tomorrow word, then a space or comma with an optional space, then either
            // a suffixed hour and minute in the shape of KOREAN_TIME_FORMAT or the
            // STANDARD_TIME_FORMAT expression written out inline.
            KOREAN_DATE_KEYWORD_FORMAT = "((" + mToday + "|" + mTomorrow + ")[ \\,][ ]?"
                    + "(((([0-1][0-9]|[1-9]|([2][0-4]))\uc2dc)[ ]?(([0-5][0-9]|[1-9])\ubd84)?)"
                    + "|(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])"
                    + "|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))))";
            // Adds a second, optional time of the same two shapes after the keyword's required
            // time, so a keyword followed by two times is taken as a single match.
            KOREAN_DATE_KEYWORD_PATTERN = Pattern.compile("(" + KOREAN_DATE_KEYWORD_FORMAT
                    + "([ \\,][ ]?(((([0-1][0-9]|[1-9]|([2][0-4]))\uc2dc)[ ]?(([0-5][0-9]|[1-9])\ubd84)?)"
                    + "|(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])"
                    + "|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))))?)");
            // Recompiled here now that the day keyword exists. It has three alternatives: a day
            // word plus a standard time; an optional day word plus a day-part time from
            // KOREAN_TIME_KEYWORD_FORMAT; or a day word plus a suffixed hour from
            // KOREAN_TIME_FORMAT.
            KOREAN_TIME_KEYWORD_PATTERN = Pattern.compile("((" + KOREAN_DAY_KEYWORD_FORMAT
                    + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")|((" + KOREAN_DAY_KEYWORD_FORMAT
                    + SEPERATOR_FORMAT + ")?" + KOREAN_TIME_KEYWORD_FORMAT + ")|(" + KOREAN_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + KOREAN_TIME_FORMAT + "))");

        }

        /**
         * Drops only the context; the cached strings and built patterns stay in place for the next
         * call.
         */
        public static void releaseObject() {
            mContext = null;
        }

        /**
         * Maps a localized weekday word, matched exactly against mDay01 to mDay07, to the English
         * name at the same index of mArrDayOfWeek, so mDay01 maps to sunday. Unknown input comes
         * back unchanged, and koreanDateTime5Scheme relies on that to tell whether a weekday was
         * given.
         */
        static String getEnglishWeekDay(String prevWeek) {
            String englishWeek = prevWeek;
            if (prevWeek.equals(mDay01)) {
                englishWeek = mArrDayOfWeek[0];
            } else if (prevWeek.equals(mDay02)) {
                englishWeek = mArrDayOfWeek[1];
            } else if (prevWeek.equals(mDay03)) {
                englishWeek = mArrDayOfWeek[2];
            } else if (prevWeek.equals(mDay04)) {
                englishWeek = mArrDayOfWeek[3];
            } else if (prevWeek.equals(mDay05)) {
                englishWeek = mArrDayOfWeek[4];
            } else if (prevWeek.equals(mDay06)) {
                englishWeek = mArrDayOfWeek[5];
            } else if (prevWeek.equals(mDay07)) {
                englishWeek = mArrDayOfWeek[6];
            }
            return englishWeek;
        }

        /**
         * Returns 1-12 when the word exactly equals a month's full resource name, its
         * abbreviation, or the abbreviation followed by one period or comma, and -1 otherwise.
         * Comparison is case-sensitive, and the first month that matches wins.
         */
        public static int getMonth(String month) {
            int mon = -1;
            if (month.equals(mMonth01) || month.equals(mMonth01_abb) || month.equals(mMonth01_abb + ".")
                    ||month.equals(mMonth01_abb + ",")) {
                mon = 1;
            } else if (month.equals(mMonth02) || month.equals(mMonth02_abb) || month.equals(mMonth02_abb + ".")
                    || month.equals(mMonth02_abb + ",")) {
                mon = 2;
            } else if (month.equals(mMonth03) || month.equals(mMonth03_abb) ||  month.equals(mMonth03_abb + ".")
                    || month.equals(mMonth03_abb + ",")) {
                mon = 3;
            } else if (month.equals(mMonth04) || month.equals(mMonth04_abb) ||  month.equals(mMonth04_abb + ".")
                    || month.equals(mMonth04_abb + ",")) {
                mon = 4;
            } else if (month.equals(mMonth05) || month.equals(mMonth05_abb) ||  month.equals(mMonth05_abb + ".")
                    || month.equals(mMonth05_abb + ",")) {
                mon = 5;
            } else if (month.equals(mMonth06) || month.equals(mMonth06_abb) ||  month.equals(mMonth06_abb + ".")
                    ||  month.equals(mMonth06_abb + ",")) {
                mon = 6;
            } else if (month.equals(mMonth07) || month.equals(mMonth07_abb) ||  month.equals(mMonth07_abb + ".")
                    || month.equals(mMonth07_abb + ",")) {
                mon = 7;
            } else if (month.equals(mMonth08) || month.equals(mMonth08_abb) ||  month.equals(mMonth08_abb + ".")
                    ||  month.equals(mMonth08_abb + ",")) {
                mon = 8;
            } else if (month.equals(mMonth09) || month.equals(mMonth09_abb) ||  month.equals(mMonth09_abb + ".")
                    || month.equals(mMonth09_abb + ",")) {
                mon = 9;
            } else if (month.equals(mMonth10) || month.equals(mMonth10_abb) ||  month.equals(mMonth10_abb + ".")
                    ||  month.equals(mMonth10_abb + ",")) {
                mon = 10;
            } else if (month.equals(mMonth11) || month.equals(mMonth11_abb) ||  month.equals(mMonth11_abb + ".")
                    || month.equals(mMonth11_abb + ",")) {
                mon = 11;
            } else if (month.equals(mMonth12) || month.equals(mMonth12_abb) ||  month.equals(mMonth12_abb + ".")
                    || month.equals(mMonth12_abb + ",")) {
                mon = 12;
            }
            return mon;
        }
    }

    /**
     * English weekday names, index 0 for sunday through 6 for saturday. The weekday handlers
     * compute day offsets from these indexes and compare against them in lowercase.
     */
    static String[] mArrDayOfWeek = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    /**
     * Builds a new formatter on each call, so no parse state is shared through it.
     */
    private static DateFormat getDateFormat(String format) {
        return new SimpleDateFormat(format);
    }

    /**
     * Parses strings such as "3/25/2015 2:30 pm" or "2015/3/5 10:30 am" into a Date by rearranging
     * them into "yyyy/MM/dd HH:mm". A null input, or a string the final parse rejects, yields the
     * current time.
     */
    @SuppressWarnings("deprecation")
    public static Date toDate(String parseDate) {
        Date returnDate = new Date();
        if (parseDate == null) {
            return returnDate;
        }
        // Lowercasing lets the single checks below find the marker in any case, e.g. "PM".
        parseDate = parseDate.toLowerCase(Locale.US);

        boolean isPm = false;
        if (parseDate.contains("pm")) {
            parseDate = parseDate.replace("pm", "");
            isPm = true;
        } else if (parseDate.contains("am")) {
            parseDate = parseDate.replace("am", "");
        }
        // Slashes, and below that colons and commas, become spaces so that year, month, day, hour
        // and minute end up as separate tokens.
        String string = parseDate.trim().replace('/', ' ');
        // Fills in a missing minute: "9" becomes "9:00", and a trailing colon, as left by a Korean
        // hour with no minute, gets "00".
        if (!string.contains(":")) {
            string += ":00";
        } else if (string.endsWith(":")) {
            string += "00";
        }
        parseDate = string.replace(':', ' ');
        parseDate = parseDate.replace(',', ' ');

        string = parseDate.trim();
        // Collapsing runs of whitespace keeps empty tokens out of the split.
        string = string.replaceAll("\\s+", " ");
        String[] token = string.split(" ");
        // The input must reduce to five tokens, either starting with the year or with the year
        // third; the copy and the padding loop below expect all five slots to be filled.
        String[] time = new String[5];
        System.arraycopy(token, 0, time, 0, token.length);
        if (token[0].length() < 4) { // The year is not the first token
            time[0] = token[2];
            // Month and day order is settled from the values. A second token above 12 can only be
            // a day, so the first is the month. A first token above 12 is the day. For "25 3 2015
            // 9 00" token 0 is 25, which gives month 3 and day 25.
            if (Integer.parseInt(token[1]) > 12) {
                time[1] = token[0];
                time[2] = token[1];
            } else if (Integer.parseInt(token[0]) > 12) {
                time[1] = token[1];
                time[2] = token[0];
            } else {
                // When both numbers are 12 or less the order is ambiguous. Month-first is assumed
                // unless the system date format setting is exactly dd-MM-yyyy.
                time[1] = token[0];
                time[2] = token[1];
                // Reads the context that addLinks stored.
                String dateSetting = Settings.System.getString(mContext.getContentResolver(),
                        Settings.System.DATE_FORMAT);
                if (dateSetting != null && dateSetting.equals("dd-MM-yyyy")) {
                    time[1] = token[1];
                    time[2] = token[0];
                }
            }
        }
        // Pads single digits, e.g. month 3 becomes 03 and hour 9 becomes 09. Index 0 holds the
        // year and is skipped.
        for (int i = 1; i < time.length; i++) {
            if (time[i].length() == 1) {
                time[i] = "0" + time[i];
            }
        }
        // Adds 12 to an hour below 12 when "pm" was present. For example, "3/25/2015 2:30 pm" becomes
        // tokens 3, 25, 2015, 2, 30, and then "2015/03/25 14:30".
        if (isPm) {
            // The modulo keeps 12 pm at 12 (0 + 12) rather than 24.
            time[3] = (Integer.parseInt(time[3]) % 12 + 12) + "";
        }

        // For "25/3/2015 9am" this yields "2015/03/25 09:00".
        String replaced = (time[0] + '/' + time[1] + '/' + time[2] + ' ' + time[3] + ':' + time[4]).trim();
        DateFormat formatter;

        // Parses in the default time zone. SimpleDateFormat is lenient by default, so an hour of
        // 24, which the time regexes allow, rolls over to 00:00 of the next day.
        formatter = getDateFormat("yyyy/MM/dd HH:mm");

        try {
            returnDate = formatter.parse(replaced);
            "Asia/Shanghai".equals(Time.getCurrentTimezone());
        } catch (ParseException e) {
            // keep the current date
        }
        return returnDate;
    }

    /**
     * Mask bit tested by addLinks; it is also the type given to each date span that addLinks
     * creates.
     */
    public static final int DATE_TIME = 0x00000010;

    /**
     * Clears both contexts. mLanguage and the compiled patterns remain, so the next addLinks
     * rebuilds nothing unless the language has changed.
     */
    public static void releaseObject() {
        ResourceString.releaseObject();
        mContext = null;
    }

    /**
     * Scans text for dates and times, records each as a span in arrSpans, and returns true when at
     * least one was found. A zero mask returns false at once. A nonzero mask without the DATE_TIME
     * bit gathers nothing and also returns false.
     */
    public static final boolean addLinks(Spannable text, int mask, Context context, ArrayList<SpenTextSpan> arrSpans) {
        // Stored for toDate and the resource lookups; it stays set until releaseObject.
        mContext = context;
        if (mask != 0) {
            // Localized patterns depend on the language, so they are rebuilt on the first call and
            // whenever the configured language differs from the cached one.
            if (mLanguage == null || !mLanguage.equals(mContext.getResources().getConfiguration().locale.getLanguage())) {
                setWesternDateTimeFormat();
                mLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
            }

            ArrayList<DateLinkSpec> datelinks = new ArrayList<DateLinkSpec>();
            if ((mask & DATE_TIME) != 0) {
                // Codes stored as each span's date-time type. They record which pattern matched,
                // for example 3 for a numeric date followed by a time.
                int dateFormat = 1;
                int timeFormat = 2;
                int dateTimeFormat = 3;
                int timeDateFormat = 4;
                int enOnlyDateFormat = 5;
                int enDateTimeFormat = 6;
                int enTimeDateFormat = 8;
                int krDateTime1Format = 11;
                int krTimeFormat = 12;
                int krDateTime2Format = 13;
                int krDateTime3Format = 14;
                int krDateKeywordFormat = 15;
                int krTimeKeywordFormat = 16;
                int enDateKeywordFormat = 9;
                int enTimeKeywordFormat = 10;

                int wsDateFormat = 17;
                int wsDateTimeFormat = 18;
                int wsTimeDateFormat = 19;
                int wsDateKeywordFormat = 20;
                int wsTimeKeywordFormat = 21;

                // Each pattern collects its matches on its own, so the same text can be found
                // several times. For "2015/03/25 14:30" the date, time and date-time patterns give
                // [0,10), [11,16) and [0,16), and pruneOverlaps keeps only [0,16).
                gatherLinks(datelinks, text, STANDARD_ONLY_DATE_PATTERN, dateFormat);
                gatherLinks(datelinks, text, STANDARD_ONLY_TIME_PATTERN, timeFormat);
                gatherLinks(datelinks, text, STANDARD_DATE_TIME_PATTERN, dateTimeFormat);
                gatherLinks(datelinks, text, STANDARD_TIME_DATE_PATTERN, timeDateFormat);
                gatherLinks(datelinks, text, ENGLISH_ONLY_DATE_PATTERN, enOnlyDateFormat);
                gatherLinks(datelinks, text, ENGLISH_DATE_TIME_PATTERN, enDateTimeFormat);
                gatherLinks(datelinks, text, ENGLISH_TIME_DATE_PATTERN, enTimeDateFormat);
                gatherLinks(datelinks, text, ENGLISH_DATE_KEYWORD_PATTERN, enDateKeywordFormat);
                gatherLinks(datelinks, text, ENGLISH_TIME_KEYWORD_PATTERN, enTimeKeywordFormat);

                // Languages not named in any branch fall through all three branches and likewise
                // get only the standard and English sets.
                if ("cs".equals(mLanguage) || "da".equals(mLanguage)
                        || "de".equals(mLanguage) || "es".equals(mLanguage)) {
                    // Only the standard and English patterns apply to these languages
                } else if ("fr".equals(mLanguage)) {
                    gatherLinks(datelinks, text, WESTERN_ONLY_DATE_PATTERN, wsDateFormat);
                    gatherLinks(datelinks, text, WESTERN_DATE_TIME_PATTERN, wsDateTimeFormat);
                    gatherLinks(datelinks, text, WESTERN_TIME_DATE_PATTERN, wsTimeDateFormat);
                    gatherLinks(datelinks, text, WESTERN_DATE_KEYWORD_PATTERN, wsDateKeywordFormat);
                    gatherLinks(datelinks, text, WESTERN_TIME_KEYWORD_PATTERN, wsTimeKeywordFormat);
                } else if (mLanguage.equals(Locale.KOREAN.getLanguage())) {
                    // KOREAN_DATE_KEYWORD_PATTERN and the rebuilt KOREAN_TIME_KEYWORD_PATTERN come
                    // from ResourceString.init, which has already run because mLanguage is set
                    // only after it.
                    gatherLinks(datelinks, text, KOREAN_ONLY_DATE_PATTERN, krDateTime1Format);
                    gatherLinks(datelinks, text, KOREAN_DATE_TIME_PATTERN, krDateTime2Format);
                    gatherLinks(datelinks, text, KOREAN_TIME_DATE_PATTERN, krDateTime3Format);
                    gatherLinks(datelinks, text, KOREAN_DATE_KEYWORD_PATTERN, krDateKeywordFormat);
                    gatherLinks(datelinks, text, KOREAN_TIME_KEYWORD_PATTERN, krTimeKeywordFormat);
                    gatherLinks(datelinks, text, KOREAN_ONLY_TIME_PATTERN, krTimeFormat);
                }
            }
            // Runs even when nothing was gathered; an empty list then returns false.
            pruneOverlaps(datelinks);
            if (datelinks.size() == 0) {
                return false;
            }

            int mStart;
            int mEnd;
            // All removals finish before any new span is added, so spans created in this call are
            // never removed by it.
            for (DateLinkSpec sp : datelinks) {
                mStart = sp.mStart;
                mEnd = sp.mEnd;
                // Mask 3 selects existing spans whose hypertext type has the 1 or 2 bit set. The
                // date spans created below use type 5, which shares the 1 bit, so a later call
                // finds and replaces them.
                int hyperType = 3;
                ArrayList<SpenTextSpan> arrTextSpan = getHyperSpans(mStart, mEnd, hyperType, arrSpans);
                // The loop walks backwards over a separate result list while removing from
                // arrSpans. An existing span is dropped if it starts inside the date match, or if
                // it starts at or before the match start and reaches it.
                for (int i = arrTextSpan.size() - 1; i >= 0; i--) {
                    int startValue = arrTextSpan.get(i).getStart();
                    int endValue = arrTextSpan.get(i).getEnd();
                    if (mStart <= startValue && startValue <= mEnd) {
                        arrSpans.remove(arrTextSpan.get(i));

                    } else if (startValue <= mStart && mStart <= endValue) {
                        arrSpans.remove(arrTextSpan.get(i));
                    }
                }
            }

            // Each surviving match becomes one span from its start to its end, tagged with
            // DATE_TIME, hypertext type 5 and the code of the pattern that matched.
            for (DateLinkSpec sp : datelinks) {
                SpenTextSpan sSpan = new SpenTextSpan(DATE_TIME, sp.mStart, sp.mEnd, 2);
                sSpan.setHypertextType(5);
                sSpan.setDateTimeType(sp.mType);
                arrSpans.add(sSpan);
            }
            return true;
        }
        return false;
    }

    /**
     * Sorts matches by start, and for equal starts puts the longest first. It then walks adjacent
     * pairs and drops one of any two that overlap.
     */
    private static final void pruneOverlaps(ArrayList<DateLinkSpec> links) {
        Collections.sort(links, new Comparator<DateLinkSpec>() {
            public final int compare(DateLinkSpec a, DateLinkSpec b) {
                if (a.mStart < b.mStart) {
                    return -1;
                }

                if (a.mStart > b.mStart) {
                    return 1;
                }

                if (a.mEnd < b.mEnd) {
                    return 1;
                }

                if (a.mEnd > b.mEnd) {
                    return -1;
                }

                return 0;
            }
        });

        int len = links.size();
        int i = 0;
        while (i < len - 1) {
            DateLinkSpec a = links.get(i);
            DateLinkSpec b = links.get(i + 1);
            int remove = -1;

            // b overlaps a when b starts before a ends. If b lies inside a, or a is longer, b is
            // removed; if b is longer, a is removed. Two partly overlapping matches of equal
            // length, e.g. [0,10) and [5,15), are both kept.
            if ((a.mStart <= b.mStart) && (a.mEnd > b.mStart)) {
                if (b.mEnd <= a.mEnd) {
                    remove = i + 1;
                } else if ((a.mEnd - a.mStart) > (b.mEnd - b.mStart)) {
                    remove = i + 1;
                } else if ((a.mEnd - a.mStart) < (b.mEnd - b.mStart)) {
                    remove = i;
                }

                if (remove != -1) {
                    links.remove(remove);
                    len--;
                    // The index stays put after a removal so the survivor is compared with its new
                    // neighbour. For [0,16), [0,10), [11,16), the first match absorbs the other
                    // two in two steps.
                    continue;
                }
            }

            i++;
        }
    }

    /**
     * Clickable span that carries a normalised time string and an all-day flag; applyLink creates
     * one per link and fills both.
     */
    public static class InternalURLSpan extends ClickableSpan implements ParcelableSpan {
        String mDesc;
        String mTime;
        boolean mIsAllDay;

        Context mContext;

        public InternalURLSpan(Context context) {
            mContext = context;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int getSpanTypeId() {
            return 0;
        }

        @Override
        public int getSpanTypeIdInternal() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel arg0, int arg1) {
        }

        /**
         * Prefixes the stored string with "time:", e.g. "time:2015/03/25 14:30".
         */
        public String getTime() {
            String url = "time:" + mTime;
            return url;
        }

        public boolean getAllDay() {
            return mIsAllDay;
        }

        public void setDescription(String strDesc) {
            mDesc = strDesc;
        }


        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // ClickableSpan's default draws the text underlined in the paint's link color.
            super.updateDrawState(ds);

        }

        public void setTimeString(String string) {
            mTime = string;

        }

        public void setAllDay(boolean isAllDay) {
            mIsAllDay = isAllDay;
        }
    }

    /**
     * Matcher.find resumes after the end of the previous match, so matches of one pattern never
     * overlap each other; overlaps only arise between different patterns. Each match is added with
     * the given type code.
     */
    private static final void gatherLinks(ArrayList<DateLinkSpec> links, Spannable s, Pattern pattern, int type) {
        Matcher m = pattern.matcher(s);
        DateLinkSpec sp;
        int start;
        int end;
        while (m.find()) {
            start = m.start();
            end = m.end();

            sp = new DateLinkSpec();
            sp.mType = type;
            sp.mStart = start;
            sp.mEnd = end;
            links.add(sp);
        }
    }

    /**
     * Language code the localized patterns were last built for; it stays null until the first
     * addLinks call with a nonzero mask.
     */
    private static String mLanguage = null;

    /**
     * Prefixes that applyLink checks to pick the branch that rebuilds a time string. For the
     * standard ones: 1 is a date only, 2 a time only, 3 a date and time, and 4 a time then a date.
     */
    private static final String STANDARD_DATE_TIME_1_SCHEME = "standard_date_time_1://";
    private static final String STANDARD_DATE_TIME_2_SCHEME = "standard_data_time_2://";
    private static final String STANDARD_DATE_TIME_3_SCHEME = "standard_date_time_3://";
    private static final String STANDARD_DATE_TIME_4_SCHEME = "standard_date_time_4://";

    /**
     * One space or comma, then an optional space, so " ", ",", ", " and two spaces all match.
     */
    private static final String SEPERATOR_FORMAT = "[ \\,][ ]?";
    /**
     * Four-digit years from 1800 to 2199.
     */
    private static final String STANDARD_YEAR_FORMAT = "(18|19|20|21)\\d{2}";
    /**
     * Months 1-12, with or without a leading zero.
     */
    private static final String STANDARD_MONTH_FORMAT = "([1][0-2]|[1-9]|[0][1-9])";
    /**
     * Days 1-31, with or without a leading zero; the day is not checked against the month here.
     */
    private static final String STANDARD_DAY_FORMAT = "([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])";
    /**
     * Three forms. An hour of 13-24 with a colon and minutes. An hour of 00-19 or 1-9 with am or
     * pm in any case and an optional space, e.g. "9 PM". Or an hour of 00-19 or 1-9 with a colon,
     * minutes and an optional am or pm, e.g. "09:15 am". Minutes are 00-59 or a single digit 1-9.
     */
    private static final String STANDARD_TIME_FORMAT = "(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))"
            + "|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))";

    /**
     * Slash-separated dates in year-month-day, month-day-year or day-month-year order, e.g.
     * "2015/3/25", "3/25/2015" or "25/3/2015". For the last two orders, toDate decides which
     * number is the month.
     */
    public static final Pattern STANDARD_ONLY_DATE_PATTERN = Pattern.compile("(((" + STANDARD_YEAR_FORMAT + "\\/"
            + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_DAY_FORMAT + ")|(" + STANDARD_MONTH_FORMAT + "\\/"
            + STANDARD_DAY_FORMAT + "\\/" + STANDARD_YEAR_FORMAT + ")|(" + STANDARD_DAY_FORMAT + "\\/"
            + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_YEAR_FORMAT + "))");

    public static final Pattern STANDARD_ONLY_TIME_PATTERN = Pattern.compile(STANDARD_TIME_FORMAT);

    /**
     * A numeric date in any of the three orders, a separator, then a time, e.g. "3/25/2015, 2:30
     * pm".
     */
    public static final Pattern STANDARD_DATE_TIME_PATTERN = Pattern.compile("((" + STANDARD_YEAR_FORMAT + "\\/"
            + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_DAY_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT
            + ")|(" + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_DAY_FORMAT + "\\/" + STANDARD_YEAR_FORMAT + SEPERATOR_FORMAT
            + STANDARD_TIME_FORMAT + ")|(" + STANDARD_DAY_FORMAT + "\\/" + STANDARD_MONTH_FORMAT + "\\/"
            + STANDARD_YEAR_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + "))");

    /**
     * A time first, then a separator and a numeric date, e.g. "14:30 2015/03/25".
     */
    public static final Pattern STANDARD_TIME_DATE_PATTERN = Pattern.compile("((" + STANDARD_TIME_FORMAT
            + SEPERATOR_FORMAT + STANDARD_YEAR_FORMAT + "\\/" + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_DAY_FORMAT + ")" + "|("
            + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_DAY_FORMAT + "\\/"
            + STANDARD_YEAR_FORMAT + ")" + "|(" + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + STANDARD_DAY_FORMAT + "\\/"
            + STANDARD_MONTH_FORMAT + "\\/" + STANDARD_YEAR_FORMAT + "))");

    /**
     * English layouts, one per applyLink branch: 1 a date only, 2 a date then a time, 3 a time
     * then a date, 4 a today-style keyword, 5 a weekday.
     */
    private static final String ENGLISH_DATE_TIME_1_SCHEME = "english_date_time_1://";
    private static final String ENGLISH_DATE_TIME_2_SCHEME = "english_date_time_2://";
    private static final String ENGLISH_DATE_TIME_3_SCHEME = "english_date_time_3://";
    private static final String ENGLISH_DATE_TIME_4_SCHEME = "english_date_time_4://";
    private static final String ENGLISH_DATE_TIME_5_SCHEME = "english_date_time_5://";

    /**
     * A month name, then a day whose range depends on the month: up to 31 for January, March, May,
     * July, August, October and December, 30 for April, June, September and November, and 28 for
     * February. Abbreviations may end in a period or comma, and days may carry st, nd, rd or th,
     * e.g. "Jan. 21st".
     */
    private static final String ENGLISH_MONTH_DAY_FORMAT = "(((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))"
            + " (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))"
            + "|((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))"
            + " (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)"
            + "|(February|Feb[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))"
            + "|(February|Feb[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
    /**
     * The same ranges with the day first, e.g. "5th March". The last alternative, like its partner
     * in ENGLISH_MONTH_DAY_FORMAT, allows February 29 only when a lookahead sees a leap year next:
     * a century divisible by 400 such as 2000, or a non-00 ending divisible by 4 such as 2016. So
     * 1900 and 2015 fail.
     */
    private static final String ENGLISH_DAY_MONTH_FORMAT = "((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))"
            + " ((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))"
            + "|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)"
            + " ((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))"
            + "|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))"
            + " (February|Feb[\\.\\,]?)|29(th)? (February|Feb[\\.\\,]?)"
            + "(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";

    /**
     * Weekday names with the first letter in either case.
     */
    private static final String ENGLISH_DAY_KEYWORD_FORMAT = "(([sS](unday|aterday))" + "|([mM]onday)|([tT](uesday|hursday))" + "|([wW]ednesday)|([fF]riday))";
    /**
     * A day-part word and an H:MM time, with hours limited per word: morning 6-11, afternoon 1-5
     * or 12, evening 6-10 and night 8-12, e.g. "afternoon 3:15".
     */
    private static final String ENGLISH_TIME_KEYWORD_FORMAT = "((([mM]orning) ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))"
            + "|(([aA]fternoon) ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))"
            + "|(([eE]vening) ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))" + "|(([nN]ight) ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))";
    /**
     * Tonight, today or tomorrow, with the first letter in either case.
     */
    private static final String ENGLISH_DATE_KEYWORD_FORMAT = "([tT](onight|oday|omorrow))";

    /**
     * A named date followed by a space and a year from 1800 to 2199, e.g. "March 5 2015" or "5th
     * March 2015".
     */
    public static final Pattern ENGLISH_ONLY_DATE_PATTERN = Pattern.compile("((" + ENGLISH_MONTH_DAY_FORMAT + "|"
            + ENGLISH_DAY_MONTH_FORMAT + ")" + " (18|19|20|21)\\d{2})");

    /**
     * A named date and year, a separator, then a standard time, e.g. "March 5 2015, 10:30 am".
     */
    public static final Pattern ENGLISH_DATE_TIME_PATTERN = Pattern.compile("((" + ENGLISH_MONTH_DAY_FORMAT + "|"
            + ENGLISH_DAY_MONTH_FORMAT + ")" + " (18|19|20|21)\\d{2}" + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")");

    /**
     * A standard time, a separator, then a named date and year, e.g. "10:30 am March 5 2015".
     */
    public static final Pattern ENGLISH_TIME_DATE_PATTERN = Pattern.compile("(" + STANDARD_TIME_FORMAT
            + SEPERATOR_FORMAT + "(" + ENGLISH_MONTH_DAY_FORMAT + "|" + ENGLISH_DAY_MONTH_FORMAT + ")"
            + " (18|19|20|21)\\d{2})");

    /**
     * A keyword with an optional separator and standard time, e.g. "today" or "Tomorrow 3pm".
     */
    public static final Pattern ENGLISH_DATE_KEYWORD_PATTERN = Pattern.compile("(" + ENGLISH_DATE_KEYWORD_FORMAT
            + "(" + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")?)");

    /**
     * A weekday, a separator, then either a standard time or a day-part time, e.g. "Friday 10:30"
     * or "monday morning 9:30".
     */
    public static final Pattern ENGLISH_TIME_KEYWORD_PATTERN = Pattern.compile("(" + ENGLISH_DAY_KEYWORD_FORMAT
            + SEPERATOR_FORMAT + "(" + STANDARD_TIME_FORMAT + "|" + ENGLISH_TIME_KEYWORD_FORMAT + "))");

    /**
     * Korean layouts: 1 a date only, 2 a date then a time, 3 a time then a date, 4 a date keyword,
     * 5 a day-part phrase, 6 a time only.
     */
    private static final String KOREAN_DATE_TIME_1_SCHEME = "korean_date_time_1://";
    private static final String KOREAN_DATE_TIME_2_SCHEME = "korean_date_time_2://";
    private static final String KOREAN_DATE_TIME_3_SCHEME = "korean_date_time_3://";
    private static final String KOREAN_DATE_TIME_4_SCHEME = "korean_date_time_4://";
    private static final String KOREAN_DATE_TIME_5_SCHEME = "korean_date_time_5://";
    private static final String KOREAN_DATE_TIME_6_SCHEME = "korean_date_time_6://";
    /**
     * Year, month and day numbers, each followed by its Korean suffix character and separated by
     * single spaces, e.g. "2015년 3월 25일".
     */
    private static final String KOREAN_DATE_FORMAT = "(18|19|20|21)\\d{2}년 ([1][0-2]|[1-9]|[0][1-9])월 ([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])일";
    // The keyword formats are built from localized strings in ResourceString.init
    private static String KOREAN_DATE_KEYWORD_FORMAT;
    private static String KOREAN_DAY_KEYWORD_FORMAT;
    /**
     * An hour of 0-24 with its suffix, an optional space, then optional minutes (00-59 or 1-9)
     * with their suffix, e.g. "14시30분" or "9시".
     */
    private static final String KOREAN_TIME_FORMAT = "((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)";
    /**
     * Null until ResourceString.init fills it in.
     */
    private static String KOREAN_TIME_KEYWORD_FORMAT;
    /**
     * A Korean date, a separator, then a Korean or standard time.
     */
    private static final String KOREAN_DATE_TIME_FORMAT = KOREAN_DATE_FORMAT
            + SEPERATOR_FORMAT
            + "(" + KOREAN_TIME_FORMAT + "|" + STANDARD_TIME_FORMAT + ")";

    /**
     * A Korean or standard time, a separator, then a Korean date.
     */
    private static final String KOREAN_TIME_DATE_FORMAT = "(" + KOREAN_TIME_FORMAT + "|" + STANDARD_TIME_FORMAT + ")"
            + SEPERATOR_FORMAT + KOREAN_DATE_FORMAT;

    public static final Pattern KOREAN_ONLY_DATE_PATTERN = Pattern.compile("("
            + KOREAN_DATE_FORMAT + ")");
    public static final Pattern KOREAN_DATE_TIME_PATTERN = Pattern
            .compile("(" + KOREAN_DATE_TIME_FORMAT + ")");
    public static final Pattern KOREAN_TIME_DATE_PATTERN = Pattern
            .compile("(" + KOREAN_TIME_DATE_FORMAT + ")");
    /**
     * Null until ResourceString.init compiles it; addLinks uses it only after init has run.
     */
    public static Pattern KOREAN_DATE_KEYWORD_PATTERN;
    /**
     * Its first value is built before ResourceString.init has set the keyword formats. init
     * recompiles it, and addLinks reads it only after that.
     */
    public static Pattern KOREAN_TIME_KEYWORD_PATTERN = Pattern.compile("((" + KOREAN_DAY_KEYWORD_FORMAT
            + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")|((" + KOREAN_DAY_KEYWORD_FORMAT
            + SEPERATOR_FORMAT + ")?" + KOREAN_TIME_KEYWORD_FORMAT + ")|(" + KOREAN_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + KOREAN_TIME_FORMAT + "))");
    /**
     * A bare Korean time, e.g. "9시".
     */
    public static final Pattern KOREAN_ONLY_TIME_PATTERN = Pattern.compile("(" + KOREAN_TIME_FORMAT + ")");

    /**
     * The western formats and patterns below are built from localized resource words by
     * setWesternDateTimeFormat, and they stay null until it runs.
     */
    private static String WESTERN_MONTH_DAY_FORMAT;
    private static String WESTERN_DAY_MONTH_FORMAT;

    private static String WESTERN_DAY_KEYWORD_FORMAT;

    private static String WESTERN_TIME_KEYWORD_FORMAT;

    private static String WESTERN_DATE_KEYWORD_FORMAT;

    /**
     * Western layouts, matching the English ones: 1 a date only, 2 a date then a time, 3 a time
     * then a date, 4 a keyword, 5 a weekday.
     */
    private static final String WESTERN_DATE_TIME_1_SCHEME = "western_date_time_1://";
    private static final String WESTERN_DATE_TIME_2_SCHEME = "western_date_time_2://";
    private static final String WESTERN_DATE_TIME_3_SCHEME = "western_date_time_3://";
    private static final String WESTERN_DATE_TIME_4_SCHEME = "western_date_time_4://";
    private static final String WESTERN_DATE_TIME_5_SCHEME = "western_date_time_5://";

    public static Pattern WESTERN_ONLY_DATE_PATTERN;

    public static Pattern WESTERN_DATE_TIME_PATTERN;

    public static Pattern WESTERN_TIME_DATE_PATTERN;

    public static Pattern WESTERN_DATE_KEYWORD_PATTERN;

    public static Pattern WESTERN_TIME_KEYWORD_PATTERN;

    /**
     * Loads resource words through ResourceString.init, which also rebuilds the Korean keyword
     * patterns. It then compiles the five western patterns with the same structure as their
     * English counterparts, using localized names in place of the English ones. It needs mContext
     * to be set.
     */
    private static void setWesternDateTimeFormat() {
        ResourceString.init(mContext);
        String mMon01 = ResourceString.mMonth01;
        String mMon02 = ResourceString.mMonth02;
        String mMon03 = ResourceString.mMonth03;
        String mMon04 = ResourceString.mMonth04;
        String mMon05 = ResourceString.mMonth05;
        String mMon06 = ResourceString.mMonth06;
        String mMon07 = ResourceString.mMonth07;
        String mMon08 = ResourceString.mMonth08;
        String mMon09 = ResourceString.mMonth09;
        String mMon10 = ResourceString.mMonth10;
        String mMon11 = ResourceString.mMonth11;
        String mMon12 = ResourceString.mMonth12;

        String mMon01_abb = ResourceString.mMonth01_abb;
        String mMon02_abb = ResourceString.mMonth02_abb;
        String mMon03_abb = ResourceString.mMonth03_abb;
        String mMon04_abb = ResourceString.mMonth04_abb;
        String mMon05_abb = ResourceString.mMonth05_abb;
        String mMon06_abb = ResourceString.mMonth06_abb;
        String mMon07_abb = ResourceString.mMonth07_abb;
        String mMon08_abb = ResourceString.mMonth08_abb;
        String mMon09_abb = ResourceString.mMonth09_abb;
        String mMon10_abb = ResourceString.mMonth10_abb;
        String mMon11_abb = ResourceString.mMonth11_abb;
        String mMon12_abb = ResourceString.mMonth12_abb;

        // Months are grouped by length as in ENGLISH_MONTH_DAY_FORMAT, with resources 01 to 12
        // taken as the calendar months, so each group gets its own day limit.
        WESTERN_MONTH_DAY_FORMAT = "(((" + mMon01 + "|" + mMon07 + "|" + mMon03 + "|" + mMon05 + "|" + mMon08
                + "|" + mMon10 + "|" + mMon12 + ")"
                + "|((" + mMon01_abb + "|" + mMon07_abb + "|" + mMon03_abb + "|" + mMon05_abb + "|"
                + mMon08_abb + "|" + mMon10_abb + "|" + mMon12_abb + ")[\\.\\,]?))"
                + " (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))"
                + "|((" + mMon04 + "|" + mMon06 + "|" + mMon09 + "|" + mMon11 + ")|"
                + "((" + mMon04_abb + "|" + mMon06_abb + "|" + mMon09_abb + "|" + mMon11_abb + ")[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)"
                + "|(" + mMon02 + "|" + mMon02_abb + "[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))"
                + "|(" + mMon02 + "|" + mMon02_abb + "[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";

        WESTERN_DAY_MONTH_FORMAT = "((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))"
                + " ((" + mMon01 + "|" + mMon07 + "|" + mMon03 + "|" + mMon05 + "|" + mMon08 + "|" + mMon10 + "|" + mMon12
                + ")|((" + mMon01_abb + "|" + mMon07_abb + "|" + mMon03_abb + "|" + mMon05_abb + "|" + mMon08_abb + "|"
                + mMon10_abb + "|" + mMon12_abb + ")" + "[\\.\\,]?))"
                + "|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)"
                + " ((" + mMon04 + "|" + mMon06 + "|" + mMon09 + "|" + mMon11 + ")|(("
                + mMon04_abb + "|" + mMon06_abb + "|" + mMon09_abb + "|" + mMon11_abb + ")[\\.\\,]?))"
                + "|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))"
                + " (" + mMon02 + "|" + mMon02_abb + "[\\.\\,]?)|29(th)? (" + mMon02 + "|" + mMon02_abb
                + "[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";

        // Each keyword is accepted both as given and in its US-lowercase form, so a capitalised
        // resource word also matches in lower case.
        WESTERN_DATE_KEYWORD_FORMAT = "((" + ResourceString.mTonight + "|"
                + ResourceString.mToday + "|" + ResourceString.mTomorrow + "|"
                + ResourceString.mTonight.toLowerCase(Locale.US) + "|"
                + ResourceString.mToday.toLowerCase(Locale.US) + "|"
                + ResourceString.mTomorrow.toLowerCase(Locale.US) + "))";

        // A weekday name is required; the group has no empty alternative.
        WESTERN_DAY_KEYWORD_FORMAT = "((" + ResourceString.mDay01 + "|" + ResourceString.mDay02 + "|" + ResourceString.mDay03 + "|"
                + ResourceString.mDay04 + "|" + ResourceString.mDay05 + "|" + ResourceString.mDay06 + "|" + ResourceString.mDay07 + "))";

        // The hour ranges per day-part match the English keyword format; each word is also
        // accepted in US lowercase.
        WESTERN_TIME_KEYWORD_FORMAT = "(((" + ResourceString.mMorning + "|"
                + ResourceString.mMorning.toLowerCase(Locale.US) + ") ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))"
                + "|((" + ResourceString.mAfternoon + "|" + ResourceString.mAfternoon.toLowerCase(Locale.US) + ")"
                + " ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))"
                + "|((" + ResourceString.mEvening + "|" + ResourceString.mEvening.toLowerCase(Locale.US) + ")"
                + " ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))"
                + "|((" + ResourceString.mNight + "|" + ResourceString.mNight.toLowerCase(Locale.US) + ")"
                + " ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))";

        WESTERN_ONLY_DATE_PATTERN = Pattern.compile("((" + WESTERN_MONTH_DAY_FORMAT + "|"
                + WESTERN_DAY_MONTH_FORMAT + ") (18|19|20|21)\\d{2})");

        WESTERN_DATE_TIME_PATTERN = Pattern.compile("(("
                + WESTERN_MONTH_DAY_FORMAT + "|" + WESTERN_DAY_MONTH_FORMAT + ") (18|19|20|21)\\d{2}"
                + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")");

        WESTERN_TIME_DATE_PATTERN = Pattern.compile("("
                + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + "(" + WESTERN_MONTH_DAY_FORMAT + "|"
                + WESTERN_DAY_MONTH_FORMAT + ")"
                + " (18|19|20|21)\\d{2})");

        // A keyword, then an optional separator and a standard time, with the time written out
        // inline.
        WESTERN_DATE_KEYWORD_PATTERN = Pattern.compile("(" + WESTERN_DATE_KEYWORD_FORMAT
                + "([ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])"
                + "|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))?)");

        WESTERN_TIME_KEYWORD_PATTERN = Pattern.compile("(" + WESTERN_DAY_KEYWORD_FORMAT
                + SEPERATOR_FORMAT + "(" + STANDARD_TIME_FORMAT + "|"
                + WESTERN_TIME_KEYWORD_FORMAT + "))");
    }

    /**
     * Returns url starting with one of the prefixes in its given case. The first prefix that
     * matches ignoring case is rewritten, so with "time:" the input "TIME:x" becomes "time:x".
     * With no match, prefixes[0] is put in front, so "x" becomes "time:x". prefixes must not be
     * empty.
     */
    private static final String makeUrl(String url, String[] prefixes) {
        boolean hasPrefix = false;

        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix) {
            url = prefixes[0] + url;
        }

        return url;
    }

    /**
     * Turns a scheme-prefixed string into a date-time string of the kind toDate parses, usually
     * "yyyy/M/d time". It then attaches a new InternalURLSpan over start to end that holds the
     * string and the all-day flag. The keyword branches read mModifiedTime and may advance it.
     */
    private static final void applyLink(String time, int start, int end, Spannable text) {
        mInternalURLSpan = new InternalURLSpan(mContext);
        Boolean isAllDay = false;

        // A date only: midnight is appended and the link is all-day, so "2015/03/25" gives
        // "2015/03/25 00:00".
        if (time.startsWith(STANDARD_DATE_TIME_1_SCHEME)) {
            String restoredTime = time.substring(STANDARD_DATE_TIME_1_SCHEME.length());
            isAllDay = true;
            time = restoredTime + " 00:00";
        } else if (time.startsWith(STANDARD_DATE_TIME_2_SCHEME)) {
            // A time only: the date of mModifiedTime is put in front, so "9pm" gives "2015/03/25
            // 9pm" when that is the base date.
            String restoredTime = time.substring(STANDARD_DATE_TIME_2_SCHEME.length());
            StringBuffer sb = new StringBuffer(dateFormat.format(mModifiedTime));
            sb.append(' ');
            sb .append(restoredTime);
            time = sb.toString();
        } else if (time.startsWith(STANDARD_DATE_TIME_3_SCHEME)) {
            String restoredTime = time.substring(STANDARD_DATE_TIME_3_SCHEME.length());
            time = restoredTime;
        } else if (time.startsWith(STANDARD_DATE_TIME_4_SCHEME)) {
            // A time then a date. "10:30 am, 2015/03/25" becomes "10:30am 2015/03/25" once am is
            // joined to the time, commas become spaces and spaces collapse. The two tokens are
            // then swapped to give "2015/03/25 10:30am".
            String restoredTime = time.substring(STANDARD_DATE_TIME_4_SCHEME.length());
            restoredTime = restoredTime.toLowerCase(Locale.US).replace(" am", "am")
                    .replace(" pm", "pm").replace(",", " ").trim().replaceAll("\\s+", " ");
            String[] token = restoredTime.split(" ");
            time = token[1] + " " + token[0];
        } else if (time.startsWith(ENGLISH_DATE_TIME_1_SCHEME)) {
            // A named date only. After commas and periods are dropped, "March 5th, 2015" splits
            // into March, 5th and 2015. The month token gives 3, the other token is the day, and a
            // day of three or more characters loses its two-letter suffix, giving "2015/3/5
            // 00:00".
            String restoredTime = time.substring(ENGLISH_DATE_TIME_1_SCHEME.length());
            restoredTime = restoredTime.replace(",", "");
            restoredTime = restoredTime.replace(".", "");
            String[] token = restoredTime.split(" ");
            String day = "";
            String month = "";
            isAllDay = true;
            // Math.abs(i - 1) picks the other of the first two tokens: index 1 when the month is
            // at 0, and index 0 when it is at 1.
            for (int i = 0; i < 2; i++) {
                if (getMonth(token[i]) > 0) {
                    month = Integer.toString(getMonth(token[i]));
                    day = token[Math.abs(i - 1)];
                    if (day.length() >= 3) {
                        day = day.substring(0, day.length() - 2);
                    }
                    break;
                }
            }
            time = token[2] + "/" + month + "/" + day + " 00:00";
        } else if (time.startsWith(ENGLISH_DATE_TIME_2_SCHEME)) {
            // A date then a time. Commas are kept here, which getMonth tolerates after
            // abbreviations, and tokens from index 3 on are appended as the time. So "5 March 2015
            // 10:30 am" gives "2015/3/5 10:30 am".
            String restoredTime = time.substring(ENGLISH_DATE_TIME_2_SCHEME.length());
            String[] token = restoredTime.split(" ");
            String day = "";
            String month = "";

            for (int i = 0; i < 2; i++) {
                if (getMonth(token[i]) > 0) {
                    month = Integer.toString(getMonth(token[i]));
                    day = token[Math.abs(i - 1)];
                    if (day.length() >= 3) {
                        day = day.substring(0, day.length() - 2);
                    }
                    break;
                }
            }
            time = token[2] + "/" + month + "/" + day;
            StringBuffer sb = new StringBuffer(time);
            for (int i = 3; i < token.length; i++) {
                sb.append(' ');
                sb.append(token[i]);
            }
            time = sb.toString();
        } else if (time.startsWith(ENGLISH_DATE_TIME_3_SCHEME)) {
            time = englishDateTime3Scheme(time);
        } else if (time.startsWith(ENGLISH_DATE_TIME_4_SCHEME)) {
            // A keyword: a leading tomorrow moves the base time ahead one day (86,400,000 ms)
            // before its date is formatted.
            String restoredTime = time.substring(ENGLISH_DATE_TIME_4_SCHEME.length());
            String[] token = restoredTime.split(" ");
            if (restoredTime.toLowerCase(Locale.US).startsWith("tomorrow")) {
                mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24);
            }

            // A lone keyword carries no time: tonight becomes 8pm, while today or tomorrow becomes
            // an all-day entry at midnight. Otherwise the tokens after the keyword are appended,
            // so "today 3pm" gives the base date plus " 3pm".
            if (token.length == 1) {
                if (restoredTime.toLowerCase(Locale.US).startsWith("tonight")) {
                    time = dateFormat.format(mModifiedTime);
                    time += " 8pm";
                } else {
                    time = dateFormat.format(mModifiedTime);
                    time += " 00:00";
                    isAllDay = true;
                }
            } else {
                time = dateFormat.format(mModifiedTime);
                StringBuffer sb = new StringBuffer(time);
                for (int i = 1; i < token.length; i++) {
                    sb.append(' ');
                    sb.append(token[i]);
                }
                time = sb.toString();
            }
        } else if (time.startsWith(ENGLISH_DATE_TIME_5_SCHEME)) {
            time = englishDateTime5Scheme(time, dateFormat, dayFormat);
        } else if (time.startsWith(KOREAN_DATE_TIME_1_SCHEME)) {
            // A Korean date only: the year and month suffixes with their following space become
            // slashes and the day suffix is dropped. So "2015년 3월 25일" becomes "2015/3/25 00:00",
            // all-day.
            String restoredTime = time
                    .substring(KOREAN_DATE_TIME_1_SCHEME.length());
            restoredTime = restoredTime.replace("년 ", "/");
            restoredTime = restoredTime.replace("월 ", "/");
            restoredTime = restoredTime.replace("일", "");


            isAllDay = true;
            time = restoredTime + " 00:00";
        } else if (time.startsWith(KOREAN_DATE_TIME_2_SCHEME)) {
            // A Korean date and time: "2015년 3월 25일 14시30분" becomes "2015/3/25 14:30", because the
            // hour suffix turns into a colon and the minute suffix is removed.
            String restoredTime = time
                    .substring(KOREAN_DATE_TIME_2_SCHEME.length());
            restoredTime = restoredTime.replace("년 ", "/");
            restoredTime = restoredTime.replace("월 ", "/");
            restoredTime = restoredTime.replace("일 ", " ");
            restoredTime = restoredTime.replace("시", ":");
            restoredTime = restoredTime.replace("분", "");

            time = restoredTime;
        } else if (time.startsWith(KOREAN_DATE_TIME_3_SCHEME)) {
            String restoredTime = time
                    .substring(KOREAN_DATE_TIME_3_SCHEME.length());
            restoredTime = restoredTime.replace("년 ", "/");
            restoredTime = restoredTime.replace("월 ", "/");
            restoredTime = restoredTime.replace("일", " ");
            restoredTime = restoredTime.replace("시", ":");
            restoredTime = restoredTime.replace("분", "");
            // A time then a Korean date. After the same replacements, the year is taken as the
            // four characters before the first slash, and the text before it, minus one separator
            // character, is the time. For "14시30분 2015년 3월 25일" the slash is at 10, so index is 6,
            // the time is "14:30" and it moves after the date.
            int index = restoredTime.indexOf('/') - 4;
            time = restoredTime.substring(index, restoredTime.length()) + " "
                    + restoredTime.substring(0, index - 1);
        } else if (time.startsWith(KOREAN_DATE_TIME_4_SCHEME)) {
            // A date keyword. An hour suffix followed by a space becomes a colon first, so "14시
            // 30분" joins into "14:30". An hour with no minute is left ending in a colon, and
            // toDate completes it with 00.
            String restoredTime = time
                    .substring(KOREAN_DATE_TIME_4_SCHEME.length());
            restoredTime = restoredTime.replace("시 ", ":");
            restoredTime = restoredTime.replace("분", "");
            restoredTime = restoredTime.replace("시", ":");

            String[] token = restoredTime.split(" ");

            // A leading mTomorrow word advances the base time by one day.
            if (restoredTime.startsWith(ResourceString.mTomorrow)) {
                mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24);
            }

            if (token.length == 1) {
                time = dateFormat.format(mModifiedTime);
                time += " 00:00";
                isAllDay = true;
            } else {
                time = dateFormat.format(mModifiedTime);
                StringBuilder sb = new StringBuilder();
                sb.append(time);
                for (int i = 1; i < token.length; i++) {
                    sb.append(" ");
                    sb.append(token[i]);
                }
                time = sb.toString();
            }
        } else if (time.startsWith(KOREAN_DATE_TIME_5_SCHEME)) {
           time = koreanDateTime5Scheme(time, dateFormat, dayFormat);
        } else if (time.startsWith(KOREAN_DATE_TIME_6_SCHEME)) {
            // A time only: the same suffix handling as the keyword branch, with the base date in
            // front, so "9시" becomes the date followed by "9:".
            String restoredTime = time
                    .substring(KOREAN_DATE_TIME_6_SCHEME.length());
            restoredTime = restoredTime.replace("시 ", ":");
            restoredTime = restoredTime.replace("분", "");
            restoredTime = restoredTime.replace("시", ":");

            time = dateFormat.format(mModifiedTime) + " " + restoredTime;
        } else if (time.startsWith(WESTERN_DATE_TIME_1_SCHEME)) {
            isAllDay = true;
            time = westernDateTime1Scheme(time);
        } else if (time.startsWith(WESTERN_DATE_TIME_2_SCHEME)) {
            time = westernDateTime2Scheme(time);
        } else if (time.startsWith(WESTERN_DATE_TIME_3_SCHEME)) {
            time = westernDateTime3Scheme(time);
        } else if (time.startsWith(WESTERN_DATE_TIME_4_SCHEME)) {
            // Same rules as the English keyword branch, but the localized tomorrow and tonight
            // words are compared in US lowercase.
            String restoredTime = time.substring(WESTERN_DATE_TIME_4_SCHEME.length());
            String[] token = restoredTime.split(" ");
            if (restoredTime.toLowerCase(Locale.US).startsWith(ResourceString.mTomorrow.toLowerCase(Locale.US))) {
                mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24);
            }

            if (token.length == 1) {
                if (restoredTime.toLowerCase(Locale.US).startsWith(ResourceString.mTonight.toLowerCase(Locale.US))) {
                    time = dateFormat.format(mModifiedTime);
                    time += " 8pm";
                } else {
                    time = dateFormat.format(mModifiedTime);
                    time += " 00:00";
                    isAllDay = true;
                }
            } else {
                time = dateFormat.format(mModifiedTime);
                StringBuffer sb = new StringBuffer(time);
                for (int i = 1; i < token.length; i++) {
                    sb.append(' ');
                    sb.append(token[i]);
                }
                time = sb.toString();
            }
        } else if (time.startsWith(WESTERN_DATE_TIME_5_SCHEME)) {
            time = westernDateTime5Scheme(time, dateFormat, dayFormat);
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the link.
        mInternalURLSpan.setTimeString(time);
        mInternalURLSpan.setAllDay(isAllDay);
        text.setSpan(mInternalURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Handles time-first English dates. For example, tokens "10:30 am March 5 2015" find the month
     * at index 2, and the token after it, index 3, is the day "5". The last token is the year, and the
     * result is "2015/3/5 10:30 am".
     */
    @NonNull
    private static String englishDateTime3Scheme(String time) {
        time = time.substring(ENGLISH_DATE_TIME_3_SCHEME.length());
        String[] token = time.split(" ");
        String day = "";
        String month = "";

        // The search runs from the second-to-last token down to index 1, skipping the year at the
        // end and the time at the start.
        for (int i = token.length - 2; i > 0; i--) {
            if (getMonth(token[i]) > 0) {
                month = Integer.toString(getMonth(token[i]));
                // Uses the token after the month unless that token is the year, in which case it
                // uses the one before. For "10:30 am 5 March 2015" the month is at 3 and the day
                // comes from index 2.
                day = token[i + 1 < token.length - 1 ? i + 1 : i - 1];
                if (day.length() >= 3) {
                    day = day.substring(0, day.length() - 2);
                }
                break;
            }
        }
        time = token[token.length - 1] + "/" + month + "/" + day;
        StringBuffer sb = new StringBuffer(time);
        // The leading tokens (the token count minus the three date tokens) are the time, e.g.
        // "10:30" and "am", and are appended after the date.
        for (int i = 0; i < token.length - 3; i++) {
            sb.append(' ');
            sb.append(token[i]);
        }
        time = sb.toString();
        return time;
    }

    /**
     * Maps English month words to 1-12, or to -1 if none matches. Matching is exact and
     * case-sensitive, so "march" gives -1. Each month also takes its three-letter abbreviation,
     * alone or with a period or comma; May has only its full form, which is already three letters.
     */
    static int getMonth(String month) {
        int mon = -1;
        if (month.equals("January") || month.equals("Jan") || month.equals("Jan.") || month.equals("Jan,")) {
            mon = 1;
        } else if (month.equals("February") || month.equals("Feb") || month.equals("Feb.") || month.equals("Feb,")) {
            mon = 2;
        } else if (month.equals("March") || month.equals("Mar") || month.equals("Mar.") || month.equals("Mar,")) {
            mon = 3;
        } else if (month.equals("April") || month.equals("Apr") || month.equals("Apr.") || month.equals("Apr,")) {
            mon = 4;
        } else if (month.equals("May")) {
            mon = 5;
        } else if (month.equals("June") || month.equals("Jun") || month.equals("Jun.") || month.equals("Jun,")) {
            mon = 6;
        } else if (month.equals("July") || month.equals("Jul") || month.equals("Jul.") || month.equals("Jul,")) {
            mon = 7;
        } else if (month.equals("August") || month.equals("Aug") || month.equals("Aug.") || month.equals("Aug,")) {
            mon = 8;
        } else if (month.equals("September") || month.equals("Sep") || month.equals("Sep.")
                || month.equals("Sep,")) {
            mon = 9;
        } else if (month.equals("October") || month.equals("Oct") || month.equals("Oct.") || month.equals("Oct,")) {
            mon = 10;
        } else if (month.equals("November") || month.equals("Nov") || month.equals("Nov.")
                || month.equals("Nov,")) {
            mon = 11;
        } else if (month.equals("December") || month.equals("Dec") || month.equals("Dec.")
                || month.equals("Dec,")) {
            mon = 12;
        }
        return mon;
    }

    /**
     * A localized date only. It works like the English all-day branch but keeps commas and
     * periods, since ResourceString.getMonth accepts an abbreviation followed by either. The first
     * two tokens are the day and month in either order, the third is the year, and the result ends
     * in " 00:00".
     */
    @NonNull
    private static String westernDateTime1Scheme(String time) {
        String restoredTime = time.substring(WESTERN_DATE_TIME_1_SCHEME.length());
        String[] token = restoredTime.split(" ");
        String day = "";
        String month = "";
        for (int i = 0; i < 2; i++) {
            if (ResourceString.getMonth(token[i]) > 0) {
                month = Integer.toString(ResourceString.getMonth(token[i]));
                day = token[Math.abs(i - 1)];
                if (day.length() >= 3) {
                    day = day.substring(0, day.length() - 2);
                }
                break;
            }
        }
        time = token[2] + "/" + month + "/" + day + " 00:00";
        return time;
    }

    /**
     * Moves to the weekday's next occurrence from the base time, today included, by advancing
     * mModifiedTime. With today a Wednesday (index 3), "Friday" adds 2 days and "Monday" adds 1 -
     * 3 + 7 = 5 days; the same weekday adds none.
     */
    @NonNull
    private static String englishDateTime5Scheme(String time, SimpleDateFormat dateFormat,
            SimpleDateFormat dayFormat) {
        int dayIndex = -1;
        int weekIndex = -1;

        // dayFormat gives the default-locale short name; if no English weekday starts with it,
        // weekIndex stays at -1.
        String today = dayFormat.format(mModifiedTime);
        time = time.substring(ENGLISH_DATE_TIME_5_SCHEME.length());
        String[] token = time.split(" ");
        for (int i = 0; i < mArrDayOfWeek.length; i++) {
            if (token[0].toLowerCase(Locale.US).equals(mArrDayOfWeek[i])) {
                dayIndex = i;
            }
            if (mArrDayOfWeek[i].startsWith(today.toLowerCase(Locale.US))) {
                weekIndex = i;
            }
        }
        dayIndex -= weekIndex;

        if (dayIndex > 0) {
            // The offset is at most six days, 518,400,000 ms, so the int product stays within
            // range.
            mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24 * dayIndex);
        } else if (dayIndex < 0) {
            mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24 * (dayIndex + 7));
        }

        time = dateFormat.format(mModifiedTime);
        StringBuffer sb = new StringBuffer(time);
        // Day-part words pass token 2 on, and afternoon, evening and night also get "pm" attached.
        // So "Friday afternoon 3:15" gives the date plus "3:15pm", which toDate turns into 15:15.
        // Other forms append every token after the weekday.
        if (token[1].equalsIgnoreCase("morning")) {
            sb.append(' ');
            sb.append(token[2]);
            time = sb.toString();
        } else if (token[1].equalsIgnoreCase("afternoon") || token[1].equalsIgnoreCase("evening")
                || token[1].equalsIgnoreCase("night")) {
            sb.append(' ');
            sb.append(token[2]);
            sb.append("pm");
            time = sb.toString();
        } else {
            for (int i = 1; i < token.length; i++) {
                sb.append(' ');
                sb.append(token[i]);
            }
            time = sb.toString();
        }
        return time;
    }

    /**
     * A localized date then a time: the day and month in either order, then the year, then the
     * time tokens from index 3 appended. So tokens day, month, year, "10:30" give "year/month/day
     * 10:30".
     */
    @NonNull
    private static String westernDateTime2Scheme(String time) {
        String restoredTime = time.substring(WESTERN_DATE_TIME_2_SCHEME.length());
        String[] token = restoredTime.split(" ");
        String day = "";
        String month = "";
        for (int i = 0; i < 2; i++) {
            if (ResourceString.getMonth(token[i]) > 0) {
                month = Integer.toString(ResourceString.getMonth(token[i]));
                day = token[Math.abs(i - 1)];
                if (day.length() >= 3) {
                    day = day.substring(0, day.length() - 2);
                }
                break;
            }
        }
        time = token[2] + "/" + month + "/" + day;
        StringBuffer sb = new StringBuffer(time);
        for (int i = 3; i < token.length; i++) {
            sb.append(' ');
            sb.append(token[i]);
        }
        time = sb.toString();
        return time;
    }

    /**
     * A localized time then a date. The month is searched from the second-to-last token down to
     * index 1, the last token is taken as the year, and the leading token count minus three tokens
     * are appended as the time.
     */
    @NonNull
    private static String westernDateTime3Scheme(String time) {
        String restoredTime = time.substring(WESTERN_DATE_TIME_3_SCHEME.length());
        String[] token = restoredTime.split(" ");
        String day = "";
        String month = "";

        for (int i = token.length - 2; i > 0; i--) {
            if (ResourceString.getMonth(token[i]) > 0) {
                month = ResourceString.getMonth(token[i]) + "";
                day = token[Math.abs(i - token.length)];
                if (day.length() >= 3) {
                    day = day.substring(0, day.length() - 2);
                }
                break;
            }
        }
        time = token[token.length - 1] + "/" + month + "/" + day;
        StringBuffer sb = new StringBuffer(time);
        for (int i = 0; i < token.length - 3; i++) {
            sb.append(' ');
            sb.append(token[i]);
        }
        time = sb.toString();
        return time;
    }

    /**
     * Uses the same weekday arithmetic as englishDateTime5Scheme, after getEnglishWeekDay turns
     * the localized weekday in token 0 into its English name. The day-part words are the localized
     * resource words, compared ignoring case.
     */
    @NonNull
    private static String westernDateTime5Scheme(String time, SimpleDateFormat dateFormat,
            SimpleDateFormat dayFormat) {
        int dayIndex = -1;
        int weekIndex = -1;

        String today = dayFormat.format(mModifiedTime);
        String restoredTime = time.substring(WESTERN_DATE_TIME_5_SCHEME.length());
        String[] token = restoredTime.split(" ");
        token[0] = ResourceString.getEnglishWeekDay(token[0]);
        for (int i = 0; i < mArrDayOfWeek.length; i++) {
            if (token[0].toLowerCase(Locale.US).equals(mArrDayOfWeek[i])) {
                dayIndex = i;
            }
            if (mArrDayOfWeek[i].startsWith(today.toLowerCase(Locale.US))) {
                weekIndex = i;
            }
        }

        dayIndex -= weekIndex;

        if (dayIndex > 0) {
            mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24 * dayIndex);
        } else if (dayIndex < 0) {
            mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24 * (dayIndex + 7));
        }
        time = dateFormat.format(mModifiedTime);
        if (token[1].equalsIgnoreCase(ResourceString.mMorning)) {
            time = time + " " + token[2];
        } else if (token[1].equalsIgnoreCase(ResourceString.mAfternoon)
                || token[1].equalsIgnoreCase(ResourceString.mEvening)
                || token[1].equalsIgnoreCase(ResourceString.mNight)) {
            time = time + " " + token[2] + "pm";
        } else {
            StringBuffer sb = new StringBuffer(time);
            for (int i = 1; i < token.length; i++) {
                sb.append(' ');
                sb.append(token[i]);
            }
            time = sb.toString();
        }
        return time;
    }

    /**
     * Handles Korean day-part phrases with or without a leading weekday. The hour marker with a
     * following space becomes a colon, the minute marker is removed, and any remaining hour marker
     * is removed. An hour without minutes is therefore left as a bare number, which toDate
     * completes with ":00".
     */
    @NonNull
    private static String koreanDateTime5Scheme(String time, SimpleDateFormat dateFormat,
            SimpleDateFormat dayFormat) {
        int dayIndex = -1;
        int weekIndex = -1;

        String today = dayFormat.format(mModifiedTime);
        String restoredTime = time.substring(KOREAN_DATE_TIME_5_SCHEME.length());
        restoredTime = restoredTime.replace(ResourceString.mHour + " ", ":");
        restoredTime = restoredTime.replace(ResourceString.mMinute, "");
        restoredTime = restoredTime.replace(ResourceString.mHour, "");
        String[] token = restoredTime.split(" ");

        String englishWeek = ResourceString.getEnglishWeekDay(token[0]);
        String korTime;
        // The time tokens follow the keyword, which comes after the weekday when one is given.
        int first = 1;
        // getEnglishWeekDay returns its input unchanged when the token is not a weekday. A changed
        // value therefore means token 0 was a weekday and the day-part word is token 1; the base
        // time then moves to that weekday's next occurrence, as in englishDateTime5Scheme.
        if (!token[0].equals(englishWeek)) {
            korTime = token[1];
            first = 2;
            for (int i = 0; i < mArrDayOfWeek.length; i++) {
                if (englishWeek.toLowerCase(Locale.US).equals(mArrDayOfWeek[i])) {
                    dayIndex = i;
                }
                if (mArrDayOfWeek[i].startsWith(today.toLowerCase(Locale.US))) {
                    weekIndex = i;
                }
            }

            dayIndex -= weekIndex;

            if (dayIndex > 0) {
                mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24 * dayIndex);
            } else if (dayIndex < 0) {
                mModifiedTime = mModifiedTime + (1000 * 60 * 60 * 24 * (dayIndex + 7));
            }
        } else {
            korTime = token[0];
        }
        time = dateFormat.format(mModifiedTime);
        // Morning-type words keep the time tokens as they are. Afternoon, evening and tonight
        // words get " pm" appended, which toDate uses to add 12 to the hour.
        if (korTime.equals(ResourceString.mMorning)
                || korTime.equals(ResourceString.mKrMorning2)
                || korTime.equals(ResourceString.mKrMorning3)) {
            StringBuffer sb = new StringBuffer(time);
            for (int i = first; i < token.length; i++) {
                sb.append(' ');
                sb.append(token[i]);
            }
            time = sb.toString();
        } else if (korTime.equals(ResourceString.mAfternoon)
                || korTime.equals(ResourceString.mEvening)
                || korTime.equals(ResourceString.mTonight)) {
            for (int i = first; i < token.length; i++) {
                time = time + " " + token[i];
            }
            time += " pm";
        }
        return time;
    }

    /**
     * Collects spans whose hypertext type shares a bit with hyperType and whose start or end lies
     * in [start, end], both ends included. For a match over 10-20, a span over 5-12 is returned
     * because of its end, while a span over 5-25 has neither end inside and is not returned.
     */
    private static ArrayList<SpenTextSpan> getHyperSpans(int start, int end,
            int hyperType,
            ArrayList<SpenTextSpan> arrTextSpan) {
        ArrayList<SpenTextSpan> arrResultSpan = new ArrayList<SpenTextSpan>();

        for (SpenTextSpan sp : arrTextSpan) {
            if ((sp.getHypertextType() & hyperType) != 0) {
                int startValue = sp.getStart();
                int endValue = sp.getEnd();
                if (start <= startValue && startValue <= end) {
                    arrResultSpan.add(sp);
                } else if (start <= endValue && endValue <= end) {
                    arrResultSpan.add(sp);
                }
            }
        }
        return arrResultSpan;
    }
}
