/*
 * Mutable box holding one long, so several pieces of code can read and update the same value
 * through a shared reference.
 */
package com.samsung.sesl.compose.component;

public final class LongHolder {

    public long longValue;
}
