/*
 * Callback that MaxLengthFilter fires when input reaches or overflows the limit.
 */
package com.sec.penup.winset;

public interface OnLimitExceedListener {
    void onLimitExceeded();
}
