/*
 * Reports sign-in state by delegating to SamsungAccountUtils' preference-based account check.
 */
package com.sec.penup.account

suspend fun isSignedIn(): Boolean {
    return SamsungAccountUtils.checkAccountInfoOnDeviceFromPref()
}
