package com.sec.penup.internal.sns;

/**
 * SNS_ERROR_NONE is the success value; reordering constants changes their ordinal().
 */
public enum SnsController$SnsError {
    SNS_ERROR_NONE,
    SNS_ERROR_CHANGE_PASSWD,
    SNS_ERROR_INVALID_EMAIL,
    SNS_ERROR_TOKEN_EXPIRED,
    SNS_ERROR_UNKNOWN
}
