/*
 * Holds no members; its private constructor blocks creating instances.
 */
package com.samsung.android.sdk.scs.ai;

/**
 * @hide
 */
public final class R_2 {
    private R_2() {

    }
}
