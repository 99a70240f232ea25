/*
 * Loads native recognition libraries in one of two ways, chosen by the pen preload flag. In
 * preload mode the library is loaded by name from the system library path; a failure is logged and
 * rethrown as IllegalStateException. Otherwise an absolute path under the pen package's app data
 * lib folder is built, and the file is loaded only if it exists; load failures there are only
 * logged. The general, shape and signature entry points repeat this same pattern, each with its
 * own library name.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.annotation.SuppressLint;
import android.util.Log;

import com.samsung.android.sdk.pen.Spen;

import java.io.File;

class NRRNativeInit {
    private static final String LOG_TAG = "NRRNativeInit";

    /**
     * Bare library names: loadLibrary maps them to platform file names, while the non-preload
     * branches add the "lib" prefix and ".so" suffix by hand.
     */
    private static final String nrrLibName = "SPenNRR";
    private static final String SHAPE_LIBNAME = "SPenRecognizerShape";
    private static final String SIGNATURE_LIBNAME = "SPenRecognitionNRRSignature";

    @SuppressLint("SdCardPath")
    public static void initialize() throws IllegalStateException {
        Log.d(LOG_TAG, "initialize");

        if (Spen.IS_SPEN_PRELOAD_MODE) {
            try {
                System.loadLibrary(nrrLibName);

            } catch (Exception | UnsatisfiedLinkError e) {
                Log.e(LOG_TAG, e.getMessage());
                // The original error is replaced, and only its message is kept in the log, so
                // callers in preload mode must catch IllegalStateException.
                throw new IllegalStateException("NRR library is not initialized.");
            }

        } else {
            // For example, this yields /data/data/<package>/lib/libSPenNRR.so, where <package> is
            // the name Spen reports.
            String sPenLibPath = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + nrrLibName + ".so";
            // A missing file is skipped silently, so the method returns normally without loading
            // anything.
            if (new File(sPenLibPath).exists()) {
                try {
                    System.load(sPenLibPath);

                } catch (Exception | UnsatisfiedLinkError e) {
                    // Unlike the preload branch, nothing is rethrown here, so no exception reaches
                    // the caller despite the throws clause.
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    @SuppressLint("SdCardPath")
    public static void initializeShape() throws IllegalStateException {
        // The tag and message are the same as in initialize, so this log line alone does not show
        // which library is being loaded.
        Log.d(LOG_TAG, "initialize");

        if (Spen.IS_SPEN_PRELOAD_MODE) {
            try {
                System.loadLibrary(SHAPE_LIBNAME);

            } catch (Exception | UnsatisfiedLinkError e) {
                Log.e(LOG_TAG, e.getMessage());
                throw new IllegalStateException("NRR library is not initialized.");
            }

        } else {
            String sPenLibPath = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + SHAPE_LIBNAME + ".so";
            if (new File(sPenLibPath).exists()) {
                try {
                    System.load(sPenLibPath);

                } catch (Exception | UnsatisfiedLinkError e) {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    @SuppressLint("SdCardPath")
    public static void initializeSignature() throws IllegalStateException {
        Log.d(LOG_TAG, "initialize");

        if (Spen.IS_SPEN_PRELOAD_MODE) {
            try {
                System.loadLibrary(SIGNATURE_LIBNAME);

            } catch (Exception | UnsatisfiedLinkError e) {
                Log.e(LOG_TAG, e.getMessage());
                throw new IllegalStateException("NRR library is not initialized.");
            }

        } else {
            // Same path scheme as the other entry points, here ending in
            // libSPenRecognitionNRRSignature.so.
            String sPenLibPath = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + SIGNATURE_LIBNAME + ".so";
            if (new File(sPenLibPath).exists()) {
                try {
                    System.load(sPenLibPath);

                } catch (Exception | UnsatisfiedLinkError e) {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }
}
