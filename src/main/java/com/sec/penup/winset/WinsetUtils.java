/*
 * Final class with no fields or methods.
 */
package com.sec.penup.winset;

public final class WinsetUtils {
}
