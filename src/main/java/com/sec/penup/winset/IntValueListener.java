/*
 * Callback that receives a new integer value whenever it changes.
 */
package com.sec.penup.winset;

public interface IntValueListener {

    void onValueChanged(int value);
}
