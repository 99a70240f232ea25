/*
 * Holds no members, and the private constructor prevents any instance.
 */
package com.samsung.android.sdk.scs.ai;

public final class ScsAiConstants {
    private ScsAiConstants() {}
}
