/*
 * Loads the native ONNX runtime library for a requested LibType. It first tries the native library
 * directory of an installed system provider package, then falls back to the device's 64-bit system
 * library directory. A static map gives the file names to load for each type. requestLoadLibrary
 * is the entry point: it calls loadRemoteLibrary, which checks the provider package and passes its
 * directory to loadLibraries, and on failure calls loadLibraries directly with the local path.
 */
package com.samsung.android.sdk.pen.gesturemodel.fgc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SpenFGCOnnxLibraryLoader {
    public enum LibType {
        ONNX
    }

    /**
     * Ordered list of library file names for each LibType; only ONNX has an entry, with a single
     * file.
     */
    private static final Map<LibType, List<String>> libMap;

    static {
        libMap = Collections.unmodifiableMap(
                Stream.of(new AbstractMap.SimpleEntry<>(
                                LibType.ONNX,
                                Collections.singletonList("libSDKonnxruntime.spenocr.samsung.so")
                        ))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
    }

    private static final String LOG_TAG = "SpenFGCExternalSOLoader";

    private static final String LOCAL_SYSTEM_LIB_PATH =
            File.separator + "system" + File.separator + "lib64";

    private static final String SOCR_PROVIDER_PACKAGE_NAME = "com.samsung.android.sdk.ocr";

    // Onnx
    private static final String SO_FILE_NAME = "libSDKonnxruntime.spenocr.samsung.so";

    /**
     * Loads each named file from libPath in list order and returns false at the first missing
     * file; a null list (a type with no map entry) also gives false. Files loaded before a later
     * failure stay loaded.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private static boolean loadLibraries(String libPath, List<String> libPaths) {
        if (null == libPaths) {
            return false;
        }

        try {
            for (String libName : libPaths) {
                String fullPath = libPath + File.separator + libName;
                Log.d(LOG_TAG, "[JavaFGC] loadLibraries : " + fullPath);
                File file = new File(fullPath);
                // Checking existence first lets a missing file end with false and a log line
                // rather than an UnsatisfiedLinkError.
                if (file.exists()) {
                    System.load(fullPath);
                } else {
                    Log.i(LOG_TAG, "[JavaFGC] loadLibraries : " + libName + " does not exist");
                    return false;
                }
            }
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(LOG_TAG, "[JavaFGC] loadLibraries : Cannot load remote libs : " + e.getLocalizedMessage());
            return false;
        }
    }

    private static boolean loadRemoteLibrary(Context context, LibType libType) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(SOCR_PROVIDER_PACKAGE_NAME, 0);
            // An installed provider without FLAG_SYSTEM is rejected, so native code is only taken
            // from a system app's nativeLibraryDir.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                Log.e(LOG_TAG, "[JavaFGC] loadRemoteLibrary : Provider package is not a system app");
                return false;
            }
            String libPath = applicationInfo.nativeLibraryDir;
            Log.d(LOG_TAG, "[JavaFGC] loadRemoteLibrary : " + libPath);
            return loadLibraries(libPath, libMap.get(libType));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "[JavaFGC] loadRemoteLibrary : Cannot find remote lib : " + e.getLocalizedMessage());
            return false;
        }
    }

    public static boolean requestLoadLibrary(Context context, LibType libType) {
        // If the provider is not installed, NameNotFoundException makes this false, and the
        // fallback below tries the same file name under /system/lib64.
        boolean isRemoteLoaded = loadRemoteLibrary(context, libType);
        if (!isRemoteLoaded) {
            isRemoteLoaded = loadLibraries(LOCAL_SYSTEM_LIB_PATH, libMap.get(libType));
        }

        if (isRemoteLoaded) {
            Log.d(LOG_TAG, "[JavaFGC] Successfully loaded onnx library");
        }

        return isRemoteLoaded;
    }

}
