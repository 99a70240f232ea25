package com.sec.penup.account;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.e1_2;
import androidx.compose.runtime.h0_2;
import androidx.compose.ui.text.m0_2;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceRegistry;

import expr.Expression;
import keyconverter.KeyConverter;
import keyinfo.KeyInfoConverter;
import keyparams.KeyParamsHolder;
import app.util.primitive.Log2;
import app.navigation.NotificationHelper;
import oid.AlgorithmOid;

import java.io.IOException;
import java.security.Key;
import java.util.HashMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.mp4parser.muxer.tracks.h264.parsing.read.CAVLCReader;

/**
 * Static one-line forwarding helpers. Parameter order differs from method to method, so check each
 * signature before calling.
 */
public abstract class RegistryHelpers {
    /**
     * Registers a default-type KeyInfoConverter for the OID. addKeyConverter below does the same
     * with a KeyConverter.
     */
    public static void addKeyInfoConverter(BouncyCastleProvider provider, AlgorithmOid over) {
        provider.addKeyInfoConverter(over, new KeyInfoConverter(KeyInfoConverter.DEFAULT_TYPE));
    }

    /**
     * A later put for the same OID replaces this entry; the same holds for every map helper here.
     */
    public static void putKeyParams27(HashMap map, AlgorithmOid algoId) {
        map.put(algoId, new KeyParamsHolder(27));
    }

    public static void putKeyParams29(HashMap map, AlgorithmOid algoId) {
        map.put(algoId, new KeyParamsHolder(29));
    }

    public static void putCrypto15Entry(HashMap map, AlgorithmOid algorithmOid) {
        map.put(algorithmOid, new org.bouncycastle.crypto.util.c_2(15));
    }

    /**
     * Computes v * p1 + p2 + p3; for example v=2, p1=3, p2=1, p3=4 gives 11.
     */
    public static float multiplyAddFloat(float v, float p1, float p2, float p3) {
        return (v * p1 + p2 + p3);
    }

    /**
     * Integer form of multiplyAddFloat; overflow wraps without any error.
     */
    public static int multiplyAddInt(int v, int p1, int p2, int p3) {
        return (v * p1 + p2 + p3);
    }

    /**
     * Hash-combining step (hash + n) * p2; for example hash 5, n 2, p2 31 gives 217. A null value
     * throws NullPointerException.
     */
    public static int scaleByHashCode(int n, int p2, m0_2 value) {
        return ((value.hashCode() + n) * p2);
    }

    /**
     * Same step over a String hash; null text throws NullPointerException.
     */
    public static int scaleByStringHash(int n, int p2, String text) {
        return ((text.hashCode() + n) * p2);
    }

    /**
     * Passes the object returned by q_2.H to holder.g0 and returns that same object to the caller.
     */
    public static e1_2 rememberFloatState(float f, h0_2 holder) {
        e1_2 mutableFloat = androidx.compose.runtime.q_2.H(f);
        holder.g0(mutableFloat);
        return mutableFloat;
    }

    public static SpenSettingBrushAttributeInfo setValueAndGetBrushInfo(Boolean b, e1_2 state, Float qValue, androidx.profileinstaller.a_2 source) {
        // getClass() only forces a NullPointerException when b is null; b is not used otherwise.
        b.getClass();
        state.setValue(qValue);
        return source.b();
    }

    public static PenupPreferences createTaggedInstance(Context context, String str, PreferenceRegistry pReg) {
        PenupPreferences instance = new PenupPreferences(context, str);
        // Throws NullPointerException on a null pReg, but only after the instance has been built.
        pReg.getClass();
        return instance;
    }

    public static Expression combineWith(Expression expression, Expression expression2, Expression expression3) {
        return expression.unwrap().plus(expression2).plus(expression3);
    }

