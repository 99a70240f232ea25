/*
 * Groups two nested enums, one for connection state and one for error kinds; the outer class holds
 * no state or behavior.
 */
package com.sec.penup.account

class SnsController {
    enum class SnsState {
        SNS_STATE_NONE,
        SNS_STATE_OPENING,
        SNS_STATE_OPENED,
        SNS_STATE_CLOSED,
        SNS_STATE_OPEN_FAILED
    }

    enum class SnsError {
        SNS_ERROR_NONE,
        SNS_ERROR_CHANGE_PASSWD,
        SNS_ERROR_INVALID_EMAIL,
        SNS_ERROR_TOKEN_EXPIRED,
        SNS_ERROR_UNKNOWN
    }
}
