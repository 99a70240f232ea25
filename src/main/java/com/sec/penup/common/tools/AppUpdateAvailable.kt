package com.sec.penup.common.tools

/*
STATUS CODES
POSSIBLE : there is a possibility the App can be updated on the device
IMPOSSIBLE : there is no possibility the App can be updated on the device
UNKNOWN : the update availability is not known
 */
enum class AppUpdateAvailable {
    POSSIBLE,
    IMPOSSIBLE,
    UNKNOWN,
}