    /**
     * Result is str1 + arg + str2 + v; for example (3, 4, "w=", ",h=") gives "w=3,h=4".
     */
    public static String buildLabeledString(int arg, int v, String str1, String str2) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(arg);
        sb.append(str2);
        sb.append(v);
        return sb.toString();
    }

    /**
     * Appends Class.toString() ("class " plus the name), then str. The caller's builder is changed
     * and its full content is returned.
     */
    public static String appendKeyClass(Key key, StringBuilder builder, String str) {
        builder.append(key.getClass());
        builder.append(str);
        return builder.toString();
    }

    /**
     * Makes the same two calls as releaseInstance, then returns a new builder seeded with str.
     */
    public static StringBuilder releaseAndNewBuilder(NotificationHelper notificationHelper, String str) {
        org.mp4parser.support.e.a().getClass();
        org.mp4parser.support.e.b(notificationHelper);
        return new StringBuilder(str);
    }

    /**
     * Append order differs from parameter order: str, platformName, platformVersion, version, then
     * sdkInt.
     */
    public static StringBuilder buildQueryString(String str, int version, String platformName, String platformVersion, String sdkInt) {
        return new StringBuilder(str).append(platformName).append(platformVersion).append(version).append(sdkInt);
    }

    /**
     * The message is apiEndpoint followed by endpoint; str3 is passed as the first argument.
     */
    public static void logInfoTagged(int endpoint, String apiEndpoint, String str3) {
        StringBuilder builder = new StringBuilder(apiEndpoint);
        builder.append(endpoint);
        Log2.log(str3, builder.toString());
    }

    public static void putXmssParams(int xmssVersion, String str, HashMap map, String xmssAlgorithmName) {
        map.put(xmssAlgorithmName, new org.bouncycastle.pqc.crypto.xmss.a_2(xmssVersion, str));
    }

    /**
     * Ints are autoboxed. If str equals str2, the map keeps i2.
     */
    public static void putIntPair(int i, HashMap map, String str, int i2, String str2) {
        map.put(str, i);
        map.put(str2, i2);
    }

    public static void releaseInstance(NotificationHelper notificationHelper) {
        org.mp4parser.support.e.a().getClass();
        org.mp4parser.support.e.b(notificationHelper);
    }

    public static void logWithCategory(String appName, int version, String str, PLog.LogCategory logCategory) {
        StringBuilder builder = new StringBuilder(appName);
        builder.append(version);
        PLog.logInfo(str, logCategory, builder.toString());
    }

    public static void logDebugMessage(String str1, String str2, String str3) {
        StringBuilder builder = new StringBuilder(str1);
        builder.append(str2);
        Log2.log(str3, builder.toString());
    }

    /**
     * Logs through PLog.logError, whatever the method name says.
     */
    public static void logWarningWithCategory(String prefix, String suffix, String str, PLog.LogCategory logCategory) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(suffix);
        PLog.logError(str, logCategory, builder.toString());
    }

    /**
     * For example (sb, 1, ".", 2, "") appends "1.2".
     */
    public static void appendFourParts(StringBuilder text, int major, String separator, int minor, String suffix) {
        text.append(major);
        text.append(separator);
        text.append(minor);
        text.append(suffix);
    }

    /**
     * The builder keeps the appended "true" or "false" after logging.
     */
    public static void logBuilderState(StringBuilder builder, boolean b, String str) {
        builder.append(b);
        Log.i(str, builder.toString());
    }

    /**
     * Stores a KeyParamsHolder, not the c_2 that putCrypto15Entry uses.
     */
    public static void putCrypto13Entry(HashMap map, AlgorithmOid algorithmOid) {
        map.put(algorithmOid, new KeyParamsHolder(13));
    }

    public static void addKeyConverter(BouncyCastleProvider provider, AlgorithmOid over) {
        provider.addKeyInfoConverter(over, new KeyConverter(KeyConverter.DEFAULT_TYPE));
    }

    /**
     * The field name is prefix + index + suffix; for example ("list[", 3, "]") gives "list[3]".
     * IOException from readBool propagates.
     */
    public static boolean readBoolField(String prefix, int index, String suffix, CAVLCReader cavlcReader) throws IOException {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(index);
        builder.append(suffix);
        return cavlcReader.readBool(builder.toString());
    }

    public static void putXmssBParams(int xmssVersion, String str, HashMap map, String xmssAlgorithmName) {
        map.put(xmssAlgorithmName, new org.bouncycastle.pqc.crypto.xmss.b_2(xmssVersion, str));
    }

    public static void putCrypto24Entry(HashMap map, AlgorithmOid algorithmOid) {
        map.put(algorithmOid, new KeyParamsHolder(24));
    }
}
