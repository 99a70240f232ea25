/*
 * Finds dates and times in a Spannable with regular expressions and records each one as a
 * date-time hyperlink span in a list the caller owns. On its first call, and whenever the device
 * language changes, addLinks rebuilds the localized patterns. It does this through
 * setWesternDateTimeFormat, which runs ResourceString.init to load month, weekday and keyword
 * words from string resources and compiles patterns from them. addLinks then runs each pattern for
 * the active language through gatherLinks, tagging every match with a date-time type number, and
 * pruneOverlaps keeps one match per overlapping region. Existing hyperlink spans that collide with
 * a kept match are removed from the list before the new spans are appended. The patterns and the
 * cached language code are static, so every caller shares them.
 */
package com.samsung.android.sdk.pen.engine.hyperlink;

import android.content.Context;
import android.text.Spannable;

import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static; the class holds no per-instance state.
 */
public class DateTimeLinkify {
    /**
     * addLinks tests the literal 16 rather than this constant, and the same value is the first
     * argument of each SpenTextSpan it creates.
     */
    public static final int DATE_TIME = 16;
    /**
     * Language code the localized patterns were last built for; null until the first addLinks
     * call, which forces the first build.
     */
    private static String mLanguage = null;
    /**
     * Joins a date and a time: one space or comma followed by at most one more space, so ", " and
     * two spaces match but three spaces do not.
     */
    private static final String SEPERATOR_FORMAT = "[ \\,][ ]?";
    /**
     * Years 1800 to 2199; 2024 matches as "20" plus two digits, while 2250 does not.
     */
    private static final String STANDARD_YEAR_FORMAT = "(18|19|20|21)\\d{2}";
    /**
     * Month 1-12 with or without a leading zero; the two-digit 10-12 branch is tried first, so
     * "12" is not cut short to "1".
     */
    private static final String STANDARD_MONTH_FORMAT = "([1][0-2]|[1-9]|[0][1-9])";
    /**
     * Day 1-31 with an optional leading zero; no month-specific limit applies, so 31 is accepted
     * after any month.
     */
    private static final String STANDARD_DAY_FORMAT = "([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])";
    /**
     * Slash, hyphen or dot; each separator is matched on its own, so "2024/05-13" is also
     * accepted.
     */
    private static final String DATE_SEPERATOR = "(\\/|\\-|\\.)";
    /**
     * Three time shapes: hour 13-24 with colon and minutes ("14:30"), hour 00-19 or 1-9 directly
     * or after one space followed by am/pm in any case ("9 pm"), or an hour with colon, minutes
     * and optional am/pm ("12:15 PM"). Minutes accept 00-59 or a single digit 1-9.
     */
    private static final String STANDARD_TIME_FORMAT = "(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))";
    /**
     * Hour 00-24 followed by one escaped character, then an optional space and optional minutes
     * 00-59 or 1-9 followed by a second escaped character.
     */
    private static final String KOREAN_TIME_FORMAT = "((([0-1][0-9]|[1-9]|([2][0-4]))\uc2dc)[ ]?(([0-5][0-9]|[1-9])\ubd84)?)";
    /**
     * Only the first letter may be either case, so "Today" and "today" match but "TODAY" does not.
     */
    private static final String ENGLISH_DATE_KEYWORD_FORMAT = "([tT](onight|oday|omorrow))";
    private static final String ENGLISH_DAY_KEYWORD_FORMAT = "(([sS](unday|aterday))|([mM]onday)|([tT](uesday|hursday))|([wW]ednesday)|([fF]riday))";
    /**
     * A part-of-day word and an hour:minute limited to that part of the day: morning 6-11,
     * afternoon 12 or 1-5, evening 6-10, night 8-12. "evening 7:30" matches; "evening 11:00" does
     * not.
     */
    private static final String ENGLISH_TIME_KEYWORD_FORMAT = "((([mM]orning) ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))|(([aA]fternoon) ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))|(([eE]vening) ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))|(([nN]ight) ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))";
    /**
     * Day before month name, with day limits per month: 31 for January, March, May, July, August,
     * October and December, 30 for April, June, September and November, and 28 for February. Days
     * may carry an ordinal suffix, and abbreviations an optional dot or comma. "29 February" is
     * accepted only when a lookahead sees a space and a leap year: a century divisible by 400 such
     * as 2000, or a non-00 year whose last two digits divide by 4, such as 2024. 1900 and 2023
     * fail.
     */
    private static final String ENGLISH_DAY_MONTH_FORMAT = "((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (February|Feb[\\.\\,]?)|29(th)? (February|Feb[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
    /**
     * Same day limits and leap-year lookahead as ENGLISH_DAY_MONTH_FORMAT with the month first,
     * e.g. "March 31st" or "Feb 29 2024"; the abbreviation for September is "Sep".
     */
    private static final String ENGLISH_MONTH_DAY_FORMAT = "(((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(February|Feb[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(February|Feb[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
    // Localized formats, built from string resources in setWesternDateTimeFormat
    private static String WESTERN_DAY_MONTH_FORMAT;
    private static String WESTERN_MONTH_DAY_FORMAT;
    private static String WESTERN_DATE_KEYWORD_FORMAT;
    private static String WESTERN_DAY_KEYWORD_FORMAT;
    private static String WESTERN_TIME_KEYWORD_FORMAT;
    /**
     * Year, month and day digits, each followed by a Korean unit character and separated by single
     * spaces, with the same numeric ranges as the standard formats.
     */
    private static final String KOREAN_DATE_FORMAT = "(18|19|20|21)\\d{2}년 ([1][0-2]|[1-9]|[0][1-9])월 ([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])일";
    /**
     * These three Korean keyword formats stay null until ResourceString.init fills them from
     * string resources.
     */
    private static String KOREAN_TIME_KEYWORD_FORMAT = null;
    private static String KOREAN_DATE_KEYWORD_FORMAT = null;
    private static String KOREAN_DAY_KEYWORD_FORMAT = null;
    /**
     * Numeric date in three orders: year-month-day, month-day-year and day-month-year, e.g.
     * "2024.05.13", "05/13/2024" and "13-05-2024". All three branches get the same type 1, so an
     * ambiguous "05/06/2024" is not resolved here.
     */
    public static final Pattern STANDARD_ONLY_DATE_PATTERN = Pattern.compile(String.valueOf(new StringBuilder("(((18|19|20|21)\\d{2}" + DATE_SEPERATOR + "([1][0-2]|[1-9]|[0][1-9])" + DATE_SEPERATOR + "([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9]))|(([1][0-2]|[1-9]|[0][1-9])" + DATE_SEPERATOR + "([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])" + DATE_SEPERATOR + "(18|19|20|21)\\d{2})|(([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])" + DATE_SEPERATOR + "([1][0-2]|[1-9]|[0][1-9])" + DATE_SEPERATOR + "(18|19|20|21)\\d{2}))")));
    /**
     * Also matches the time inside longer date-time text; for "2024-05-13 14:30" this gives
     * [11,16), which pruneOverlaps drops in favour of the longer match.
     */
    public static final Pattern STANDARD_ONLY_TIME_PATTERN = Pattern.compile(String.valueOf(new StringBuilder(STANDARD_TIME_FORMAT)));
    /**
     * A numeric date in any of the three orders, then the separator and a time, e.g. "2024-05-13
     * 14:30".
     */
    public static final Pattern STANDARD_DATE_TIME_PATTERN = Pattern.compile("((" + STANDARD_YEAR_FORMAT + DATE_SEPERATOR + STANDARD_MONTH_FORMAT + DATE_SEPERATOR + STANDARD_DAY_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")|(" + STANDARD_MONTH_FORMAT + DATE_SEPERATOR + STANDARD_DAY_FORMAT + DATE_SEPERATOR + STANDARD_YEAR_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")|(" + STANDARD_DAY_FORMAT + DATE_SEPERATOR + STANDARD_MONTH_FORMAT + DATE_SEPERATOR + STANDARD_YEAR_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + "))");
    /**
     * Time first, then a numeric date, e.g. "9 pm, 05/13/2024".
     */
    public static final Pattern STANDARD_TIME_DATE_PATTERN = Pattern.compile("((" + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + STANDARD_YEAR_FORMAT + DATE_SEPERATOR + STANDARD_MONTH_FORMAT + DATE_SEPERATOR + STANDARD_DAY_FORMAT + ")|(" + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + STANDARD_MONTH_FORMAT + DATE_SEPERATOR + STANDARD_DAY_FORMAT + DATE_SEPERATOR + STANDARD_YEAR_FORMAT + ")|(" + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + STANDARD_DAY_FORMAT + DATE_SEPERATOR + STANDARD_MONTH_FORMAT + DATE_SEPERATOR + STANDARD_YEAR_FORMAT + "))");
    /**
     * A named-month date followed by a space and a year 1800-2199, e.g. "March 31st 2024" or "29
     * Feb 2024".
     */
    public static final Pattern ENGLISH_ONLY_DATE_PATTERN = Pattern.compile("((" + ENGLISH_MONTH_DAY_FORMAT + "|" + ENGLISH_DAY_MONTH_FORMAT + ") " + STANDARD_YEAR_FORMAT + ")");
    public static final Pattern ENGLISH_DATE_TIME_PATTERN = Pattern.compile("((" + ENGLISH_MONTH_DAY_FORMAT + "|" + ENGLISH_DAY_MONTH_FORMAT + ") " + STANDARD_YEAR_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")");
    public static final Pattern ENGLISH_TIME_DATE_PATTERN = Pattern.compile("(" + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + "(" + ENGLISH_MONTH_DAY_FORMAT + "|" + ENGLISH_DAY_MONTH_FORMAT + ") " + STANDARD_YEAR_FORMAT + ")");
    /**
     * A date keyword alone or followed by the separator and a time, e.g. "Today" or "tomorrow 9
     * pm".
     */
    public static final Pattern ENGLISH_DATE_KEYWORD_PATTERN = Pattern.compile(String.valueOf(new StringBuilder(ENGLISH_DATE_KEYWORD_FORMAT).insert(0, "(") + "(" + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")?)"));
    /**
     * A weekday, then either a standard time or a part-of-day phrase, e.g. "Friday 14:30" or
     * "Sunday morning 9:15"; a weekday alone does not match.
     */
    public static final Pattern ENGLISH_TIME_KEYWORD_PATTERN = Pattern.compile("(" + ENGLISH_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + "(" + STANDARD_TIME_FORMAT + "|" + ENGLISH_TIME_KEYWORD_FORMAT + "))");
    public static final Pattern KOREAN_ONLY_DATE_PATTERN = Pattern.compile("(" + KOREAN_DATE_FORMAT + ")");
    /**
     * Korean date, then the separator and either a Korean-style time or a standard time.
     */
    public static final Pattern KOREAN_DATE_TIME_PATTERN = Pattern.compile("(" + KOREAN_DATE_FORMAT + SEPERATOR_FORMAT + "(" + KOREAN_TIME_FORMAT + "|" + STANDARD_TIME_FORMAT + "))");
    public static final Pattern KOREAN_TIME_DATE_PATTERN = Pattern.compile("((" + KOREAN_TIME_FORMAT + "|" + STANDARD_TIME_FORMAT + ")" + SEPERATOR_FORMAT + KOREAN_DATE_FORMAT + ")");
    /**
     * This is compiled during class initialization, while the Korean keyword formats are still
     * null; ResourceString.init recompiles it once they are set.
     */
    public static Pattern KOREAN_TIME_KEYWORD_PATTERN = Pattern.compile("((" + KOREAN_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")|((" + KOREAN_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + ")?" + KOREAN_TIME_KEYWORD_FORMAT + ")|(" + KOREAN_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + KOREAN_TIME_FORMAT + "))");
    /**
     * Null until ResourceString.init compiles it; addLinks reaches it only after its first call
     * has run setWesternDateTimeFormat, which runs init.
     */
    public static Pattern KOREAN_DATE_KEYWORD_PATTERN = null;
    public static final Pattern KOREAN_ONLY_TIME_PATTERN = Pattern.compile("(" + KOREAN_TIME_FORMAT + ")");
    /**
     * The five WESTERN patterns are null until setWesternDateTimeFormat compiles them, and
     * addLinks gathers them only for the "fr" language code.
     */
    public static Pattern WESTERN_ONLY_DATE_PATTERN;
    public static Pattern WESTERN_DATE_TIME_PATTERN;
    public static Pattern WESTERN_TIME_DATE_PATTERN;
    public static Pattern WESTERN_DATE_KEYWORD_PATTERN = null;
    public static Pattern WESTERN_TIME_KEYWORD_PATTERN = null;

