/*
 * Immutable pairing of a string key with an integer value.
 */
package com.samsung.android.sdk.pen.recogengine.hme

data class SpenHmeSolverPair(val key: String, val value:Int)
