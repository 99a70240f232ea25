/*
 * Makes sure the recognizer's native JNI bindings work before recognition runs. ensureLoaded first
 * tries the remote text library, then probes the bindings by constructing and destroying a
 * recognizer. Only if that probe fails does it load the named library, by name or, in preload
 * mode, from the app's native library directory, and then it probes again. A volatile flag, set
 * only after a successful probe, makes later calls return at once, and the method is synchronized
 * so that concurrent first calls run one at a time.
 */
package com.samsung.android.sdk.pen.recogengine.preload

import android.content.Context
import android.util.Log

import androidx.navigation.n_2

import com.samsung.android.sdk.pen.Spen

import java.io.File

object SpenRecognizerLibraryLoader {
    private const val TAG = "SpenRecognizerLoader"

    @Volatile
    private var sBindingsReady = false

    // Probes the native bindings by constructing and destroying a recognizer instance.
    private fun hasRegisteredBindings(): Boolean =
        try {
            val recognizerModule = SpenRecognizerLib.SPenRecognizer_Construct()
            // A zero handle counts as unregistered; a nonzero handle is destroyed so the probe
            // leaks no instance.
            if (recognizerModule == 0L) {
                false
            } else {
                SpenRecognizerLib.SPenRecognizer_Destroy(recognizerModule)
                true
            }
        } catch (e: UnsatisfiedLinkError) {
            false
        }

    private fun loadRecognizerLibrary(context: Context, libraryName: String): Boolean {
        return try {
            System.loadLibrary(libraryName)
            true
        } catch (e: Throwable) {
            if (Spen.IS_SPEN_PRELOAD_MODE) {
                val libraryPath = context.applicationInfo.nativeLibraryDir ?: return false
                // For libraryName "abc" this builds nativeLibraryDir + "/libabc.so" on Android.
                val libraryFile = libraryPath + File.separator + "lib" + libraryName + ".so"
                if (!n_2.C(libraryFile)) {
                    return false
                }
                return try {
                    System.load(libraryFile)
                    true
                } catch (loadError: Throwable) {
                    false
                }
            }
            false
        }
    }

    @Synchronized
    fun ensureLoaded(context: Context, recognizerLibraryName: String) {
        if (sBindingsReady) {
            return
        }
        if (SpenTextLibraryLoader.loadRemoteLibrary(context)) {
            Log.i(TAG, "Remote text recognition library is loaded!")
        } else {
            Log.i(TAG, "Cannot load remote text recognition library. Using System Text Library.")
        }
        // Bindings may already be registered by another loaded library, in which case the
        // standalone load is skipped.
        if (hasRegisteredBindings()) {
            Log.i(TAG, "Recognizer JNI is already registered by bundle.")
            sBindingsReady = true
            return
        }

        val standaloneLoaded = loadRecognizerLibrary(context, recognizerLibraryName)
        // A failed load is not fatal here; the check below decides.
        if (!standaloneLoaded) {
            Log.i(TAG, "Standalone recognizer library is not loaded. Expecting bundle-owned bindings.")
        }

        // Throws IllegalStateException if the bindings are still missing, leaving the flag false
        // so a later call tries again.
        check(hasRegisteredBindings()) {
            "Recognizer JNI is not registered after preparing $recognizerLibraryName. " +
                "standaloneLoaded=$standaloneLoaded"
        }
        sBindingsReady = true
    }
}
