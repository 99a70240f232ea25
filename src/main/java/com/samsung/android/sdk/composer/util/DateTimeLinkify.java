/*
 * Finds dates and times in a Spannable's text with regular expressions and appends a SpenTextSpan
 * for each one to the caller's span list. addLinks drives the work. It rebuilds the
 * locale-dependent patterns through setWesternDateTimeFormat and ResourceString.init whenever the
 * locale language changes. It then runs gatherLinks once per pattern with a numeric date-time
 * type, and pruneOverlaps sorts the matches and drops the overlapped ones. Numeric dates are
 * checked again by a non-lenient SimpleDateFormat parse in isValidDate. Existing spans that
 * getHyperSpans reports as touching a match are removed before the new spans are added, and every
 * pattern, cached word and the last language live in static fields shared by all callers.
 */
package com.samsung.android.sdk.composer.util;

import android.content.Context;
import android.text.Spannable;

import com.samsung.android.sdk.composer.document.textspan.SpenTextSpan;
import com.samsung.android.spen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance state, so the cached language and the rebuilt patterns are shared across every
 * call in the process.
 */
public class DateTimeLinkify {
    /**
     * These private format strings are readable pieces of the compiled patterns, but the pattern
     * literals below spell the same text out inline instead of concatenating them, so editing one
     * of these strings changes no compiled pattern.
     */
    private static final String DATE_SEPERATOR = "(\\/|\\-|\\.)";
    /**
     * Mask bit that addLinks tests before gathering anything. 16 is binary 10000, so a mask of 17
     * still enables detection while a mask of 15 does not.
     */
    public static final int DATE_TIME = 16;
    private static final String ENGLISH_DATE_KEYWORD_FORMAT = "([tT](onight|oday|omorrow))";
    private static final String ENGLISH_DAY_KEYWORD_FORMAT = "(([sS](unday|aterday))|([mM]onday)|([tT](uesday|hursday))|([wW]ednesday)|([fF]riday))";
    /**
     * Day before month: days 1 to 31 with an optional st, nd, rd or th suffix for 31-day months,
     * up to 30 for 30-day months, up to 28 for February, and 29 February only when a space and a
     * leap year follow.
     */
    private static final String ENGLISH_DAY_MONTH_FORMAT = "((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (February|Feb[\\.\\,]?)|29(th)? (February|Feb[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
    /**
     * Leap check on the year after 29 February: 2024 passes the second branch because 24 fits
     * [2468][048], and 2000 passes the first branch as 20 followed by 00. 1900 fails both, so
     * February 29 1900 is not matched, and neither is Feb 29 2023, because the 1-to-28 branch
     * cannot take 29.
     */
    private static final String ENGLISH_MONTH_DAY_FORMAT = "(((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(February|Feb[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(February|Feb[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))";
    /**
     * Each period word allows only its own hours: morning 6 to 11, afternoon 1 to 5 or 12, evening
     * 6 to 10, night 8 to 12. The time is always hour:minute, e.g. evening 7:15. Minutes are two
     * digits 00 to 59 or a single digit 1 to 9.
     */
    private static final String ENGLISH_TIME_KEYWORD_FORMAT = "((([mM]orning) ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))|(([aA]fternoon) ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))|(([eE]vening) ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))|(([nN]ight) ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))";
    /**
     * Year 1800 to 2199, month 1 to 12 and day 1 to 31, each followed by its marker character and
     * separated by single spaces.
     */
    private static final String KOREAN_DATE_FORMAT = "(18|19|20|21)\\d{2}\ub144 ([1][0-2]|[1-9]|[0][1-9])\uc6d4 ([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])\uc77c";
    /**
     * Hour 00 to 24 with its marker, then an optional minute with its marker, with at most one
     * space between them.
     */
    private static final String KOREAN_TIME_FORMAT = "((([0-1][0-9]|[1-9]|([2][0-4]))\uc2dc)[ ]?(([0-5][0-9]|[1-9])\ubd84)?)";
    /**
     * A space or comma, optionally followed by one more space, so X, Y and X Y and X,Y all join a
     * date and a time. gatherLinks splits matched text on this same expression.
     */
    private static final String SEPERATOR_FORMAT = "[ \\,][ ]?";
    /**
     * The day range is 1 to 31 for every month, with or without a leading zero, which is why
     * numeric dates are parsed again in isValidDate.
     */
    private static final String STANDARD_DAY_FORMAT = "([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])";
    private static final String STANDARD_MONTH_FORMAT = "([1][0-2]|[1-9]|[0][1-9])";
    /**
     * Three time shapes: 13 to 24 with a colon and minutes and no am/pm; an hour with am or pm
     * after an optional space, e.g. 9 pm; or hour:minute with an optional am/pm, e.g. 10:30am.
     */
    private static final String STANDARD_TIME_FORMAT = "(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))";
    private static final String STANDARD_YEAR_FORMAT = "(18|19|20|21)\\d{2}";

