/*
 * Static helpers that each do one small step: integer or float arithmetic, joining strings with
 * numbers, putting two ints into a map, reading a named flag through CAVLCReader, and writing log
 * lines through PLog or android.util.Log. The class has no fields and its methods never call one
 * another, so they can be used in any order.
 */
package com.sec.penup.account;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.MutableState;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceRegistry;

import java.io.IOException;
import java.security.Key;
import java.util.HashMap;

import org.mp4parser.muxer.tracks.h264.parsing.read.CAVLCReader;

public abstract class RegistryHelpers {
    /**
     * Float arithmetic v*p1 + p2 + p3; for example (2, 3, 1, 0.5) gives 7.5.
     */
    public static float multiplyAddFloat(float v, float p1, float p2, float p3) {
        return (v * p1 + p2 + p3);
    }

    /**
     * Int version of the same sum, so overflow wraps as Java int arithmetic does; for example (2,
     * 3, 1, 4) gives 11.
     */
    public static int multiplyAddInt(int v, int p1, int p2, int p3) {
        return (v * p1 + p2 + p3);
    }

    /**
     * Computes (text.hashCode() + n) * p2 with int wraparound; a null text throws
     * NullPointerException.
     */
    public static int scaleByStringHash(int n, int p2, String text) {
        return ((text.hashCode() + n) * p2);
    }

    public static SpenSettingBrushAttributeInfo setValueAndGetBrushInfo(Boolean b, MutableState state, Float qValue, androidx.profileinstaller.BrushEditState source) {
        // getClass() throws NullPointerException when b is null, before state is touched; its
        // result is discarded.
        b.getClass();
        state.setValue(qValue);
        return source.activeAttributeInfo();
    }

    public static PenupPreferences createTaggedInstance(Context context, String str, PreferenceRegistry pReg) {
        PenupPreferences instance = new PenupPreferences(context, str);
        // pReg is only null-checked here, after the preferences object is already built.
        pReg.getClass();
        return instance;
    }

    /**
     * Result is str1 + arg + str2 + v; for example (3, 7, "w=", ",h=") gives "w=3,h=7".
     */
    public static String buildLabeledString(int arg, int v, String str1, String str2) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(arg);
        sb.append(str2);
        sb.append(v);
        return sb.toString();
    }

    public static String appendKeyClass(Key key, StringBuilder builder, String str) {
        // Appends the Class object's text form, then str, and returns the builder's whole content;
        // the caller's builder is changed in place.
        builder.append(key.getClass());
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder buildQueryString(String str, int version, String platformName, String platformVersion, String sdkInt) {
        // Append order is str, platformName, platformVersion, version, sdkInt, not the parameter
        // order, and the builder itself is returned.
        return new StringBuilder(str).append(platformName).append(platformVersion).append(version).append(sdkInt);
    }

    /**
     * Both ints are autoboxed; if str equals str2 the second put wins.
     */
    public static void putIntPair(int i, HashMap map, String str, int i2, String str2) {
        map.put(str, i);
        map.put(str2, i2);
    }

    /**
     * Logs appName followed by version at info level.
     */
    public static void logWithCategory(String appName, int version, String str, PLog.LogCategory logCategory) {
        StringBuilder builder = new StringBuilder(appName);
        builder.append(version);
        PLog.logInfo(str, logCategory, builder.toString());
    }

    public static void logWarningWithCategory(String prefix, String suffix, String str, PLog.LogCategory logCategory) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(suffix);
        // The joined text goes to PLog.logError, not an info or warning call.
        PLog.logError(str, logCategory, builder.toString());
    }

    public static void appendFourParts(StringBuilder text, int major, String separator, int minor, String suffix) {
        // Appends in this order; for example (2, ".", 5, ")") appends "2.5)".
        text.append(major);
        text.append(separator);
        text.append(minor);
        text.append(suffix);
    }

    public static void logBuilderState(StringBuilder builder, boolean b, String str) {
        // Adds "true" or "false" to the caller's builder, then logs the whole builder at info
        // level.
        builder.append(b);
        Log.i(str, builder.toString());
    }

    public static boolean readBoolField(String prefix, int index, String suffix, CAVLCReader cavlcReader) throws IOException {
        // The name read is prefix + index + suffix, for example ("flag[", 2, "]") gives "flag[2]";
        // IOException from the reader propagates.
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(index);
        builder.append(suffix);
        return cavlcReader.readBool(builder.toString());
    }

    /**
     * The message is prefix followed by value (String.valueOf, so null gives "null"). The same
     * holds for the log helpers below.
     */
    public static void logValue(String prefix, Object value, String tag, PLog.LogCategory logCategory) {
        PLog.logInfo(tag, logCategory, prefix + value);
    }

    /**
     * Value-first order: (focusChange, "Unknown focus change type: ", tag).
     */
    public static void logValue(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    /**
     * logWithValue, logWithCount and log behave as the four-argument logValue; count appears as
     * decimal text.
     */
    public static void logWithValue(String prefix, Object value, String tag, PLog.LogCategory logCategory) {
        PLog.logInfo(tag, logCategory, prefix + value);
    }

    public static void logWithCount(String prefix, int count, String tag, PLog.LogCategory logCategory) {
        PLog.logInfo(tag, logCategory, prefix + count);
    }

    public static void log(String prefix, Object value, String tag, PLog.LogCategory logCategory) {
        PLog.logInfo(tag, logCategory, prefix + value);
    }

    /**
     * This and the four methods after it log prefix + second argument at error level through
     * PLog.logError.
     */
    public static void logPrefixed(String prefix, String message, String tag, PLog.LogCategory logCategory) {
        PLog.logError(tag, logCategory, prefix + message);
    }

    public static void logMessage(String prefix, String message, String tag, PLog.LogCategory logCategory) {
        PLog.logError(tag, logCategory, prefix + message);
    }

    public static void logWithMessage(String prefix, String message, String tag, PLog.LogCategory logCategory) {
        PLog.logError(tag, logCategory, prefix + message);
    }

    public static void logError(String prefix, String message, String tag, PLog.LogCategory logCategory) {
        PLog.logError(tag, logCategory, prefix + message);
    }

    public static void logWithCode(String prefix, String code, String tag, PLog.LogCategory logCategory) {
        PLog.logError(tag, logCategory, prefix + code);
    }
}
