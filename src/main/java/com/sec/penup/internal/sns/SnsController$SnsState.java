package com.sec.penup.internal.sns;

/**
 * The states are listed in the order of an open attempt; reordering changes ordinal().
 */
public enum SnsController$SnsState {
    SNS_STATE_NONE,
    SNS_STATE_OPENING,
    SNS_STATE_OPENED,
    SNS_STATE_CLOSED,
    SNS_STATE_OPEN_FAILED
}
