/*
 * Adapts the platform SemDocumentAnalyzer to DocumentAnalyzerInterface. Strokes go in through
 * addStroke, and analyze() runs the platform analyzer and wraps its result in ResultImpl, which
 * maps platform group types to DocumentAnalyzer.GroupType. A count of strokes added since the last
 * reset is kept next to the engine, and analyze, clearStrokes, init and destroy set it back to
 * zero. Once destroy() closes the engine and nulls it, addStroke, clearStrokes, init and analyze
 * throw IllegalStateException.
 */
package com.samsung.android.sdk.handwriting.document.sdl;

import android.content.Context;
import android.util.Log;

import com.samsung.android.handwriting.document.SemDocumentAnalyzer;
import com.samsung.android.sdk.handwriting.document.DocumentAnalyzer;
import com.samsung.android.sdk.handwriting.document.interfaces.DocumentAnalyzerInterface;

import java.util.ArrayList;

public class DocumentAnalyzerLibSdl implements DocumentAnalyzerInterface {
    /**
     * Upper limit checked by analyze(): with 201 strokes added since the last reset, analyze()
     * logs a warning and returns null without calling the engine.
     */
    private static final int MAX_STROKES = 200;
    private static final String TAG = DocumentAnalyzer.class.getSimpleName();
    /**
     * Counts only strokes passed through this wrapper; it does not read the engine's own stroke
     * list.
     */
    private int mStrokeCount = 0;
    private SemDocumentAnalyzer mAnalyzer = null;

    public DocumentAnalyzerLibSdl(Context context) {
        mAnalyzer = new SemDocumentAnalyzer(context);
    }

    @Override
    public void addStroke(float[] xPoints, float[] yPoints) {
        if (mAnalyzer == null) {
            throw new IllegalStateException("engine is null");
        }
        mAnalyzer.addStroke(xPoints, yPoints);
        mStrokeCount++;
    }

    @Override
    public ResultInterface analyze() {
        // The counter is reset on both paths, so the next batch starts from zero even when this
        // call returns null. The engine's strokes are not cleared on the null path.
        if (mStrokeCount > MAX_STROKES) {
            Log.w(TAG, "Too many strokes: " + mStrokeCount);
            mStrokeCount = 0;
            return null;
        }
        mStrokeCount = 0;
        if (mAnalyzer != null) {
            return new ResultImpl(mAnalyzer.analyze());
        }
        throw new IllegalStateException("engine is null");
    }

    @Override
    public void cancel() {
        try {
            // Checks that the platform analyzer provides cancel()
            SemDocumentAnalyzer.class.getMethod("cancel");
            // The counter is reset only once the cancel method has been found; if the lookup
            // throws, only the warning is logged.
            if (mAnalyzer != null) {
                mAnalyzer.cancel();
            }
            mStrokeCount = 0;
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "No cancel api in platform!!!");
        }
    }

    @Override
    public void clearStrokes() {
        if (mAnalyzer == null) {
            throw new IllegalStateException("engine is null");
        }
        mAnalyzer.clearStrokes();
        mStrokeCount = 0;
    }

    @Override
    public void destroy() {
        mStrokeCount = 0;
        // The null check makes a second destroy() call harmless.
        if (mAnalyzer != null) {
            mAnalyzer.close();
            mAnalyzer = null;
        }
    }

    @Override
    public void init(int width, int height, String langCode) {
        if (mAnalyzer == null) {
            throw new IllegalStateException("engine is null");
        }
        mAnalyzer.initialize(width, height, langCode);
        // Reset after initialize so strokes counted before re-initialisation do not count against
        // MAX_STROKES.
        mStrokeCount = 0;
    }

    public static class ResultImpl implements ResultInterface {
        private SemDocumentAnalyzer.Result mResult = null;

        ResultImpl(SemDocumentAnalyzer.Result result) {
            mResult = result;
        }

        /**
         * Any platform group type other than TEXT and NON_TEXT maps to NONE.
         */
        private DocumentAnalyzer.GroupType getGroupID(SemDocumentAnalyzer.GroupType type) {
            switch (type) {
                case TEXT:
                    return DocumentAnalyzer.GroupType.TEXT;
                case NON_TEXT:
                    return DocumentAnalyzer.GroupType.NON_TEXT;
                default:
                    return DocumentAnalyzer.GroupType.NONE;
            }
        }

        @Override
        public int getGroupCount() {
            return mResult.getGroupCount();
        }

        @Override
        public ArrayList<Integer> getGroupStrokes(int id) {
            // Returns the list held by the platform result itself rather than a copy made here.
            return mResult.getGroupStrokes(id);
        }

        @Override
        public DocumentAnalyzer.GroupType getGroupType(int id) {
            return getGroupID(mResult.getGroupType(id));
        }
    }
}