    /**
     * Korean keyword strings stay null until ResourceString.init builds them from the resources of
     * the current context.
     */
    private static String KOREAN_DATE_KEYWORD_FORMAT;
    /**
     * Has no initializer and is compiled only in ResourceString.init. addLinks reads it after that
     * init has run, because mLanguage is set only after setWesternDateTimeFormat returns.
     */
    public static Pattern KOREAN_DATE_KEYWORD_PATTERN;
    private static String KOREAN_DAY_KEYWORD_FORMAT;
    private static String KOREAN_TIME_KEYWORD_FORMAT;
    /**
     * A Korean date, a separator, then either a Korean hour/minute time or any standard time
     * shape.
     */
    public static final Pattern KOREAN_DATE_TIME_PATTERN = Pattern.compile("((18|19|20|21)\\d{2}년 ([1][0-2]|[1-9]|[0][1-9])월 ([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])일[ \\,][ ]?(((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)|(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))))");
    public static final Pattern KOREAN_ONLY_DATE_PATTERN = Pattern.compile("((18|19|20|21)\\d{2}년 ([1][0-2]|[1-9]|[0][1-9])월 ([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])일)");
    public static final Pattern KOREAN_ONLY_TIME_PATTERN = Pattern.compile("(((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?))");
    // Compiled at class load before the Korean keyword formats exist; ResourceString.init rebuilds it
    public static Pattern KOREAN_TIME_KEYWORD_PATTERN = Pattern.compile("((" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT
            + "[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))|(("
            + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT + "[ \\,][ ]?)?" + DateTimeLinkify.KOREAN_TIME_KEYWORD_FORMAT
            + ")|(" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT
            + "[ \\,][ ]?((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)))");
    /**
     * The reverse order of the pattern above: a Korean or standard time, a separator, then the
     * Korean date.
     */
    public static final Pattern KOREAN_TIME_DATE_PATTERN = Pattern.compile("((((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)|(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))[ \\,][ ]?(18|19|20|21)\\d{2}년 ([1][0-2]|[1-9]|[0][1-9])월 ([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])일)");
    /**
     * The western strings and patterns are built from localized resource strings by
     * setWesternDateTimeFormat. They are replaced each time the locale language changes and are
     * null before the first addLinks call.
     */
    private static String WESTERN_DATE_KEYWORD_FORMAT = null;
    public static Pattern WESTERN_DATE_KEYWORD_PATTERN = null;
    private static String WESTERN_DAY_KEYWORD_FORMAT = null;
    private static String WESTERN_DAY_MONTH_FORMAT = null;
    private static String WESTERN_MONTH_DAY_FORMAT;
    public static Pattern WESTERN_TIME_DATE_PATTERN;
    private static String WESTERN_TIME_KEYWORD_FORMAT = null;
    public static Pattern WESTERN_TIME_KEYWORD_PATTERN = null;
    public static Pattern WESTERN_DATE_TIME_PATTERN;
    public static Pattern WESTERN_ONLY_DATE_PATTERN;
    /**
     * Language code of the locale the western and Korean keyword patterns were last built for.
     * Null forces a rebuild on the next addLinks call.
     */
    private static String mLanguage = null;
    /**
     * Candidate formats for isValidDate, covering year-first, month-first and day-first orders
     * with each of the three separators the numeric regex accepts. An ambiguous date such as
     * 05/01/2020 is accepted if any order parses: yyyy/MM/dd reads day 2020 and fails, and
     * MM/dd/yyyy then succeeds.
     */
    private static final String[] STANDARD_ONLY_DATE_STRING = {"yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy-MM-dd",
            "MM-dd-yyyy", "dd-MM-yyyy", "yyyy.MM.dd", "MM.dd.yyyy", "dd.MM.yyyy"};
    /**
     * Year-first, month-first and day-first numeric dates. Matches are tagged type 1 and pass
     * through isValidDate in gatherLinks.
     */
    public static final Pattern STANDARD_ONLY_DATE_PATTERN = Pattern.compile("(((18|19|20|21)\\d{2}(\\/|\\-|\\.)([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9]))|(([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])(\\/|\\-|\\.)(18|19|20|21)\\d{2})|(([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)(18|19|20|21)\\d{2}))");
    /**
     * Standard time on its own, tagged type 2 and kept without any further check.
     */
    public static final Pattern STANDARD_ONLY_TIME_PATTERN = Pattern.compile("(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))");
    /**
     * Numeric date, separator, time. gatherLinks tags these type 3 and validates the text before
     * the first separator as the date.
     */
    public static final Pattern STANDARD_DATE_TIME_PATTERN = Pattern.compile("(((18|19|20|21)\\d{2}(\\/|\\-|\\.)([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))|(([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])(\\/|\\-|\\.)(18|19|20|21)\\d{2}[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))|(([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)(18|19|20|21)\\d{2}[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))))");
    /**
     * Time, separator, numeric date. These are tagged type 4, and the last separated piece is
     * validated.
     */
    public static final Pattern STANDARD_TIME_DATE_PATTERN = Pattern.compile("(((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))[ \\,][ ]?(18|19|20|21)\\d{2}(\\/|\\-|\\.)([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9]))|((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))[ \\,][ ]?([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])(\\/|\\-|\\.)(18|19|20|21)\\d{2})|((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))[ \\,][ ]?([1-2][0-9]|[3][0-1]|[1-9]|[0][1-9])(\\/|\\-|\\.)([1][0-2]|[1-9]|[0][1-9])(\\/|\\-|\\.)(18|19|20|21)\\d{2}))");
    /**
     * Month-day or day-month English form followed by a space and a year from 1800 to 2199, e.g.
     * March 3rd 2021 or 3 Mar. 2021. English dates are not parsed again, so the regex alone limits
     * the day numbers for each month.
     */
    public static final Pattern ENGLISH_ONLY_DATE_PATTERN = Pattern.compile("(((((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(February|Feb[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(February|Feb[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))|((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (February|Feb[\\.\\,]?)|29(th)? (February|Feb[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))) (18|19|20|21)\\d{2})");
    /**
     * English date and year, then a separator and a standard time.
     */
    public static final Pattern ENGLISH_DATE_TIME_PATTERN = Pattern.compile("(((((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(February|Feb[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(February|Feb[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))|((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (February|Feb[\\.\\,]?)|29(th)? (February|Feb[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))) (18|19|20|21)\\d{2}[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))");
    /**
     * A standard time, a separator, then an English date with its year.
     */
    public static final Pattern ENGLISH_TIME_DATE_PATTERN = Pattern.compile("((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))[ \\,][ ]?((((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(February|Feb[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(February|Feb[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))|((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((J(anuary|uly)|Ma(rch|y)|August|(Octo|Decem)ber)|((J(an|ul)|Ma(r|y)|Aug|Oct|Dec)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((April|June|(Sept|Nov)ember)|((Apr|Jun|Sep|Nov)[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (February|Feb[\\.\\,]?)|29(th)? (February|Feb[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))) (18|19|20|21)\\d{2})");
    /**
     * Tonight, today or tomorrow with either case on the first letter, optionally followed by a
     * separator and a standard time, e.g. tomorrow 3pm.
     */
    public static final Pattern ENGLISH_DATE_KEYWORD_PATTERN = Pattern.compile("(([tT](onight|oday|omorrow))([ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))?)");
    /**
     * A weekday name, a separator, then a standard time or a period-word time, e.g. Monday 10:30
     * or Friday evening 7:15.
     */
    public static final Pattern ENGLISH_TIME_KEYWORD_PATTERN = Pattern.compile("((([sS](unday|aterday))|([mM]onday)|([tT](uesday|hursday))|([wW]ednesday)|([fF]riday))[ \\,][ ]?((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))|((([mM]orning) ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))|(([aA]fternoon) ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))|(([eE]vening) ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))|(([nN]ight) ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))))");

