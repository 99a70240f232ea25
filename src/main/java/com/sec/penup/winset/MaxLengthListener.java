/*
 * Callback contract with a single method that takes no arguments and returns nothing.
 */
package com.sec.penup.winset;

public interface MaxLengthListener {
    void onMaxLengthReached();
}
