/*
 * Exposes recognizer results as an indexed collection, read by count and position.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

public interface SpenRecognizerResultContainerInterface {
    int getResultCount();

    SpenRecognizerResultInterface getResult(int index);
}