    /**
     * Holds the localized words read from app resources. init must run first because
     * setWesternDateTimeFormat reads these fields right after calling it. init also builds the
     * Korean keyword formats and patterns.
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

        ResourceString() {
        }

        /**
         * Overwrites every field from the given context's resources, so the words follow that
         * context's locale. The strings go into regular expressions unquoted, so any regex
         * metacharacter inside a translation acts as pattern syntax.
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
            mKrMorning3 = context.getString(R.string.time_am);
            mDayFormat = context.getString(R.string.kr_day_format);
            mTimePm = context.getString(R.string.time_pm);
            // Wrapped in a group so that any alternatives inside the resource string stay together
            // when later patterns concatenate it.
            DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT = "(" + mDayFormat + ")";
            // Six period-word alternatives, each with its own hour range: the kr_morning2 word 1
            // to 5, the morning and time_am words 6 to 11, the time_pm word 1 to 5 or 12, the
            // evening word 6 to 10, and the tonight word 8 to 12. After the word come a space and
            // either the hour with the hour marker, optionally followed by a space and minutes
            // with the minute marker, or hour:minute.
            StringBuilder sb = new StringBuilder();
            sb.append("(((");
            sb.append(mKrMorning2);
            sb.append(") (([0][1-5]|[1-5])");
            sb.append(mHour);
            sb.append("([ ]([0-5][0-9]|[1-9])");
            sb.append(mMinute);
            sb.append(")?|([0][1-5]|[1-5])(\\:)([0-5][0-9]|[1-9])))|((");
            sb.append(mMorning);
            sb.append(") (([0][6-9]|[1][0-1]|[6-9])");
            sb.append(mHour);
            sb.append("([ ]([0-5][0-9]|[1-9])");
            sb.append(mMinute);
            sb.append(")?|([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9])))|((");
            sb.append(mKrMorning3);
            sb.append(") (([0][6-9]|[1][0-1]|[6-9])");
            sb.append(mHour);
            sb.append("([ ]([0-5][0-9]|[1-9])");
            sb.append(mMinute);
            sb.append(")?|([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))");
            sb.append(")|((");
            sb.append(mTimePm);
            sb.append(") (([0][1-5]|[1][2]|[1-5])");
            sb.append(mHour);
            sb.append("([ ]([0-5][0-9]|[1-9])");
            sb.append(mMinute);
            sb.append(")?|([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9])))|((");
            sb.append(mEvening);
            sb.append(") (([0][6-9]|[1][0]|[6-9])");
            sb.append(mHour);
            sb.append("([ ]([0-5][0-9]|[1-9])");
            sb.append(mMinute);
            sb.append(")?|([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))");
            sb.append(")|((");
            sb.append(mTonight);
            sb.append(") (([0][8-9]|[1][0-2]|[8-9])");
            sb.append(mHour);
            sb.append("([ ]([0-5][0-9]|[1-9])");
            sb.append(mMinute);
            sb.append(")?|([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9]))");
            sb.append("))");
            DateTimeLinkify.KOREAN_TIME_KEYWORD_FORMAT = sb.toString();
            // The today or tomorrow word, then a separator and a required time in either the
            // Korean hour/minute form or a standard form.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("((");
            sb2.append(mToday);
            sb2.append("|");
            sb2.append(mTomorrow);
            sb2.append(")[ \\,][ ]?(((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)|(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))))");
            DateTimeLinkify.KOREAN_DATE_KEYWORD_FORMAT = sb2.toString();
            // Adds an optional second separator and time after the keyword format.
            DateTimeLinkify.KOREAN_DATE_KEYWORD_PATTERN = Pattern.compile("(" + DateTimeLinkify.KOREAN_DATE_KEYWORD_FORMAT + "([ \\,][ ]?(((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)|(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))))?)");
            // Compiled last in init because it reads both KOREAN_DAY_KEYWORD_FORMAT and
            // KOREAN_TIME_KEYWORD_FORMAT assigned above. It has three alternatives: a day keyword
            // plus a standard time, an optional day keyword plus a Korean period-word time, and a
            // day keyword plus a Korean hour/minute time.
            DateTimeLinkify.KOREAN_TIME_KEYWORD_PATTERN = Pattern.compile("((" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT
                    + "[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))|(("
                    + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT + "[ \\,][ ]?)?" + DateTimeLinkify.KOREAN_TIME_KEYWORD_FORMAT
                    + ")|(" + DateTimeLinkify.KOREAN_DAY_KEYWORD_FORMAT
                    + "[ \\,][ ]?((([0-1][0-9]|[1-9]|([2][0-4]))시)[ ]?(([0-5][0-9]|[1-9])분)?)))");
        }
    }

    /**
     * Returns false when mask is zero, when bit 16 is clear or when no match survives. Otherwise
     * it edits urlSpans in place and returns true. urlSpans must be non-null and mutable. context
     * supplies both the locale checked here and the resources read for the patterns.
     */
    public static final boolean addLinks(Spannable spannable, int mask, Context context, ArrayList<SpenTextSpan> urlSpans) {
        if (mask == 0) {
            return false;
        }
        // Rebuilds only on a language change. mLanguage is assigned after the rebuild, so every
        // later call with the same language reuses the patterns built here.
        if (mLanguage == null || !mLanguage.equals(context.getResources().getConfiguration().locale.getLanguage())) {
            setWesternDateTimeFormat(context);
            mLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
        // Each gatherLinks call appends every match of its pattern, so the same text can appear
        // several times with different types until pruneOverlaps runs.
        ArrayList<DateLinkSpec> links = new ArrayList<>();
        if ((mask & 16) != 0) {
            // Gathering order matters for identical ranges. The sort in pruneOverlaps is stable
            // and keeps the earlier of two equal ranges, so a pattern gathered earlier wins over a
            // later one matching exactly the same text.
            gatherLinks(links, spannable, STANDARD_ONLY_DATE_PATTERN, 1);
            gatherLinks(links, spannable, STANDARD_ONLY_TIME_PATTERN, 2);
            gatherLinks(links, spannable, STANDARD_DATE_TIME_PATTERN, 3);
            gatherLinks(links, spannable, STANDARD_TIME_DATE_PATTERN, 4);
            gatherLinks(links, spannable, ENGLISH_ONLY_DATE_PATTERN, 5);
            gatherLinks(links, spannable, ENGLISH_DATE_TIME_PATTERN, 6);
            // This pattern is tagged type 8, SpenTextSpan's English time-date type.
            gatherLinks(links, spannable, ENGLISH_TIME_DATE_PATTERN, 8);
            gatherLinks(links, spannable, ENGLISH_DATE_KEYWORD_PATTERN, 9);
            gatherLinks(links, spannable, ENGLISH_TIME_KEYWORD_PATTERN, 10);
            // Of all these branches only fr and Korean add patterns. The western patterns are
            // rebuilt for any language but gathered only for fr.
            if ("cs".equals(mLanguage) || "da".equals(mLanguage) || "de".equals(mLanguage) || "es".equals(mLanguage)) {
                // no language-specific patterns for these languages
            } else if ("fr".equals(mLanguage)) {
                gatherLinks(links, spannable, WESTERN_ONLY_DATE_PATTERN, 17);
                gatherLinks(links, spannable, WESTERN_DATE_TIME_PATTERN, 18);
                gatherLinks(links, spannable, WESTERN_TIME_DATE_PATTERN, 19);
                gatherLinks(links, spannable, WESTERN_DATE_KEYWORD_PATTERN, 20);
                gatherLinks(links, spannable, WESTERN_TIME_KEYWORD_PATTERN, 21);
            } else if ("hr".equals(mLanguage) || "it".equals(mLanguage) || "lv".equals(mLanguage) || "lt".equals(mLanguage) || "hu".equals(mLanguage) || "nl".equals(mLanguage) || "pl".equals(mLanguage) || "pt".equals(mLanguage) || "ro".equals(mLanguage) || "sk".equals(mLanguage) || "sl".equals(mLanguage) || "fi".equals(mLanguage) || "sv".equals(mLanguage) || "tr".equals(mLanguage) || "el".equals(mLanguage) || "bg".equals(mLanguage) || "ru".equals(mLanguage) || "sr".equals(mLanguage) || "uk".equals(mLanguage)) {
                // no language-specific patterns for these languages
            } else if (mLanguage.equals(Locale.KOREAN.getLanguage())) {
                // The Korean time-only pattern is gathered last, so when it matches exactly the
                // same range as another Korean pattern, the other pattern's type is kept.
                gatherLinks(links, spannable, KOREAN_ONLY_DATE_PATTERN, 11);
                gatherLinks(links, spannable, KOREAN_DATE_TIME_PATTERN, 13);
                gatherLinks(links, spannable, KOREAN_TIME_DATE_PATTERN, 14);
                gatherLinks(links, spannable, KOREAN_DATE_KEYWORD_PATTERN, 15);
                gatherLinks(links, spannable, KOREAN_TIME_KEYWORD_PATTERN, 16);
                gatherLinks(links, spannable, KOREAN_ONLY_TIME_PATTERN, 12);
            }
        }
        // Leaves links sorted by start, with nested matches and the shorter side of partial
        // overlaps removed.
        pruneOverlaps(links);
        if (links.size() == 0) {
            return false;
        }
        // Removes every existing span that getHyperSpans reports as touching a link, before any
        // new span is added. Because all removals happen first, a new date span, whose hypertext
        // type 5 shares bit 0 with the mask 3 (5 & 3 = 1), is never found and removed by a later
        // link in the same call.
        Iterator<DateLinkSpec> it = links.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            DateLinkSpec link = it.next();
            int start = link.mStart;
            int end = link.mEnd;
            // Mask 3 selects existing spans whose hypertext type has bit 0 or bit 1 set. The range
            // bounds are inclusive, so a span whose end offset equals the link's start is
            // included.
            ArrayList<SpenTextSpan> tempSpans = getHyperSpans(start, end, 3, urlSpans);
            for (int i = tempSpans.size() - 1; i >= 0; i--) {
                int hyperSpanStart = tempSpans.get(i).getStart();
                int hyperSpanEnd = tempSpans.get(i).getEnd();
                // This removes an existing span that starts inside the link, or one that starts
                // before the link and reaches into its start.
                if (start <= hyperSpanStart && hyperSpanStart <= end) {
                    urlSpans.remove(tempSpans.get(i));
                } else if (hyperSpanStart <= start && start <= hyperSpanEnd) {
                    urlSpans.remove(tempSpans.get(i));
                }
            }
        }
        // Every surviving link becomes a span. links is non-empty at this point, so ret ends up
        // true.
        boolean ret = false;
        Iterator<DateLinkSpec> it2 = links.iterator();
        while (it2.hasNext()) {
            DateLinkSpec link2 = it2.next();
            // The constructor arguments and hypertext type 5 are the same for every date span.
            // Only the date-time type differs, taken from the type number given to gatherLinks.
            SpenTextSpan span = new SpenTextSpan(16, link2.mStart, link2.mEnd, 2);
            span.setHypertextType(5);
            span.setDateTimeType(link2.mType);
            urlSpans.add(span);
            ret = true;
        }
        return ret;
    }

