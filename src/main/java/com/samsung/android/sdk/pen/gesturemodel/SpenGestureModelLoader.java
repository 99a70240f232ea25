package com.samsung.android.sdk.pen.gesturemodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.gesturemodel.fgc.SpenFGCOnnxLibraryLoader;

public class SpenGestureModelLoader {
    private static final String LOG_TAG = "SpenFGCSupportChecker";
    private static final String GESTURE_MODEL_NAME = "SPenGestureModel";

    /**
     * loads the gesture model shared library
     *
     * @return {@code true} if success, {@code false} otherwise
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private static boolean loadLibrary() {
        // Catching Error covers UnsatisfiedLinkError, so a missing or unlinkable library yields
        // false instead of throwing.
        try {
            System.loadLibrary(GESTURE_MODEL_NAME);
            return true;
        } catch (Error | Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * prepare the new fgc, return whether it is available or not.
     *
     * @return true if the new fgc is loaded, otherwise false.
     */
    public static boolean prepareGestureModel(Context context) {
        // load so file
        boolean isLoaded;
        // The ONNX runtime is loaded first. Because of the short-circuit, the gesture model
        // library is only loaded when that succeeds.
        isLoaded = SpenFGCOnnxLibraryLoader.requestLoadLibrary(context, SpenFGCOnnxLibraryLoader.LibType.ONNX) && loadLibrary();
        if (isLoaded) {
            Log.i(LOG_TAG, "GestureModel.so is loaded");
        } else {
            Log.i(LOG_TAG, "GestureModel.so is not loaded");
        }
        return isLoaded;
    }
}
