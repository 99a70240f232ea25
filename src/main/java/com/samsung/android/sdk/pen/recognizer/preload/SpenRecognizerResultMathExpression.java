/*
 * Builds a math-expression recognition result by copying every result string out of native code
 * once, in the constructor. Later reads are served from that Java list without further native
 * calls.
 */
package com.samsung.android.sdk.pen.recognizer.preload;

import android.util.Log;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerResultInterface;
import com.samsung.android.sdk.pen.recognizer.interfaces.SpenRecognizerResultMathExpressionInterface;

import java.util.ArrayList;

public class SpenRecognizerResultMathExpression extends SpenRecognizerResult implements SpenRecognizerResultMathExpressionInterface {
	private ArrayList<String> mResultString = new ArrayList<String>();
	private static final String TAG = "SpenRecognizerResultMathExpression";
    /**
     * The count is read once. The list then holds numResult strings at indices 0 to numResult - 1,
     * and it stays empty when the count is 0 or negative.
     */
    SpenRecognizerResultMathExpression(long nativeHandle) {
        super(nativeHandle,SpenRecognizerResultInterface.ResultType.MATH);

        int numResult = SpenRecognizerLib.SPenRecognizerResultMathExpressionInterface_GetResultCount(nativeHandle);
        Log.d(TAG, "Result count" + numResult);
        for (int index = 0; index < numResult; index++) {
        	mResultString.add(SpenRecognizerLib.SPenRecognizerResultMathExpressionInterface_GetResultString(nativeHandle, index));
        }
    }

    @Override
    public String getResultString(int index) {
        checkResult(TAG);
        checkIndex(TAG, index, getResultCount());

        return mResultString.get(index);
    }

    @Override
    public int getResultCount() {
        checkResult(TAG);
        return mResultString.size();
    }
}
