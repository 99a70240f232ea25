/*
 * Declares a contract of two no-argument, no-result calls, acquire and release.
 */
package com.samsung.android.sdk.pen.engine.power

interface SpenDvfsInterface {
    fun acquire()
    fun release()
}