    /**
     * Adds one date-time SpenTextSpan to arrSpans for each non-overlapping date or time found in
     * spannable and returns whether any span was added. Only the 16 bit of mask enables matching;
     * any other nonzero mask still refreshes the language cache and then returns false. arrSpans
     * is edited in place: colliding hyperlink spans are removed first, then the new spans are
     * appended.
     */
    public static final boolean addLinks(Spannable spannable, int mask, Context context, ArrayList<SpenTextSpan> arrSpans) {
        if (mask == 0) {
            return false;
        }
        // Patterns are rebuilt only when the configuration language differs from the cached code,
        // for example after switching from en to fr. mLanguage is updated only after the rebuild
        // has finished.
        if (mLanguage == null || !mLanguage.equals(context.getResources().getConfiguration().locale.getLanguage())) {
            setWesternDateTimeFormat(context);
            mLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
        ArrayList<DateLinkSpec> dateLinks = new ArrayList();
        // Numeric and English patterns run whatever the language. Each call appends raw matches
        // that may overlap, tagged with the number later passed to setDateTimeType. Matches with
        // the same start and end keep this gathering order through the stable sort, and
        // pruneOverlaps keeps the first, so the earlier-gathered type wins.
        if ((mask & 16) != 0) {
            gatherLinks(dateLinks, spannable, STANDARD_ONLY_DATE_PATTERN, 1);
            gatherLinks(dateLinks, spannable, STANDARD_ONLY_TIME_PATTERN, 2);
            gatherLinks(dateLinks, spannable, STANDARD_DATE_TIME_PATTERN, 3);
            gatherLinks(dateLinks, spannable, STANDARD_TIME_DATE_PATTERN, 4);
            gatherLinks(dateLinks, spannable, ENGLISH_ONLY_DATE_PATTERN, 5);
            gatherLinks(dateLinks, spannable, ENGLISH_DATE_TIME_PATTERN, 6);
            // Type 8 is SpenTextSpan's English time-date type.
            gatherLinks(dateLinks, spannable, ENGLISH_TIME_DATE_PATTERN, 8);
            gatherLinks(dateLinks, spannable, ENGLISH_DATE_KEYWORD_PATTERN, 9);
            gatherLinks(dateLinks, spannable, ENGLISH_TIME_KEYWORD_PATTERN, 10);
            // cs, da, de and es add nothing beyond the shared patterns, and fr adds the Western
            // set. Of the remaining codes only Korean adds the Korean set; every code listed in
            // the else-if fails its final Korean equality test anyway.
            if (!"cs".equals(mLanguage) && !"da".equals(mLanguage) && !"de".equals(mLanguage) && !"es".equals(mLanguage)) {
                if ("fr".equals(mLanguage)) {
                    gatherLinks(dateLinks, spannable, WESTERN_ONLY_DATE_PATTERN, 17);
                    gatherLinks(dateLinks, spannable, WESTERN_DATE_TIME_PATTERN, 18);
                    gatherLinks(dateLinks, spannable, WESTERN_TIME_DATE_PATTERN, 19);
                    gatherLinks(dateLinks, spannable, WESTERN_DATE_KEYWORD_PATTERN, 20);
                    gatherLinks(dateLinks, spannable, WESTERN_TIME_KEYWORD_PATTERN, 21);
                } else if (!"hr".equals(mLanguage) && !"it".equals(mLanguage) && !"lv".equals(mLanguage) && !"lt".equals(mLanguage) && !"hu".equals(mLanguage) && !"nl".equals(mLanguage) && !"pl".equals(mLanguage)
                        && !"pt".equals(mLanguage) && !"ro".equals(mLanguage) && !"sk".equals(mLanguage) && !"sl".equals(mLanguage) && !"fi".equals(mLanguage) && !"sv".equals(mLanguage) && !"tr".equals(mLanguage)
                        && !"el".equals(mLanguage) && !"bg".equals(mLanguage) && !"ru".equals(mLanguage) && !"sr".equals(mLanguage) && !"uk".equals(mLanguage)
                        && mLanguage.equals(Locale.KOREAN.getLanguage())) {
                    gatherLinks(dateLinks, spannable, KOREAN_ONLY_DATE_PATTERN, 11);
                    gatherLinks(dateLinks, spannable, KOREAN_DATE_TIME_PATTERN, 13);
                    gatherLinks(dateLinks, spannable, KOREAN_TIME_DATE_PATTERN, 14);
                    gatherLinks(dateLinks, spannable, KOREAN_DATE_KEYWORD_PATTERN, 15);
                    gatherLinks(dateLinks, spannable, KOREAN_TIME_KEYWORD_PATTERN, 16);
                    gatherLinks(dateLinks, spannable, KOREAN_ONLY_TIME_PATTERN, 12);
                }
            }
        }
        // Leaves the matches sorted by position with overlapping neighbours removed, so each
        // date-time region yields one span.
        pruneOverlaps(dateLinks);
        if (dateLinks.size() == 0) {
            return false;
        }
        // This first pass only removes spans. All clearing finishes before any span is added, so a
        // new span (hypertext type 5, which shares bit 1 with the mask 3) is never removed by a
        // later match.
        for (DateLinkSpec dateLinkSpec : dateLinks) {
            int tempSpanStart = dateLinkSpec.mStart;
            int tempSpanEnd = dateLinkSpec.mEnd;
            // The candidates are spans whose hypertext type shares a bit with 3 and whose start or
            // end lies inside the match.
            ArrayList<SpenTextSpan> tempHyperSpans = getHyperSpans(tempSpanStart, tempSpanEnd, 3, arrSpans);
            int j = tempHyperSpans.size() - 1;
            while (j >= 0) {
                int start = tempHyperSpans.get(j).getStart();
                int end = tempHyperSpans.get(j).getEnd();
                // An existing span that starts inside the match, or one that contains the match's
                // start, is removed from arrSpans. The loop walks backward over a separate list, so
                // removing items from arrSpans does not disturb it.
                if (tempSpanStart <= start && start <= tempSpanEnd) {
                    arrSpans.remove(tempHyperSpans.get(j));
                } else if (start <= tempSpanStart && tempSpanStart <= end) {
                    arrSpans.remove(tempHyperSpans.get(j));
                }
                j--;
            }
        }
        for (DateLinkSpec dateLinkSpec2 : dateLinks) {
            SpenTextSpan dateTimeSpan = new SpenTextSpan(16, dateLinkSpec2.mStart, dateLinkSpec2.mEnd, 2);
            dateTimeSpan.setHypertextType(5);
            // mType is the number passed with the pattern to gatherLinks, e.g. 3 for a numeric
            // date followed by a time.
            dateTimeSpan.setDateTimeType(dateLinkSpec2.mType);
            arrSpans.add(dateTimeSpan);
        }
        return true;
    }

    /**
     * Appends one DateLinkSpec per match of pattern in s, scanning left to right. The matcher
     * resumes after each match, so one pattern never gives overlapping entries, though different
     * patterns can.
     */
    private static final void gatherLinks(ArrayList<DateLinkSpec> links, Spannable s, Pattern pattern, int dateTimeType) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            DateLinkSpec spec = new DateLinkSpec();
            spec.mType = dateTimeType;
            // Matcher.end is exclusive, so "14:30" found at index 0 is recorded as start 0, end 5.
            spec.mStart = m.start();
            spec.mEnd = m.end();
            links.add(spec);
        }
    }

    /**
     * Returns the spans whose hypertext type has any bit of hyperTextType and whose start or end
     * lies within start..end, with both bounds inclusive. A span that begins before start and ends
     * after end is not returned. The result is a new list, so the caller can remove items from
     * spans while walking it.
     */
    private static ArrayList<SpenTextSpan> getHyperSpans(int start, int end, int hyperTextType, ArrayList<SpenTextSpan> spans) {
        ArrayList<SpenTextSpan> results = new ArrayList();
        for (SpenTextSpan span : spans) {
            // With hyperTextType 3, spans of type 1, 2, 3 or 5 pass and a span of type 4 does not.
            if ((span.getHypertextType() & hyperTextType) != 0) {
                int spanStart = span.getStart();
                int spanEnd = span.getEnd();
                if (start <= spanStart && spanStart <= end) {
                    results.add(span);
                } else if (start <= spanEnd && spanEnd <= end) {
                    results.add(span);
                }
            }
        }
        return results;
    }

    private static final void pruneOverlaps(ArrayList<DateLinkSpec> links) {
        // Sorts by start ascending and, for equal starts, by end descending, so the longest match
        // at a position comes first: [0,16) sorts before [0,10).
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
        // Each entry is compared only with its next neighbour. After a removal i stays put, so the
        // survivor is compared with its new neighbour.
        int len = links.size();
        int i = 0;
        while (i < len - 1) {
            int remove;
            DateLinkSpec a = links.get(i);
            DateLinkSpec b = links.get(i + 1);
            // Ranges that only touch, such as [0,5) and [5,9), count as not overlapping because
            // ends are exclusive, and both are kept.
            if (a.mStart > b.mStart || a.mEnd <= b.mStart) {
                remove = -1;
            } else if (b.mEnd <= a.mEnd) {
                remove = i + 1;
            } else if (a.mEnd - a.mStart > b.mEnd - b.mStart) {
                remove = i + 1;
            } else if (a.mEnd - a.mStart < b.mEnd - b.mStart) {
                remove = i;
            } else {
                remove = -1;
            }
            if (remove != -1) {
                links.remove(remove);
                len--;
            } else {
                i++;
            }
        }
    }

    /**
     * Runs ResourceString.init first, because every format below reads its fields, then rebuilds
     * the Western format strings and compiles the five WESTERN patterns. init also recompiles the
     * two Korean keyword patterns. addLinks calls this on first use and on each language change.
     */
    private static void setWesternDateTimeFormat(Context context) {
        ResourceString.init(context);
        String mM01 = ResourceString.mMonth01;
        String mM02 = ResourceString.mMonth02;
        String mM03 = ResourceString.mMonth03;
        String mM04 = ResourceString.mMonth04;
        String mM05 = ResourceString.mMonth05;
        String mM06 = ResourceString.mMonth06;
        String mM07 = ResourceString.mMonth07;
        String mM08 = ResourceString.mMonth08;
        String mM09 = ResourceString.mMonth09;
        String mM10 = ResourceString.mMonth10;
        String mM11 = ResourceString.mMonth11;
        String mM12 = ResourceString.mMonth12;
        String mM01_abb = ResourceString.mMonth01_abb;
        String mM02_abb = ResourceString.mMonth02_abb;
        String mM03_abb = ResourceString.mMonth03_abb;
        String mM04_abb = ResourceString.mMonth04_abb;
        String mM05_abb = ResourceString.mMonth05_abb;
        String mM06_abb = ResourceString.mMonth06_abb;
        String mM07_abb = ResourceString.mMonth07_abb;
        String mM08_abb = ResourceString.mMonth08_abb;
        String mM09_abb = ResourceString.mMonth09_abb;
        String mM10_abb = ResourceString.mMonth10_abb;
        String mM11_abb = ResourceString.mMonth11_abb;
        String mM12_abb = ResourceString.mMonth12_abb;
        // Same month-length and leap-year rules as ENGLISH_MONTH_DAY_FORMAT, using the localized
        // words: months 01, 03, 05, 07, 08, 10 and 12 allow 31 days, and 04, 06, 09 and 11 allow
        // 30. The ordinal suffixes stay English, and resource words are joined into the pattern
        // unquoted, so any regex metacharacter in a translation acts as pattern syntax.
        WESTERN_MONTH_DAY_FORMAT = "(((" + mM01 + "|" + mM07 + "|" + mM03 + "|" + mM05 + "|" + mM08 + "|" + mM10 + "|" + mM12 + ")|((" + mM01_abb + "|" + mM07_abb + "|" + mM03_abb + "|" + mM05_abb + "|" + mM08_abb + "|" + mM10_abb + "|" + mM12_abb + ")[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((" + mM04 + "|" + mM06 + "|" + mM09 + "|" + mM11 + ")|((" + mM04_abb + "|" + mM06_abb + "|" + mM09_abb + "|" + mM11_abb + ")[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(" + mM02 + "|" + mM02_abb + "[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(" + mM02 + "|" + mM02_abb + "[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
        WESTERN_DAY_MONTH_FORMAT = "((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((" + mM01 + "|" + mM07 + "|" + mM03 + "|" + mM05 + "|" + mM08 + "|" + mM10 + "|" + mM12 + ")|((" + mM01_abb + "|" + mM07_abb + "|" + mM03_abb + "|" + mM05_abb + "|" + mM08_abb + "|" + mM10_abb + "|" + mM12_abb + ")[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((" + mM04 + "|" + mM06 + "|" + mM09 + "|" + mM11 + ")|((" + mM04_abb + "|" + mM06_abb + "|" + mM09_abb + "|" + mM11_abb + ")[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (" + mM02 + "|" + mM02_abb + "[\\.\\,]?)|29(th)? (" + mM02 + "|" + mM02_abb + "[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
        // Adds copies lower-cased with Locale.US, so a capitalized resource word such as "Today"
        // also matches "today".
        WESTERN_DATE_KEYWORD_FORMAT = "((" + ResourceString.mTonight + "|" + ResourceString.mToday + "|" + ResourceString.mTomorrow + "|" + ResourceString.mTonight.toLowerCase(Locale.US) + "|" + ResourceString.mToday.toLowerCase(Locale.US) + "|" + ResourceString.mTomorrow.toLowerCase(Locale.US) + "))";
        // This group matches one of the seven day words, so a day word must come before the
        // separator and time.
        WESTERN_DAY_KEYWORD_FORMAT = "((" + ResourceString.mDay01 + "|" + ResourceString.mDay02 + "|" + ResourceString.mDay03 + "|" + ResourceString.mDay04 + "|" + ResourceString.mDay05 + "|" + ResourceString.mDay06 + "|" + ResourceString.mDay07 + "))";
        // Localized parts of the day with the same hour ranges as ENGLISH_TIME_KEYWORD_FORMAT.
        WESTERN_TIME_KEYWORD_FORMAT = "(((" + ResourceString.mMorning + "|" + ResourceString.mMorning.toLowerCase(Locale.US) + ") ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))|((" + ResourceString.mAfternoon + "|" + ResourceString.mAfternoon.toLowerCase(Locale.US) + ") ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))|((" + ResourceString.mEvening + "|" + ResourceString.mEvening.toLowerCase(Locale.US) + ") ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))|((" + ResourceString.mNight + "|" + ResourceString.mNight.toLowerCase(Locale.US) + ") ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))";
        // As in the English date patterns, a space and a year 1800-2199 must follow the day and
        // month.
        WESTERN_ONLY_DATE_PATTERN = Pattern.compile("((" + WESTERN_MONTH_DAY_FORMAT + "|" + WESTERN_DAY_MONTH_FORMAT + ") (18|19|20|21)\\d{2})");
        WESTERN_DATE_TIME_PATTERN = Pattern.compile("((" + WESTERN_MONTH_DAY_FORMAT + "|" + WESTERN_DAY_MONTH_FORMAT + ") (18|19|20|21)\\d{2}" + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")");
        WESTERN_TIME_DATE_PATTERN = Pattern.compile("(" + STANDARD_TIME_FORMAT + SEPERATOR_FORMAT + "(" + WESTERN_MONTH_DAY_FORMAT + "|" + WESTERN_DAY_MONTH_FORMAT + ") (18|19|20|21)\\d{2})");
        WESTERN_DATE_KEYWORD_PATTERN = Pattern.compile("(" + WESTERN_DATE_KEYWORD_FORMAT + "(" + SEPERATOR_FORMAT + STANDARD_TIME_FORMAT + ")?)");
        WESTERN_TIME_KEYWORD_PATTERN = Pattern.compile("(" + WESTERN_DAY_KEYWORD_FORMAT + SEPERATOR_FORMAT + "(" + STANDARD_TIME_FORMAT + "|" + WESTERN_TIME_KEYWORD_FORMAT + "))");
    }

    /**
     * Static holder for localized words read from string resources. The fields are null until init
     * runs and are overwritten on every call, so they follow the context's current locale.
     */
    static class ResourceString {
        static String mAfternoon;
        static String mDay01;
        static String mDay01_abb;
        static String mDay02;
        static String mDay02_abb;
        static String mDay03;
        static String mDay03_abb;
        static String mDay04;
        static String mDay04_abb;
        static String mDay05;
        static String mDay05_abb;
        static String mDay06;
        static String mDay06_abb;
        static String mDay07;
        static String mDay07_abb;
        static String mDayFormat;
        static String mEvening;
        static String mHour;
        static String mKrMorning2;
        static String mKrMorning3;
        static String mMinute;
        static String mMonth01;
        static String mMonth01_abb;
        static String mMonth02;
        static String mMonth02_abb;
        static String mMonth03;
        static String mMonth03_abb;
        static String mMonth04;
        static String mMonth04_abb;
        static String mMonth05;
        static String mMonth05_abb;
        static String mMonth06;
        static String mMonth06_abb;
        static String mMonth07;
        static String mMonth07_abb;
        static String mMonth08;
        static String mMonth08_abb;
        static String mMonth09;
        static String mMonth09_abb;
        static String mMonth10;
        static String mMonth10_abb;
        static String mMonth11;
        static String mMonth11_abb;
        static String mMonth12;
        static String mMonth12_abb;
        static String mMorning;
        static String mNight;
        static String mTimePm;
        static String mToday;
        static String mTomorrow;
        static String mTonight;

        /**
         * Reads every word from the context, then builds the Korean keyword formats and compiles
         * KOREAN_DATE_KEYWORD_PATTERN and KOREAN_TIME_KEYWORD_PATTERN from them, replacing the
         * versions compiled at class initialization. The format strings must be assigned before
         * the compile calls that read them.
         */
        public static void init(Context context) {
            mMonth01 = context.getString(R.string.composer_date_month_01);
            mMonth02 = context.getString(R.string.composer_date_month_02);
            mMonth03 = context.getString(R.string.composer_date_month_03);
            mMonth04 = context.getString(R.string.composer_date_month_04);
            mMonth05 = context.getString(R.string.composer_date_month_05);
            mMonth06 = context.getString(R.string.composer_date_month_06);
            mMonth07 = context.getString(R.string.composer_date_month_07);
            mMonth08 = context.getString(R.string.composer_date_month_08);
            mMonth09 = context.getString(R.string.composer_date_month_09);
            mMonth10 = context.getString(R.string.composer_date_month_10);
            mMonth11 = context.getString(R.string.composer_date_month_11);
            mMonth12 = context.getString(R.string.composer_date_month_12);
            mMonth01_abb = context.getString(R.string.month01_abb);
            mMonth02_abb = context.getString(R.string.month02_abb);
            mMonth03_abb = context.getString(R.string.month03_abb);
            mMonth04_abb = context.getString(R.string.month04_abb);
            mMonth05_abb = context.getString(R.string.month05_abb);
            mMonth06_abb = context.getString(R.string.month06_abb);
            mMonth07_abb = context.getString(R.string.month07_abb);
            mMonth08_abb = context.getString(R.string.month08_abb);
            mMonth09_abb = context.getString(R.string.month09_abb);
            mMonth10_abb = context.getString(R.string.month10_abb);
            mMonth11_abb = context.getString(R.string.month11_abb);
            mMonth12_abb = context.getString(R.string.month12_abb);
            mDay01 = context.getString(R.string.day01);
            mDay02 = context.getString(R.string.day02);
            mDay03 = context.getString(R.string.day03);
            mDay04 = context.getString(R.string.day04);
            mDay05 = context.getString(R.string.day05);
            mDay06 = context.getString(R.string.day06);
            mDay07 = context.getString(R.string.day07);
            mTonight = context.getString(R.string.tonight);
            mToday = context.getString(R.string.today);
            mTomorrow = context.getString(R.string.tomorrow);
            mMorning = context.getString(R.string.morining);
            mAfternoon = context.getString(R.string.afternoon);
            mEvening = context.getString(R.string.evening);
            mNight = context.getString(R.string.night);
            mHour = context.getString(R.string.kr_hour);
            mMinute = context.getString(R.string.kr_minute);
            mKrMorning2 = context.getString(R.string.kr_morning2);
            // mKrMorning3 is read from the time_am resource and mTimePm from time_pm; both become
            // prefixes in KOREAN_TIME_KEYWORD_FORMAT.
            mKrMorning3 = context.getString(R.string.time_am);
            mDayFormat = context.getString(R.string.kr_day_format);
            mTimePm = context.getString(R.string.time_pm);
            DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT = "(" + mDayFormat + ")";
            // Each branch is a prefix word and a space, then either an hour with the hour word and
            // optional minutes with the minute word, or hour:minute. Hour ranges per prefix:
            // mKrMorning2 1-5, mMorning and mKrMorning3 6-11, mTimePm 12 or 1-5, mEvening 6-10,
            // mTonight 8-12.
            DateTimeLinkify.KOREAN_TIME_KEYWORD_FORMAT = "(((" + mKrMorning2 + ") (([0][1-5]|[1-5])" + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?" + "|" + "([0][1-5]|[1-5])(\\:)([0-5][0-9]|[1-9])" + "))|((" + mMorning + ") (([0][6-9]|[1][0-1]|[6-9])" + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?" + "|" + "([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9])" + "))|((" + mKrMorning3 + ") (([0][6-9]|[1][0-1]|[6-9])" + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?" + "|" + "([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9])" + "))|((" + mTimePm + ") (([0][1-5]|[1][2]|[1-5])" + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?" + "|" + "([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9])" + "))" + "|((" + mEvening + ") (([0][6-9]|[1][0]|[6-9])" + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?" + "|" + "([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9])" + "))|((" + mTonight + ") (([0][8-9]|[1][0-2]|[8-9])" + mHour + "([ ]([0-5][0-9]|[1-9])" + mMinute + ")?" + "|" + "([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9]" + ")))" + ")";
            // Here a time must follow the today or tomorrow word; it is not optional.
            DateTimeLinkify.KOREAN_DATE_KEYWORD_FORMAT = "((" + mToday + "|" + mTomorrow + ")" + DateTimeLinkify.SEPERATOR_FORMAT + "(" + DateTimeLinkify.KOREAN_TIME_FORMAT + "|" + DateTimeLinkify.STANDARD_TIME_FORMAT + "))";
            // Matches the keyword and its time, optionally followed by one more separator and
            // time.
            DateTimeLinkify.KOREAN_DATE_KEYWORD_PATTERN = Pattern.compile("(" + DateTimeLinkify.KOREAN_DATE_KEYWORD_FORMAT + "(" + DateTimeLinkify.SEPERATOR_FORMAT + "(" + DateTimeLinkify.KOREAN_TIME_FORMAT + "|" + DateTimeLinkify.STANDARD_TIME_FORMAT + "))?)");
            // Three branches: the day word with a standard time, an optional day word with a
            // Korean time-keyword phrase, or the day word with a Korean-style time.
            DateTimeLinkify.KOREAN_TIME_KEYWORD_PATTERN = Pattern.compile("((" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT + DateTimeLinkify.SEPERATOR_FORMAT + DateTimeLinkify.STANDARD_TIME_FORMAT + ")|((" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT + DateTimeLinkify.SEPERATOR_FORMAT + ")?" + DateTimeLinkify.KOREAN_TIME_KEYWORD_FORMAT + ")|(" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT + DateTimeLinkify.SEPERATOR_FORMAT + DateTimeLinkify.KOREAN_TIME_FORMAT + "))");
        }
    }
}
