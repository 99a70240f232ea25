/*
 * Groups handwritten strokes into text, non-text and shape groups by delegating to one of two
 * engine back-ends behind DocumentAnalyzerInterface, chosen when the object is built. Callers
 * initialize with a canvas size and init data, add strokes, then either analyze on the calling
 * thread or call requestAnalysis to run on a new thread and get a status and Result through a
 * listener. mIsProcessing and mIsDestroyed let close() arrive during an analysis: close only marks
 * the object, and the analysis path destroys the engine once it finishes. Each successful analysis
 * also logs a bucketed stroke count.
 */
package com.samsung.android.sdk.handwriting.document;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.handwriting.GSIMLogger;
import com.samsung.android.sdk.handwriting.Recognizer;
import com.samsung.android.sdk.handwriting.UninitializedException;
import com.samsung.android.sdk.handwriting.document.impl.DocumentAnalyzerLib;
import com.samsung.android.sdk.handwriting.document.interfaces.DocumentAnalyzerInterface;
import com.samsung.android.sdk.handwriting.document.sdl.DocumentAnalyzerLibSdl;

import java.util.ArrayList;

public final class DocumentAnalyzer {
    /**
     * Status codes passed to AnalysisListener.onResult.
     */
    public static final int STATUS_FAILURE_INTERNAL_ERROR = 1;
    public static final int STATUS_SUCCESS = 0;
    private static final String TAG = DocumentAnalyzer.class.getSimpleName();
    private DocumentAnalyzerInterface mAnalyzer = null;
    private Context mContext;
    private boolean mIsDestroyed = false;
    private boolean mIsInitialized = false;
    private boolean mIsProcessing = false;

    public interface AnalysisListener {
        void onResult(int i, Result result);
    }

    public enum GroupType {
        TEXT,
        NON_TEXT,
        SHAPE,
        NONE
    }

    /**
     * Read-only view over an engine result; the getters treat a missing result, or an index at or
     * past the group count, as empty.
     */
    public static class Result {
        private DocumentAnalyzerInterface.ResultInterface mResult;

        private Result(DocumentAnalyzerInterface.ResultInterface result) {
            this.mResult = result;
        }

        public int getGroupCount() {
            if (this.mResult == null) {
                return 0;
            }
            return this.mResult.getGroupCount();
        }

        /**
         * Returns the stroke indices of one group, or null for a missing result or an index that
         * is too large.
         */
        public ArrayList<Integer> getGroupStrokes(int index) {
            if (this.mResult == null || index >= this.mResult.getGroupCount()) {
                return null;
            }
            return this.mResult.getGroupStrokes(index);
        }

        public GroupType getGroupType(int index) {
            if (this.mResult == null || index >= this.mResult.getGroupCount()) {
                return GroupType.NONE;
            }
            return this.mResult.getGroupType(index);
        }
    }

    /**
     * Prefers the framework engine and falls back to the SDK engine. Throws UninitializedException
     * if the text recognizer is unavailable or neither engine is.
     */
    public DocumentAnalyzer(Context context) {
        if (!Recognizer.isTextRecognizerAvailable(context)) {
            throw new UninitializedException("Recognizer SDK for Document Analyzer has not been initialized");
        }
        GSIMLogger.init(context);
        if (Recognizer.isSDLAvailable()) {
            Log.d(TAG, "Document analyzer in framework starts");
            this.mAnalyzer = new DocumentAnalyzerLibSdl(context);
        } else if (Recognizer.isSDKAvailable()) {
            Log.d(TAG, "Document analyzer in sdk starts");
            this.mAnalyzer = new DocumentAnalyzerLib(context);
        } else {
            throw new UninitializedException("Document Analyzer is not available");
        }
    }

    /**
     * Unlike the one-argument constructor, there is no fallback: fwUse true requires the framework
     * engine and false requires the SDK engine, otherwise the constructor throws.
     */
    public DocumentAnalyzer(Context context, boolean fwUse) {
        if (!Recognizer.isTextRecognizerAvailable(context)) {
            throw new UninitializedException("Recognizer SDK for Document Analyzer has not been initialized");
        }
        Log.d(TAG, "framework library use = " + fwUse);
        GSIMLogger.init(context);
        if (fwUse && Recognizer.isSDLAvailable()) {
            Log.d(TAG, "Document analyzer in framework starts");
            this.mAnalyzer = new DocumentAnalyzerLibSdl(context);
        } else if (!fwUse && Recognizer.isSDKAvailable()) {
            Log.d(TAG, "Document analyzer in sdk starts");
            this.mAnalyzer = new DocumentAnalyzerLib(context);
        } else {
            throw new UninitializedException("Document Analyzer is not available");
        }
    }

    private static DocumentAnalyzer create(Context context, boolean fwUse) {
        return new DocumentAnalyzer(context, fwUse);
    }

    /**
     * Must run before addStroke, analyze and requestAnalysis, which throw UninitializedException
     * until it has.
     */
    public void initialize(int width, int height, String initData) {
        Log.d(TAG, "initialize with width = " + width + ", height = " + height + ", language = " + initData);
        this.mAnalyzer.init(width, height, initData);
        this.mIsInitialized = true;
    }

    /**
     * Both arrays must be non-null and non-empty; their lengths are not compared here.
     */
    public void addStroke(float[] xs, float[] ys) {
        if (!this.mIsInitialized) {
            throw new UninitializedException("Analyzer is not initialized");
        } else if (xs == null || xs.length <= 0) {
            throw new IllegalArgumentException("stroke x point data is invalid");
        } else if (ys == null || ys.length <= 0) {
            throw new IllegalArgumentException("stroke y point data is invalid");
        } else {
            this.mAnalyzer.addStroke(xs, ys);
        }
    }

