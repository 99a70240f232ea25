package com.sec.penup.common.tools;

/**
 * PLog under the name some callers use; every method is PLog's.
 */
public abstract class LogUtil extends PLog {
}
