/*
 * Static helpers for a document editor: search-keyword highlighting, on-screen image sizing, word
 * boundaries, classification of chars by code range, and device and setting checks. Highlighting
 * runs from setHighlightText through createSearchHightlightPattern, which escapes regex
 * metacharacters and allows whitespace between keyword chars, into highlightMessage, which writes
 * 1 into a caller-owned array at matched body positions and widens each match over zero-width or
 * halant-joined chars using a parallel widths array. Image sizing pairs getImageViewSize with
 * calculateDefaultRatioOnScreen, which calls back into getImageViewSize to test the resulting
 * height against MAX_TEXTURE_SIZE. Several device checks cache their first answer in static
 * fields, so later calls return the same result for the life of the process.
 */
package com.samsung.android.sdk.composer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.composer.document.SpenContentText;
import com.samsung.android.sdk.composer.document.SpenSDoc;
import com.samsung.android.spen.libwrapper.FloatingFeatureWrapper;
import com.samsung.android.spen.libwrapper.SystemPropertiesWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.text.BreakIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComposerUtil {
    private static final String TAG = "ComposerUtil";


    /**
     * Cache for getTextIconType: -1 means the reflective lookup has not succeeded yet.
     */
    private static int HOVERING_SPENICON_CURSOR = -1;

    /**
     * Sizing constants: MAX_TEXTURE_SIZE caps the computed image height in pixels,
     * IMAGE_RESIZE_MIN_WIDTH and IMAGE_MIN_SIZE are multiplied by screen density before use, and
     * TASK_STATUS_DONE_RATIO shrinks the ratio for done tasks and caps it for tall images.
     */
    private static int MAX_TEXTURE_SIZE = 8192;
    private static int IMAGE_RESIZE_MIN_WIDTH = 180;
    private static int IMAGE_MIN_SIZE = 74;
    private static float TASK_STATUS_DONE_RATIO = 0.7f;

    /**
     * Returns pattern to search keyword.
     *
     * @param keyword    keyword to search
     * @return Pattern pattern to search keyword
     */
    private static Pattern createSearchHightlightPattern(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }

        // Spaces are stripped, and the loop below lets any whitespace stand between chars, so the
        // keyword "a b" matches "ab", "a b" and "a  b" alike.
        keyword = keyword.trim().replaceAll(" ", "");
        boolean faultLocation = false;
        // A single-char keyword gets no whitespace gaps, since a gap needs two chars to sit
        // between.
        if (keyword.length() != 1) {
            faultLocation = true;
        }
        Pattern specialCharPattern = Pattern.compile("[$*()+|<>?{}\\[\\]\\{\\}\\^\\\\\\.]");
        StringBuilder strBuf = new StringBuilder(keyword);
        // Walking backward keeps the indexes still to be visited valid, because each insert only
        // shifts text to its right. Trace for "a.b": index 2 gives "a.[\s]{0,}b", and index 1
        // escapes the dot and then puts the gap before the backslash, giving
        // "a[\s]{0,}\.[\s]{0,}b".
        for (int index = keyword.length() - 1; index >= 0; index--) {
            Matcher matcher = specialCharPattern.matcher(keyword.subSequence(index, index + 1));
            if (matcher.find()) {
                strBuf.insert(index, "\\");
            }
            if (faultLocation) {
                // No gap goes before a low surrogate, so a surrogate pair stays adjacent in the
                // pattern; index 0 gets none because nothing precedes it.
                if (!Character.isLowSurrogate(keyword.charAt(index)) && index != 0) {
                    strBuf.insert(index, "[\\s]{0,}");
                }
            }
        }

        int flags = Pattern.CASE_INSENSITIVE;
        String trimSearched = strBuf.toString();
        return Pattern.compile(trimSearched, flags);
    }

    /**
     * Returns true when the keyword pattern occurs anywhere in name, and false for an empty
     * keyword or when matching throws IllegalArgumentException.
     */
    private static boolean findHighlightText(String name, String keyword) {
        final Pattern pattern = createSearchHightlightPattern(keyword);
        Log.d(TAG, "findHighlightText : " + name + ", " + pattern + ", " + keyword);
        if (pattern == null) {
            return false;
        }

        try {
            final Matcher matcher = pattern.matcher(name);
            if (matcher.find()) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException");
        }
        return false;
    }

    /**
     * Gets the amount of available memory of the internal storage.
     *
     * @return Available Memory size.
     */
    public static long getAvailableInternalMemorySize() {
        // Free space is available blocks times block size, in bytes, for the file system that
        // holds the data directory.
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Width starts at a density-scaled minimum (widened for landscape images) and grows toward
     * maxW by the ratio; height follows the image aspect. Example: density 2, 400x200, ratio 0.5,
     * maxW 1000 gives base 148, widened to 296, then 296 + 704*0.5 = 648 wide and 324 high.
     */
    public static RectF getImageViewSize(final int screenWidthPixel, final float screenDensity, int width, int height, float resizeRatio, int maxW, boolean taskDone) {
        Log.d(TAG, "getImageViewSize screenWidthPixel:" + screenWidthPixel + ",density:" + screenDensity +
                "bitmap W:" + width + ",H:" + height + ", resizeRatio:" + resizeRatio + ", maxWidth:" + maxW + ", done?" + taskDone);

        int viewWidth = (int) (IMAGE_MIN_SIZE * screenDensity);
        // A negative ratio asks for the default ratio computed from the screen width and image
        // size.
        if (resizeRatio < 0) {
            resizeRatio = calculateDefaultRatioOnScreen(screenDensity, screenWidthPixel, width, height);
        }

        if (resizeRatio > 1) {
            resizeRatio = 1;
        }
        if (width > height) {
            viewWidth = (int) ((float) viewWidth * ((float) width / (float) height));
        }

        // A zero width yields hwRatio 0, so the returned height is 0.
        float hwRatio = width != 0 ? (float) height / (float) width : 0;
        float ratio = resizeRatio;
        if (taskDone) {
            ratio = ratio * TASK_STATUS_DONE_RATIO;
        }

        int widthOnScreen = viewWidth;
        // When the base width already reaches maxW, the base is kept as is, even if it exceeds
        // maxW.
        if (viewWidth < maxW) {
            widthOnScreen += (int) ((float) (maxW - viewWidth) * ratio);
        }
        int heightOnScreen = (int) ((float) widthOnScreen * hwRatio);

        RectF rect = new RectF();
        rect.set(0, 0, widthOnScreen, heightOnScreen);

        Log.d(TAG, "getImageViewSize result - W:" + widthOnScreen + ",H:" + heightOnScreen);
        return rect;
    }

    public static int getTextIconType() {
        // Returns the cached value when an earlier lookup succeeded; a failed lookup is not cached
        // and is retried on the next call.
        if (HOVERING_SPENICON_CURSOR != -1) {
            return HOVERING_SPENICON_CURSOR;
        }
        try {
            // Reads a static int field of android.view.PointerIcon by reflection; for a static
            // field the object passed to getInt is ignored.
            Class c = Class.forName("android.view.PointerIcon");
            int ret = c.getField("HOVERING_SPENICON_CURSOR").getInt(c);
            HOVERING_SPENICON_CURSOR = ret;
            return HOVERING_SPENICON_CURSOR;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Fallback value, returned whenever the field cannot be found or read.
        return 20002;
    }


    /**
     * Returns {start, end} of the word around offset; null content, null text or an offset outside
     * [0, length] gives {0, 0}. Example: for "hello world" and offset 2, following gives 5,
     * previous steps back to 0, next returns 5, so the result is {0, 5}.
     */
    public static int[] getWord(SpenContentText contentText, int offset) {
        int[] result = new int[2];
        if (contentText == null || contentText.getText() == null || offset < 0 || offset > contentText.getText().length()) {
            result[0] = 0;
            result[1] = 0;
            return result;
        }

        // The android.icu BreakIterator exists only from API 24, so older releases use java.text.
        if (Build.VERSION.SDK_INT < 24) {
            BreakIterator iterator = BreakIterator.getWordInstance();
            iterator.setText(contentText.getText());
            iterator.following(offset);
            result[0] = iterator.previous();
            result[1] = iterator.next();
        } else {
            android.icu.text.BreakIterator iterator = android.icu.text.BreakIterator.getWordInstance();
            iterator.setText(contentText.getText());
            iterator.following(offset);
            result[0] = iterator.previous();
            result[1] = iterator.next();
        }
        return result;
    }

    /**
     * Fills highlight[start, end) with value; end is clamped to the array length, start is not.
     */
    private static void setArray(int[] highlight, int start, int end, int value) {
        int length = highlight.length;
        if (end > length) {
            end = length;
        }

        for (int i = start; i < end; i++) {
            highlight[i] = value;
        }
    }

    /**
     * Picks the resize ratio that reproduces the image's own pixel width on screen, with a width
     * or height of zero or less, or a non-positive screen width, giving 1. Portrait images are
     * capped at 0.7; if the resulting height still exceeds MAX_TEXTURE_SIZE, the ratio is
     * recomputed for the width whose height equals that limit, but never below the density-scaled
     * minimum width.
     */
    private static float calculateDefaultRatioOnScreen(final float screenDensity, final int screenWidthPixel, int width, int height) {
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        if (screenWidthPixel <= 0) {
            return 1f;
        }
        float hWRatio = (float) height / (float) width;
        float result = calculateEditedResizeRatioOnScreen(screenDensity, width, hWRatio, screenWidthPixel, false);
        if (height > width && (result > TASK_STATUS_DONE_RATIO)) {
            result = TASK_STATUS_DONE_RATIO;
        }

        // The ratio passed here is never negative, so getImageViewSize does not call back into
        // this method.
        RectF rect = getImageViewSize(screenWidthPixel, screenDensity, width, height, result, screenWidthPixel, false);
        if (rect.height() > MAX_TEXTURE_SIZE) {
            int maxLimitWidth = (int) (IMAGE_RESIZE_MIN_WIDTH * screenDensity);
            int replaceW = 0;
            if (rect.width() > maxLimitWidth) {
                int replaceH = MAX_TEXTURE_SIZE;
                // Example: 1000x20000 at density 2 gives 1000*8192/20000 = 409, which stays above
                // the 360 minimum, so the ratio is recomputed for width 409.
                replaceW = (int) ((float) width * replaceH / (float) height);
                replaceW = replaceW >= maxLimitWidth ? replaceW : maxLimitWidth;
                result = calculateEditedResizeRatioOnScreen(screenDensity, replaceW, hWRatio, screenWidthPixel, false);
            }
        }
        Log.d(TAG, "calculateDefaultRatioOnScreen result - resizeRatio:" + result);
        return result;
    }

    /**
     * Inverse of the width formula in getImageViewSize: finds the ratio with minSize + (maxW -
     * minSize) * ratio = w, clamped to [0, 1]. Example: density 2, w 574, hwRatio 1.5, maxW 1000
     * gives (574 - 148) / 852 = 0.5, and 148 + 852*0.5 = 574.
     */
    private static float calculateEditedResizeRatioOnScreen(final float screenDensity, int w, final float hwRatio, final int maxW, boolean taskDone) {
        int minSize = (int) (IMAGE_MIN_SIZE * screenDensity);

        if (hwRatio < 1) {
            // Widens the minimum for landscape images by width/height, matching the widening in
            // getImageViewSize.
            minSize = (int) ((float) minSize / hwRatio);
        }

        if (minSize > maxW) {
            minSize = maxW;
        }

        float ratio = 0;
        if (maxW <= w) {
            ratio = 1;
        } else if (w <= minSize) {
            ratio = 0;
        } else {
            ratio = (float) (w - minSize) / (maxW - minSize);
        }

        if (taskDone) {
            // Dividing by TASK_STATUS_DONE_RATIO undoes the multiply that getImageViewSize applies
            // to done tasks, so the same on-screen width results.
            ratio = ratio / TASK_STATUS_DONE_RATIO;
        }

        if (ratio  > 1) {
            ratio = 1;
        }
        Log.d(TAG, "calculateEditedResizeRatioOnScreen result - ratio:" + ratio );
        return ratio;
    }

    /**
     * True when the char is a high surrogate or lies in any of the ranges tested below; the first
     * match decides, and the order does not change the result.
     */
    public static boolean isCombinedCode(char ch) {
        if (isSurrogate(ch)) {
            return true;
        } else if (isIndianChar(ch)) {
            return true;
        } else if (isThaiChar(ch)) {
            return true;
        } else if (isKhmerChar(ch)) {
            return true;
        } else if (isMyanmarChar(ch)) {
            return true;
        } else if (isLaoChar(ch)) {
            return true;
        }

        return false;
    }

    private static boolean isHalant(char ch) {
        if (ch == 0x94d) {
            return true;    //hindi
        } else if (ch == 0x9cd) {
            return true;    //bengali
        } else if (ch == 0xa4d) {
            return true;    //punjabi
        } else if (ch == 0xacd) {
            return true;    //gujarati
        } else if (ch == 0xbcd) {
            return true;    //tamil
        } else if (ch == 0xc4d) {
            return true;    //telugu
        } else if (ch == 0xccd) {
            return true;    //kannada
        } else if (ch == 0xd4d) {
            return true;    //malayalam
        } else if (ch == 0xdca) {
            return true;    //sinhala
        } else if (ch == 0xb4d) {
            return true;    //oriya
        }

        return false;
    }

    private static boolean isIndianChar(char ch) {
        // The upper bound is exclusive, so 0xdff itself is not included.
        if (ch >= 0x900 && ch < 0xdff) {
            return true;
        }
        return false;
    }

    private static boolean isSurrogate(char ch) {
        if ((ch & 0xfc00) == 0xd800) { // isHighSurrogate()
            return true;
        }

        return false;
    }

    private static boolean isKhmerChar(char ch) {
        if (ch >= 0x1780 && ch <= 0x17f9) {
            return true;
        }
        return false;
    }

    private static boolean isMyanmarChar(char ch) {
        if (ch >= 0x1000 && ch <= 0x1097) {
            return true;
        }
        return false;
    }

    private static boolean isLaoChar(char ch) {
        if (ch >= 0xe81 && ch <= 0xedd) {
            return true;
        }
        if (ch >= 0xe001 && ch <= 0xe018) { // private area
            return true;
        }
        return false;
    }

    private static boolean isThaiChar(char ch) {
        if (ch >= 0xe01 && ch < 0xe5b) {
            return true;
        }
        return false;
    }

    /**
     * Marks body positions matched by pattern with 1 in highLight. If the keyword holds no char
     * accepted by isCombinedCode, each match is marked as found; otherwise each match is widened
     * at both ends over joined chars. widths must have an entry per body char.
     */
    private static void highlightMessage(Pattern pattern, String keyword, String body, float[] widths, int[] highLight) {
        if (pattern == null || keyword == null || body == null || highLight == null) {
            return;
        }

        // The keyword is normalized the same way as in createSearchHightlightPattern, so positions
        // in it line up with the chars the pattern was built from.
        keyword = keyword.trim().replaceAll(" ", "");
        char[] keyCh = keyword.toCharArray();
        char[] bodyCh = body.toCharArray();
        boolean combinedPart = false;
        int minPos = 0;
        int bodyLength = bodyCh.length;

        try {
            // minPos is the first keyword index holding a combined char; the per-match search
            // below starts there.
            for (int i = 0; i < keyCh.length; i++) {
                if (isCombinedCode(keyCh[i])) {
                    combinedPart = true;
                    minPos = i;
                    break;
                }
            }

            Matcher matcher = pattern.matcher(body);

            // matchEnd is the last index highlighted by the previous widened match, so a later
            // match never extends backward into it.
            int matchEnd = 0;
            while (matcher.find()) {
                if (!combinedPart) {
                    setArray(highLight, matcher.start(), matcher.end(), 1); // 1 will be highlight.
                    continue;
                }

                char[] keyCharArray = matcher.group().toCharArray();
                int pos = minPos;
                while (pos < matcher.end()) {
                    if (isCombinedCode(keyCharArray[pos])) {
                        break;
                    }
                    pos++;
                }

                // A match with no combined char found is skipped and left unhighlighted.
                if (pos == matcher.end()) {
                    Log.e(TAG, "highlightMessage:: it is not combined.");
                    continue; //it is not combined.
                }

                int startPos = matcher.start();
                if (isIndianChar(keyCharArray[pos])) {
                    // Steps back two chars at a time while the preceding char is a halant, pulling
                    // in each consonant and halant pair joined to the match. Example: a match at 5
                    // with a halant at 4 moves the start to 3.
                    while (startPos > matchEnd && isHalant(bodyCh[startPos - 1])) {
                        startPos--;
                        startPos--;
                    }

                    // Stepping by two can overshoot below matchEnd, in which case the start falls
                    // back to the match start.
                    if (startPos < matchEnd) {    //exception.
                        Log.e(TAG, "highlightMessage:: pre pos halant is smaller than min.");
                        startPos = matcher.start();
                    }

                } else {
                    // Moves the start back while the char at startPos has zero width, stopping at
                    // the first non-zero width or at matchEnd.
                    while (startPos > matchEnd) {
                        if (widths[startPos] != 0.f) {
                            break;
                        }
                        startPos--;
                    }
                }

                int endPos = matcher.end();
                // Extends the end over zero-width chars and over the char after a halant. Example:
                // end 6 with widths[6] == 0 moves to 7.
                while (endPos < bodyLength) {
                    if (widths[endPos] == 0.f || isHalant(bodyCh[endPos - 1])) {
                        endPos++;
                        continue;
                    }
                    break;
                }

                matchEnd = endPos - 1;
                setArray(highLight, startPos, endPos, 1); // 1 will be highlight.
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException");
        }
    }

    /**
     * Only writes 1s into the caller's array and never clears it; an empty keyword leaves it
     * untouched.
     */
    public static void setHighlightText(String body, String keyword, float[] widths, int[] highLight) {
        if (!TextUtils.isEmpty(keyword)) {
            Pattern pattern = ComposerUtil.createSearchHightlightPattern(keyword);
            ComposerUtil.highlightMessage(pattern, keyword, body, widths, highLight);
        }
    }

    private static int[] setHighlightText(String body, String keyword, float[] widths) {
        // A new int array starts all zero, so only the matched positions end up as 1.
        int[] highLight = new int[body.length()];
        ComposerUtil.setHighlightText(body, keyword, widths, highLight);
        return highLight;
    }

    private static String toLowerCase(String str) {
        // Uses the default locale of the JVM for case mapping.
        return str.toLowerCase();
    }

    /**
     * True only on a SEM device whose floating feature flag is set or whose sales code is one of
     * the three listed; a PlatformException gives false.
     */
    static boolean isLDUModel(Context context) {

        if (ComposerUtil.isSemDevice()) {
            try {
                FloatingFeatureWrapper flt = FloatingFeatureWrapper.create(context);
                if (flt.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK") == true) {
                    return true;
                }

                SystemPropertiesWrapper sys = SystemPropertiesWrapper.create(context);
                String cscVerSys = sys.getSalesCode();

                if (!TextUtils.isEmpty(cscVerSys)) {
                    if("PAP".equals(cscVerSys) || "FOP".equals(cscVerSys) || "LDU".equals(cscVerSys)) {
                        return true;
                    }
                }
            } catch (PlatformException e) {
                return false;
            }
        }
        return false;
    }

    static boolean isShopDemo(Context context) {
        // Reads the secure setting with default 0; only the value 1 counts.
        return Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1;
    }


    public static boolean isShopDemoDevice(Context context) {
        // The || short-circuits, so the setting is not read when isLDUModel is already true.
        boolean result = ((isLDUModel(context) || isShopDemo(context)) ? true : false);
        Log.d(TAG, "isShopDemoDevice : " + result);
        return result;
    }
    /**
     * Set from Build.VERSION.SEM_INT by the static block below; it stays null when that field is
     * missing, which makes isSemDevice return false. This initializer sits before the block, so
     * the block's assignment is the one that remains.
     */
    private static Integer SEM_INT = null;
    /**
     * Tri-state cache: -1 not yet computed, 0 false, 1 true.
     */
    private static int mIsOtherCorpDevice = -1;
    static {
        try {
            SEM_INT = Build.VERSION.class.getField("SEM_INT").getInt(Build.VERSION.class);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
    /**
     * Same tri-state cache as mIsOtherCorpDevice, filled by isWifiOnlyModel.
     */
    private static int mIsWifiOnlyModel = -1;

/**
 * Returns whether the device is SEM or not.
 *
 * @return true if the device is SEM
 */
    public static final boolean isSemDevice() {
        return (SEM_INT != null);
    }

    public static boolean isOtherCorpDevice() {
        if (mIsOtherCorpDevice == -1) {
            if (isSemDevice()) {
                mIsOtherCorpDevice = 0;
            } else {
                try {
                    // Any Error or Exception while loading this class counts as the other case;
                    // the result is cached on the first call.
                    Class.forName("com.sec.android.secmediarecorder.SecMediaRecorder");
                    mIsOtherCorpDevice = 0;
                } catch (Error e) {
                    mIsOtherCorpDevice = 1;
                } catch (Exception e) {
                    mIsOtherCorpDevice = 1;
                }
            }
        }
        return mIsOtherCorpDevice == 1;
    }

    public static boolean isWifiOnlyModel(Context context) {
        if (mIsWifiOnlyModel == -1) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // A device without the telephony feature counts as Wi-Fi only; when
                // getPackageManager returns null nothing is cached and the call returns false.
                mIsWifiOnlyModel = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ? 0 : 1;
            }
        }
        return mIsWifiOnlyModel == 1;
    }

    public static boolean isUPSM(@NonNull Context context) {
        // Null is checked despite @NonNull; such a context, or an isOtherCorpDevice result of
        // true, gives false without reading settings.
        if (context == null || isOtherCorpDevice()) {
            return false;
        }

        int upsmMode = 0;
        try {
            upsmMode = Settings.System.getInt(context.getContentResolver(), "ultra_powersaving_mode", 0);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException UPSM");
        }

        return (upsmMode == 1);
    }

    public static void onDebugDraw(Canvas canvas, SpenSDoc sDoc, float totalZoom) {
        if (sDoc == null) {
            return;
        }

        String mDebugInfoString = "";
        // The text reads content count, thumbnail count, text length and zoom as a whole percent,
        // e.g. zoom 1.25 gives "125%", drawn in red at 30 px size at (40, 40).
        mDebugInfoString += String.valueOf(sDoc.getContentCount()) + " ";
        mDebugInfoString += String.valueOf(sDoc.getThumbnailCount());
        mDebugInfoString += " ";
        mDebugInfoString += String.valueOf(sDoc.getTextLength());
        mDebugInfoString += " ";
        mDebugInfoString += String.valueOf((int) (100 * totalZoom));
        mDebugInfoString += "%";
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(30);
        canvas.drawText(mDebugInfoString, 40, 40, textPaint);
    }

}
