/*
 * Lists whether an app update is possible, impossible, or of unknown status.
 */
package com.sec.penup.common.tools

class VersionUtils {
    enum class AppUpdateAvailable {
        POSSIBLE, IMPOSSIBLE, UNKNOWN
    }
}
