/*
 * Outcome values for an account operation, including a distinct Google SDK failure.
 */
package com.sec.penup.common;

public enum Enums$AccountProcessStatus {
    SUCCESS,
    FAIL,
    GOOGLE_SDK_ERROR
}
