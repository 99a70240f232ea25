/*
 * Two constants that tell a full variant from a simple one.
 */
package com.sec.android.diagmonagent.log.provider.exception;

public enum Parser$Type {
    FULL,
    SIMPLE
}
