/*
 * Object kinds as single-bit int flags; each named kind is a distinct power of two, so kinds
 * combine with bitwise OR and can be tested with AND.
 */
package com.samsung.android.sdk.pen.base;

public final class SpenObjectFindType {
    /**
     * All 24 low bits set (0xFFFFFF), covering every named flag; bits 16, 32, 2048 and 16384 have
     * no named kind but still fall inside it. For example, STROKE | IMAGE is 5.
     */
    public static final int ALL = 16777215;
    public static final int ATTACHED_FILE = 8388608;
    public static final int CODE_BLOCK = 4194304;
    public static final int CONTAINER = 8;
    public static final int DUMMY_STROKE = 256;
    public static final int FORMULA = 1024;
    public static final int IMAGE = 4;
    public static final int LINE = 128;
    public static final int LINK = 65536;
    public static final int MATH = 1048576;
    public static final int PAINTING = 8192;
    public static final int PLOT = 524288;
    public static final int SHAPE = 64;
    public static final int STROKE = 1;
    public static final int STROKE_BRUSH = 131072;
    public static final int TABLE = 2097152;
    public static final int TEXT_BOX = 2;
    public static final int UNKNOWN = 262144;
    public static final int VIDEO = 32768;
    public static final int VOICE = 512;
    public static final int WEB = 4096;
    /**
     * Single shared instance; the private constructor stops any other from being made.
     */
    public static final SpenObjectFindType INSTANCE = new SpenObjectFindType();

    private SpenObjectFindType() {
    }
}