    /**
     * Appends one DateLinkSpec per match of pattern in s, using the whole match's start and end.
     * Types 1, 3 and 4 first re-check the numeric date with isValidDate. A failing match is
     * skipped, and the search resumes after it.
     */
    private static final void gatherLinks(ArrayList<DateLinkSpec> links, Spannable s, Pattern pattern, int type) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            switch (type) {
                case 1:
                    // continue here applies to the while loop, so the match is dropped without
                    // being added. Group 1 wraps the whole pattern, so it holds the full matched
                    // text.
                    if (!isValidDate(m.group(1), STANDARD_ONLY_DATE_STRING)) {
                        continue;
                    }
                    break;
                // For 2020/01/05 1:30 pm the split gives 2020/01/05, 1:30 and pm, and only the
                // first piece, the date, is validated. A null group 1 skips the check and keeps
                // the match.
                case 3:
                    String match = m.group(1);
                    if (match != null && !isValidDate(match.split("[ \\,][ ]?")[0], STANDARD_ONLY_DATE_STRING)) {
                        continue;
                    }
                    break;
                // For 1:30 pm 2020/01/05 the split gives 1:30, pm and 2020/01/05, so the piece
                // validated is the last one.
                case 4:
                    String match2 = m.group(1);
                    if (match2 != null) {
                        // the date is the last part; the time before it may itself contain a separator
                        String[] parts = match2.split("[ \\,][ ]?");
                        if (!isValidDate(parts[parts.length - 1], STANDARD_ONLY_DATE_STRING)) {
                            continue;
                        }
                    }
                    break;
                // Every other type, including all English, western and Korean patterns, is kept on
                // the regex match alone.
                default:
                    break;
            }
            int start = m.start();
            int end = m.end();
            DateLinkSpec spec = new DateLinkSpec();
            spec.mType = type;
            spec.mStart = start;
            spec.mEnd = end;
            links.add(spec);
        }
    }

    /**
     * Returns a new list of the spans in urlSpans whose hypertext type shares a bit with type and
     * whose start or end offset lies between spanStart and spanEnd inclusive. A span that starts
     * before the range and ends after it has neither offset inside, so it is not returned.
     * urlSpans itself is not modified.
     */
    private static ArrayList<SpenTextSpan> getHyperSpans(int spanStart, int spanEnd, int type, ArrayList<SpenTextSpan> urlSpans) {
        ArrayList<SpenTextSpan> urlSpans2 = new ArrayList<>();
        Iterator<SpenTextSpan> it = urlSpans.iterator();
        while (true) {
            if (it.hasNext()) {
                SpenTextSpan span = it.next();
                if ((span.getHypertextType() & type) != 0) {
                    int spanStart2 = span.getStart();
                    int spanEnd2 = span.getEnd();
                    if (spanStart <= spanStart2 && spanStart2 <= spanEnd) {
                        urlSpans2.add(span);
                    } else if (spanStart <= spanEnd2 && spanEnd2 <= spanEnd) {
                        urlSpans2.add(span);
                    }
                }
            } else {
                return urlSpans2;
            }
        }
    }

    /**
     * A null input is invalid. The parser is created for each call with the default locale and
     * lenient parsing turned off, so an out-of-range field such as month 13 or 30 February makes
     * parse throw, which maps to false. parse does not have to consume the whole string, so text
     * after a valid date prefix is accepted.
     */
    public static boolean isValidDate(String inDate, String dateFormat) {
        if (inDate == null) {
            return false;
        }
        SimpleDateFormat dateFormatParser = new SimpleDateFormat(dateFormat);
        dateFormatParser.setLenient(false);
        try {
            dateFormatParser.parse(inDate);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Tries the formats in order and stops at the first one that parses. An empty array gives
     * false. Example: 2021/02/30 fits the regex, but the non-lenient yyyy/MM/dd parse rejects a
     * 30th of February. The other formats fail on month or day 2021 or on the separator, so
     * gatherLinks drops that match.
     */
    public static boolean isValidDate(String inDate, String[] dateFormats) {
        boolean ret = false;
        int i = 0;
        while (true) {
            if (i >= dateFormats.length) {
                break;
            } else if (isValidDate(inDate, dateFormats[i])) {
                ret = true;
                break;
            } else {
                i++;
            }
        }
        return ret;
    }

    /**
     * Sorts links and then walks neighbouring pairs only. When a pair overlaps, the nested or
     * shorter match is removed and the same index is compared again with its new neighbour.
     * Partial overlaps of equal length keep both matches and move on.
     */
    private static final void pruneOverlaps(ArrayList<DateLinkSpec> links) {
        Collections.sort(links, new Comparator<DateLinkSpec>() {
            @Override
            public final int compare(DateLinkSpec a, DateLinkSpec b) {
                if (a.mStart < b.mStart) {
                    return -1;
                }
                if (a.mStart > b.mStart) {
                    return 1;
                }
                // At an equal start, end order is reversed so the longer match comes first and any
                // shorter match nested in it follows.
                if (a.mEnd < b.mEnd) {
                    return 1;
                }
                return a.mEnd <= b.mEnd ? 0 : -1;
            }
        });
        // Example with 2020/01/05 13:30: the gathered ranges 0–10 (type 1), 11–16 (type 2) and
        // 0–16 (type 3) sort as 0–16, 0–10, 11–16. 0–10 lies inside 0–16 and is removed, then
        // 11–16 is removed too, leaving the single type 3 link.
        int len = links.size();
        int i = 0;
        while (i < len - 1) {
            DateLinkSpec a = links.get(i);
            DateLinkSpec b = links.get(i + 1);
            int remove = -1;
            // Overlap test. After the sort a.mStart never exceeds b.mStart, so only a.mEnd >
            // b.mStart decides. Touching ranges such as 0–10 and 10–15 do not overlap and both
            // stay.
            if (a.mStart <= b.mStart && a.mEnd > b.mStart) {
                if (b.mEnd <= a.mEnd) {
                    remove = i + 1;
                } else if (a.mEnd - a.mStart > b.mEnd - b.mStart) {
                    remove = i + 1;
                } else if (a.mEnd - a.mStart < b.mEnd - b.mStart) {
                    remove = i;
                }
                // After a removal, i stays where it is so the survivor meets the next element, and
                // len shrinks to match the list.
                if (remove != -1) {
                    links.remove(remove);
                    len--;
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }
    }

    /**
     * Refreshes ResourceString from context, then assembles the western month-day and day-month
     * formats, the keyword formats and the five compiled western patterns from those words.
     * addLinks records the new language only after this returns, and its fr branch gathers the
     * patterns built here.
     */
    private static void setWesternDateTimeFormat(Context context) {
        ResourceString.init(context);
        String month01 = ResourceString.mMonth01;
        String month02 = ResourceString.mMonth02;
        String month03 = ResourceString.mMonth03;
        String month04 = ResourceString.mMonth04;
        String month05 = ResourceString.mMonth05;
        String month06 = ResourceString.mMonth06;
        String month07 = ResourceString.mMonth07;
        String month08 = ResourceString.mMonth08;
        String month09 = ResourceString.mMonth09;
        String month10 = ResourceString.mMonth10;
        String month11 = ResourceString.mMonth11;
        String month12 = ResourceString.mMonth12;
        String month01_abb = ResourceString.mMonth01_abb;
        String month02_abb = ResourceString.mMonth02_abb;
        String month03_abb = ResourceString.mMonth03_abb;
        String month04_abb = ResourceString.mMonth04_abb;
        String month05_abb = ResourceString.mMonth05_abb;
        String month06_abb = ResourceString.mMonth06_abb;
        String month07_abb = ResourceString.mMonth07_abb;
        String month08_abb = ResourceString.mMonth08_abb;
        String month09_abb = ResourceString.mMonth09_abb;
        String month10_abb = ResourceString.mMonth10_abb;
        String month11_abb = ResourceString.mMonth11_abb;
        String month12_abb = ResourceString.mMonth12_abb;
        // The pieces built in sb, sb2 and sb3 join into one string, and the intermediate names do
        // not mark complete sub-patterns. The first alternative takes the full or abbreviated
        // names of months 1, 3, 5, 7, 8, 10 and 12, with days up to 31. An abbreviation may carry
        // a trailing period or comma.
        StringBuilder sb = new StringBuilder();
        sb.append("(((");
        sb.append(month01);
        sb.append("|");
        sb.append(month07);
        sb.append("|");
        sb.append(month03);
        sb.append("|");
        sb.append(month05);
        sb.append("|");
        sb.append(month08);
        sb.append("|");
        sb.append(month10);
        sb.append("|");
        sb.append(month12);
        sb.append(")|((");
        sb.append(month01_abb);
        sb.append("|");
        sb.append(month07_abb);
        String month_day_31days_abb = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(month_day_31days_abb);
        sb2.append("|");
        sb2.append(month03_abb);
        sb2.append("|");
        sb2.append(month05_abb);
        sb2.append("|");
        sb2.append(month08_abb);
        sb2.append("|");
        sb2.append(month10_abb);
        sb2.append("|");
        sb2.append(month12_abb);
        // Days up to 31 close the 31-day alternative, and the 30-day months 4, 6, 9 and 11 follow.
        sb2.append(")[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?))|((");
        sb2.append(month04);
        sb2.append("|");
        sb2.append(month06);
        sb2.append("|");
        sb2.append(month09);
        sb2.append("|");
        sb2.append(month11);
        sb2.append(")|((");
        sb2.append(month04_abb);
        sb2.append("|");
        sb2.append(month06_abb);
        sb2.append("|");
        sb2.append(month09_abb);
        sb2.append("|");
        sb2.append(month11_abb);
        String month_day_30days_abb = sb2.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(month_day_30days_abb);
        // Days up to 30 close the 30-day alternative. February's first alternative then accepts
        // days up to 28, and 29 is left to the leap-year alternative.
        sb3.append(")[\\.\\,]?)) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?)|(");
        sb3.append(month02);
        sb3.append("|");
        sb3.append(month02_abb);
        sb3.append("[\\.\\,]?) (0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?))|(");
        sb3.append(month02);
        sb3.append("|");
        sb3.append(month02_abb);
        // Month-first 29 February takes a space before the day; the leap year after it is only
        // looked ahead at, since the outer pattern matches the year.
        sb3.append("[\\.\\,]?) 29(th)?(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))");
        WESTERN_MONTH_DAY_FORMAT = sb3.toString();
        // Day-month mirror of the format above: the day, a space, then the month name, with the
        // same day limit for each month.
        StringBuilder sb4 = new StringBuilder();
        sb4.append("((0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|3(0(th)?|1(st)?)) ((");
        sb4.append(month01);
        sb4.append("|");
        sb4.append(month07);
        sb4.append("|");
        sb4.append(month03);
        sb4.append("|");
        sb4.append(month05);
        sb4.append("|");
        sb4.append(month08);
        sb4.append("|");
        sb4.append(month10);
        sb4.append("|");
        sb4.append(month12);
        sb4.append(")|((");
        sb4.append(month01_abb);
        sb4.append("|");
        sb4.append(month07_abb);
        sb4.append("|");
        sb4.append(month03_abb);
        sb4.append("|");
        sb4.append(month05_abb);
        sb4.append("|");
        sb4.append(month08_abb);
        sb4.append("|");
        sb4.append(month10_abb);
        String day_month_31days_abb = sb4.toString();
        StringBuilder sb5 = new StringBuilder();
        sb5.append(day_month_31days_abb);
        sb5.append("|");
        sb5.append(month12_abb);
        sb5.append(")[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|[2]([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|30(th)?) ((");
        sb5.append(month04);
        sb5.append("|");
        sb5.append(month06);
        sb5.append("|");
        sb5.append(month09);
        sb5.append("|");
        sb5.append(month11);
        sb5.append(")|((");
        sb5.append(month04_abb);
        sb5.append("|");
        sb5.append(month06_abb);
        sb5.append("|");
        sb5.append(month09_abb);
        sb5.append("|");
        sb5.append(month11_abb);
        String day_month_30days_abb = sb5.toString();
        StringBuilder sb6 = new StringBuilder();
        sb6.append(day_month_30days_abb);
        sb6.append(")[\\.\\,]?))|(0[1-9]|([1](st)?|[2](nd)?|[3](rd)?|[4-90](th)?)|[1][0-9](th)?|2([1](st)?|[2](nd)?|[3](rd)?|[4-80](th)?)) (");
        sb6.append(month02);
        sb6.append("|");
        sb6.append(month02_abb);
        sb6.append("[\\.\\,]?)|29(th)? (");
        sb6.append(month02);
        sb6.append("|");
        sb6.append(month02_abb);
        // For 29 February followed by a space and 2024, the lookahead sees 20 then 24, and 24 fits
        // [2468][048]. With 2023 neither branch fits, so the match fails. The year itself is
        // consumed by the outer patterns built below.
        sb6.append("[\\.\\,]?)(?= ((0[48]|[2468][048]|[13579][26])00|[0-9]{2}(0[48]|[2468][048]|[13579][26]))))");
        WESTERN_DAY_MONTH_FORMAT = sb6.toString();
        // Adds lowercase copies of the tonight, today and tomorrow words using Locale.US rules, so
        // lowercase text also matches when a resource string has capitals.
        StringBuilder sb7 = new StringBuilder();
        sb7.append("((");
        sb7.append(ResourceString.mTonight);
        sb7.append("|");
        sb7.append(ResourceString.mToday);
        sb7.append("|");
        sb7.append(ResourceString.mTomorrow);
        sb7.append("|");
        sb7.append(ResourceString.mTonight.toLowerCase(Locale.US));
        sb7.append("|");
        sb7.append(ResourceString.mToday.toLowerCase(Locale.US));
        sb7.append("|");
        sb7.append(ResourceString.mTomorrow.toLowerCase(Locale.US));
        sb7.append("))");
        WESTERN_DATE_KEYWORD_FORMAT = sb7.toString();
        // Day names are used exactly as the resources give them, with no lowercase copies, unlike
        // the keywords and period words.
        StringBuilder sb8 = new StringBuilder();
        sb8.append("((");
        sb8.append(ResourceString.mDay01);
        sb8.append("|");
        sb8.append(ResourceString.mDay02);
        sb8.append("|");
        sb8.append(ResourceString.mDay03);
        sb8.append("|");
        sb8.append(ResourceString.mDay04);
        sb8.append("|");
        sb8.append(ResourceString.mDay05);
        sb8.append("|");
        sb8.append(ResourceString.mDay06);
        sb8.append("|");
        sb8.append(ResourceString.mDay07);
        // The day-name group has no empty alternative, so a day name is required.
        sb8.append("))");
        WESTERN_DAY_KEYWORD_FORMAT = sb8.toString();
        // Mirrors ENGLISH_TIME_KEYWORD_FORMAT with the localized period words, each in its given
        // and lowercase spelling and with the same hour ranges.
        StringBuilder sb9 = new StringBuilder();
        sb9.append("(((");
        sb9.append(ResourceString.mMorning);
        sb9.append("|");
        sb9.append(ResourceString.mMorning.toLowerCase(Locale.US));
        sb9.append(") ([0][6-9]|[1][0-1]|[6-9])(\\:)([0-5][0-9]|[1-9]))|((");
        sb9.append(ResourceString.mAfternoon);
        sb9.append("|");
        sb9.append(ResourceString.mAfternoon.toLowerCase(Locale.US));
        sb9.append(") ([0][1-5]|[1][2]|[1-5])(\\:)([0-5][0-9]|[1-9]))|((");
        sb9.append(ResourceString.mEvening);
        sb9.append("|");
        sb9.append(ResourceString.mEvening.toLowerCase(Locale.US));
        sb9.append(") ([0][6-9]|[1][0]|[6-9])(\\:)([0-5][0-9]|[1-9]))|((");
        sb9.append(ResourceString.mNight);
        sb9.append("|");
        sb9.append(ResourceString.mNight.toLowerCase(Locale.US));
        sb9.append(") ([0][8-9]|[1][0-2]|[8-9])(\\:)([0-5][0-9]|[1-9])))");
        WESTERN_TIME_KEYWORD_FORMAT = sb9.toString();
        // The compiled western patterns pair these formats with a year from 1800 to 2199 and,
        // where needed, a standard time, in the same shapes as the English patterns. addLinks tags
        // them 17 to 21.
        StringBuilder sb10 = new StringBuilder();
        sb10.append("((");
        sb10.append(WESTERN_MONTH_DAY_FORMAT);
        sb10.append("|");
        sb10.append(WESTERN_DAY_MONTH_FORMAT);
        sb10.append(") (18|19|20|21)\\d{2})");
        WESTERN_ONLY_DATE_PATTERN = Pattern.compile(sb10.toString());
        StringBuilder sb11 = new StringBuilder();
        sb11.append("((");
        sb11.append(WESTERN_MONTH_DAY_FORMAT);
        sb11.append("|");
        sb11.append(WESTERN_DAY_MONTH_FORMAT);
        sb11.append(") (18|19|20|21)\\d{2}[ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))");
        WESTERN_DATE_TIME_PATTERN = Pattern.compile(sb11.toString());
        StringBuilder sb12 = new StringBuilder();
        sb12.append("((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))[ \\,][ ]?(");
        sb12.append(WESTERN_MONTH_DAY_FORMAT);
        sb12.append("|");
        sb12.append(WESTERN_DAY_MONTH_FORMAT);
        sb12.append(") (18|19|20|21)\\d{2})");
        WESTERN_TIME_DATE_PATTERN = Pattern.compile(sb12.toString());
        // A date keyword optionally followed by a separator and a standard time.
        StringBuilder sb13 = new StringBuilder();
        sb13.append("(");
        sb13.append(WESTERN_DATE_KEYWORD_FORMAT);
        sb13.append("([ \\,][ ]?(((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?)))?)");
        WESTERN_DATE_KEYWORD_PATTERN = Pattern.compile(sb13.toString());
        // A required day name, a separator, then either a standard time or a localized period-word
        // time.
        StringBuilder sb14 = new StringBuilder();
        sb14.append("(");
        sb14.append(WESTERN_DAY_KEYWORD_FORMAT);
        sb14.append("[ \\,][ ]?((((([1][3-9])|([2][0-4]))[\\:]([0-5][0-9]|[1-9]))|(([0-1][0-9]|[1-9])[ ]?[aApP][mM])|(([0-1][0-9]|[1-9])[\\:]([0-5][0-9]|[1-9])([ ]?[aApP][mM])?))|");
        sb14.append(WESTERN_TIME_KEYWORD_FORMAT);
        sb14.append("))");
        WESTERN_TIME_KEYWORD_PATTERN = Pattern.compile(sb14.toString());
    }
}