    /**
     * Blocks until the engine finishes. Returns null on a null engine result, on an exception, or
     * when close() was called during the run.
     */
    public Result analyze() {
        int stroke_num = 0;
        Log.d(TAG, "Sync mode analyzing");
        if (this.mIsInitialized) {
            try {
                this.mIsProcessing = true;
                DocumentAnalyzerInterface.ResultInterface result = this.mAnalyzer.analyze();
                this.mIsProcessing = false;
                // A close() during the run only set mIsDestroyed, so the deferred destroy happens
                // here. mIsProcessing is already false, so this close() does destroy the engine.
                if (this.mIsDestroyed) {
                    Log.d(TAG, "delayed destroy...");
                    close();
                    return null;
                } else if (result == null) {
                    return null;
                } else {
                    int group_count = result.getGroupCount();
                    for (int i = 0; i < group_count; i++) {
                        stroke_num += result.getGroupStrokes(i).size();
                    }
                    // Bucketed stroke count for usage logging
                    int temp = stroke_num > 50 ? stroke_num <= 100 ? 100 : stroke_num <= 200 ? 200 : stroke_num <= 500 ? 500 : stroke_num <= 1000 ? 1000 : 10000 : 50;
                    // For example, 73 strokes log 100, 40 log 50, 500 log 500 and 1500 log 10000.
                    GSIMLogger.insertLog("DS", String.valueOf(temp));
                    return new Result(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // finishProcessing clears the flag the failed run left set and tells whether a
                // deferred close is pending.
                if (finishProcessing()) {
                    close();
                }
                return null;
            }
        } else {
            throw new UninitializedException("Analyzer is not initialized");
        }
    }

    /**
     * mIsProcessing is set before the worker starts, so a close() made right after this returns is
     * deferred rather than destroying the engine under the running analysis. The listener runs on
     * the worker thread and gets either STATUS_SUCCESS with a Result or
     * STATUS_FAILURE_INTERNAL_ERROR with null.
     */
    public synchronized void requestAnalysis(final AnalysisListener appListener) {
        Log.d(TAG, "Async mode analyzing");
        if (this.mIsInitialized) {
            this.mIsProcessing = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        DocumentAnalyzerInterface.ResultInterface result = DocumentAnalyzer.this.mAnalyzer.analyze();
                        // A null result is reported to the listener before the destroy check, so
                        // the failure callback still fires even if close() was requested.
                        if (result == null) {
                            if (appListener != null) {
                                appListener.onResult(1, null);
                            }
                            if (DocumentAnalyzer.this.finishProcessing()) {
                                Log.d(DocumentAnalyzer.TAG, "Delayed destroy...");
                                DocumentAnalyzer.this.close();
                            }
                            return;
                        }
                        int stroke_num = 0;
                        int group_count = result.getGroupCount();
                        for (int i = 0; i < group_count; i++) {
                            stroke_num += result.getGroupStrokes(i).size();
                        }
                        // Bucketed stroke count for usage logging
                        int temp = stroke_num > 50 ? stroke_num <= 100 ? 100 : stroke_num <= 200 ? 200 : stroke_num <= 500 ? 500 : stroke_num <= 1000 ? 1000 : 10000 : 50;
                        GSIMLogger.insertLog("DS", String.valueOf(temp));
                        // When close() was requested during the run, the engine is destroyed and
                        // the listener is not called.
                        if (DocumentAnalyzer.this.finishProcessing()) {
                            Log.d(DocumentAnalyzer.TAG, "Delayed destroy...");
                            DocumentAnalyzer.this.close();
                        } else if (appListener != null) {
                            appListener.onResult(0, new Result(result));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (DocumentAnalyzer.this.finishProcessing()) {
                            Log.d(DocumentAnalyzer.TAG, "Delayed destroy...");
                            DocumentAnalyzer.this.close();
                        } else if (appListener != null) {
                            appListener.onResult(1, null);
                        }
                    }
                }
            }.start();
        } else {
            throw new UninitializedException("Analyzer is not initialized");
        }
    }

    /**
     * Forwards to the engine and leaves mIsProcessing unchanged.
     */
    public void cancel() {
        this.mAnalyzer.cancel();
    }

    /**
     * Synchronized with finishProcessing, so a close that sees an analysis running cannot
     * interleave with that analysis clearing its flag. The deferred destroy is then done by
     * whichever analysis path next calls finishProcessing.
     */
    public synchronized void close() {
        if (this.mIsProcessing) {
            Log.d(TAG, "Document analyzer is running");
            this.mIsDestroyed = true;
            return;
        }
        this.mAnalyzer.destroy();
        Log.d(TAG, "Document analyzer closed");
    }

    /**
     * Returns 1 for the SDK engine, 2 for the framework engine and 0 otherwise.
     */
    public int getTypeOfEngineIstance() {
        if (this.mAnalyzer == null) {
            return 0;
        }
        if (this.mAnalyzer instanceof DocumentAnalyzerLib) {
            return 1;
        }
        if (this.mAnalyzer instanceof DocumentAnalyzerLibSdl) {
            return 2;
        }
        return 0;
    }

    public void clearStrokes() {
        this.mAnalyzer.clearStrokes();
    }

    /**
     * Clears the processing flag and reports whether close() was deferred; a true result means the
     * caller must call close() to destroy the engine.
     */
    private synchronized boolean finishProcessing() {
        this.mIsProcessing = false;
        return this.mIsDestroyed;
    }
}
