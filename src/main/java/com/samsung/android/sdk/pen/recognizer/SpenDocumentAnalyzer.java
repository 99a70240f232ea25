package com.samsung.android.sdk.pen.recognizer;

import android.content.Context;

import com.samsung.android.sdk.handwriting.UninitializedException;
import com.samsung.android.sdk.handwriting.document.DocumentAnalyzer;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code SpenDocumentAnalyzer} class provides method to analyze text and non-text contents like images and drawings.
 */
public final class SpenDocumentAnalyzer {
    /** Status code indicating a successful analysis. */
    public static final int STATUS_SUCCESS = 0;
    /** Status code indicating a failed analysis. */
    public static final int STATUS_FAILURE_INTERNAL_ERROR = 1;

    private static final String TAG = "SpenDocumentAnalyzer";

    private DocumentAnalyzer mAnalyzer = null;

    /**
     * Wraps a DocumentAnalyzer; every call below delegates to it, so the engine's checked
     * UninitializedException is rethrown as SpenUninitializedException and callers never handle a
     * checked exception.
     */
    public SpenDocumentAnalyzer(Context context) {
        try {
            mAnalyzer = new DocumentAnalyzer(context);
        } catch (UninitializedException e) {
            throw new SpenUninitializedException(e.getMessage());
        }
    }

    /**
     * Add strokes to be analyzed.<br>
     * All the coordinate data should be represented in same dimension as {@link SpenDocumentAnalyzer#initialize(int, int, String)} method.
     *
     * @param xPoints Input array of x points of strokes.<br>
     *                This should have same length with yPoints array.
     * @param yPoints Input array of y points of strokes.<br>
     *                This should have same length with xPoints array.
     */
    public void addStroke(float[] xPoints, float[] yPoints) {
        mAnalyzer.addStroke(xPoints, yPoints);
    }

    /**
     * Analyze added ink documents synchronously.
     *
     * @return The analyzed result.
     * @see SpenDocumentAnalyzer#addStroke(float[], float[])
     */
    public Result analyze() {
        try {
            // A null engine result is still wrapped; Result treats it as zero groups rather than
            // failing.
            return new Result(mAnalyzer.analyze());
        } catch (UninitializedException e) {
            throw new SpenUninitializedException(e.getMessage());
        }
    }

    /**
     * Cancel the request of analysis which is called by {@link SpenDocumentAnalyzer#requestAnalysis(AnalysisListener)} method.
     *
     * @see SpenDocumentAnalyzer#requestAnalysis(AnalysisListener)
     */
    public void cancel() {
        mAnalyzer.cancel();
    }

    /**
     * Clear added ink strokes.
     * Use this method to clear added ink document and start a new document.
     *
     * @see SpenDocumentAnalyzer#addStroke(float[], float[])
     * @see SpenDocumentAnalyzer#requestAnalysis(AnalysisListener)
     */
    public void clearStrokes() {
        mAnalyzer.clearStrokes();
    }

    /**
     * Close the analyzer and free related resources.
     *
     * @see SpenDocumentAnalyzer#initialize(int, int, String)
     */
    public void close() {
        mAnalyzer.close();
    }

    /**
     * Initialize to load analyzing data. It is mandatory to call this method before use.
     *
     * @param dimensionX      The width of view.
     * @param dimensionY      The height of view.
     * @param languageCodeSet The input language(s) code set.
     *
     * @see SpenDocumentAnalyzer#close()
     */
    public void initialize(int dimensionX, int dimensionY, String languageCodeSet) {
        mAnalyzer.initialize(dimensionX, dimensionY, languageCodeSet);
    }

    /**
     * Request ink document analysis asynchronously. This method returns immediately and the
     * analysis result arrives in the onResult() method of the given listener.
     * Added ink documents will be analyzed by the analysis engine.
     *
     * @param listener analysis listener.
     */
    public void requestAnalysis(AnalysisListener listener) {
        // A fresh adapter per request converts each engine result into this package's Result
        // before the caller's listener sees it.
        EventListener eventListener = new EventListener();
        eventListener.setListener(listener);
        try {
            mAnalyzer.requestAnalysis(eventListener);
        } catch (UninitializedException e) {
            throw new SpenUninitializedException(e.getMessage());
        }
    }

    public interface AnalysisListener {
        void onResult(int status, Result result);
    }

    public static class Result {
        public enum GroupType {
            TEXT,
            NON_TEXT,
            NONE;

            /**
             * Any engine type other than TEXT or NON_TEXT, including null, maps to NONE.
             */
            private static GroupType convert(DocumentAnalyzer.GroupType type) {
                if (type == DocumentAnalyzer.GroupType.TEXT) {
                    return TEXT;
                } else if (type == DocumentAnalyzer.GroupType.NON_TEXT) {
                    return NON_TEXT;
                }
                return NONE;
            }
        }

        private DocumentAnalyzer.Result mResult;

        private Result(DocumentAnalyzer.Result result) {
            this.mResult = result;
        }

        /**
         * Gets the number of groups of ink document.
         *
         * @return The number of groups in ink document.
         */
        public int getGroupCount() {
            // A null wrapped result reports zero groups, so loops bounded by this count do
            // nothing.
            return mResult == null ? 0 : mResult.getGroupCount();
        }

        /**
         * Gets strokes list of a group.
         *
         * @param groupIndex group index. It starts from zero to getGroupCount() -1.
         * @return strokes list of a group. A groupIndex not less than getGroupCount() returns an empty list.
         * @see SpenDocumentAnalyzer.Result#getGroupCount()
         */
        public List<Integer> getGroupStrokes(int groupIndex) {
            // Only the upper bound is checked here; a negative index is passed through to the
            // engine unchanged. For 3 groups, index 3 or more gives a new empty list.
            if (mResult == null || groupIndex >= mResult.getGroupCount()) {
                return new ArrayList<Integer>();
            }
            return mResult.getGroupStrokes(groupIndex);
        }

        /**
         * Gets type of a group.
         *
         * @param groupIndex group index. It starts from zero to getGroupCount() -1.
         * @return The type of a group. A groupIndex not less than getGroupCount() returns GroupType.NONE.
         * @see SpenDocumentAnalyzer.Result#getGroupCount()
         */
        public GroupType getGroupType(int groupIndex) {
            // Same bound as getGroupStrokes: with 3 groups, index 3 or more returns NONE, while a
            // negative index reaches the engine.
            if (mResult == null || groupIndex >= mResult.getGroupCount()) {
                return GroupType.NONE;
            }
            return Result.GroupType.convert(mResult.getGroupType(groupIndex));
        }
    }

    private class EventListener implements DocumentAnalyzer.AnalysisListener {
        private AnalysisListener mListener = null;

        public void setListener(AnalysisListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onResult(int status, DocumentAnalyzer.Result result) {
            // With no listener set, the result is dropped silently.
            if (mListener != null) {
                mListener.onResult(status, new Result(result));
            }
        }
    }

}
