package com.samsung.android.sdk.pen.recognizer.interfaces;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerResultInterface;

/**
 * Defines interface for Math Expression Recognition Result instances.
 */
public interface SpenRecognizerResultMathExpressionInterface extends SpenRecognizerResultInterface {

    /**
     * Gets the number of results
     */
    public int getResultCount();

    /**
     * Gets the result string.
     * 
     * @param index
     *            The index of the result, in the range [0, getResultCount() - 1]
     * 
     * @return The recognized resulting string
     */
    public String getResultString(int index);
}
