/*
 * Gives access to the SdkClient singleton only after configured is set; before that
 * getOptionalInstance returns an empty Optional.
 */
package com.sec.penup.common.tools

import android.os.Build
import java.util.Optional
import sdk.SdkClient
import sdklog.SdkLog

abstract class SdkConfig {
    companion object {
        val sdkVersion: String = if (SketchbookInstallChecker.getSketchbookVersion() == 0) "3.9.25" else "TEST_VERSION"

        @Volatile
        var configured: Boolean = false

        fun getOptionalInstance(): Optional<SdkClient> {
            if (configured) {
                if (SdkClient.instance == null) {
                    SdkLog.reportError("call after setConfiguration() method")
                    // If configured but no client exists, the error is reported. Only "user"
                    // builds then create an SdkClient(null, null) under a lock; other builds get
                    // an empty Optional.
                    if (Build.TYPE == "user") {
                        synchronized(SdkClient::class.java) {
                            if (SdkClient.instance == null) {
                                SdkClient.instance = SdkClient(null, null)
                            }
                        }
                    }
                }
                return Optional.ofNullable(SdkClient.instance)
            }
            return Optional.empty()
        }
    }
}
