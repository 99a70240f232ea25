/*
 * Adapts the SDK's text recognizer interface onto a SemTextRecognizer engine, which the
 * constructor creates once and every working method forwards to. Setters translate SDK enum values
 * one-to-one into the engine's enums, and stroke, clear, cancel and recognition calls pass
 * straight through. Each forwarding method first throws IllegalStateException if the engine field
 * is null. Results come back wrapped in ResultImpl in two ways: recognize() returns one directly,
 * while request() delivers it later to the EventListener stored by setListener, so that listener
 * has to be set before a result arrives.
 */
package com.samsung.android.sdk.handwriting.text.sdl;

import android.content.Context;

import com.samsung.android.handwriting.text.SemIncorrectUsageException;
import com.samsung.android.handwriting.text.SemTextRecognizer;
import com.samsung.android.sdk.handwriting.text.IncorrectUsageException;
import com.samsung.android.sdk.handwriting.text.TextRecognizer;
import com.samsung.android.sdk.handwriting.text.interfaces.TextRecognizerInterface;

import java.util.List;

public class TextRecognizerLibSdl implements TextRecognizerInterface {

    /**
     * Assigned only in the constructor. dispose() closes the engine but leaves this reference in
     * place.
     */
    private SemTextRecognizer mRecognizer = null;
    /**
     * Read when the engine calls back, not when request() is called, so whichever listener is set
     * at that moment gets the result.
     */
    private EventListener mListener = null;

    /**
     * isAsyncMode goes straight to the engine constructor and fixes how the engine runs for this
     * instance.
     */
    public TextRecognizerLibSdl(Context context, boolean isAsyncMode) {
        mRecognizer = new SemTextRecognizer(context, isAsyncMode);
    }

    @Override
    public void dispose() {
        if (mRecognizer != null) {
            mRecognizer.close();
        }
    }

    @Override
    public void setBaseline(int height, int descent) {
    }

    @Override
    public void setRecognitionMode(TextRecognizer.RecognitionMode mode) {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        // Each SDK mode maps to the engine mode of the same name. The default branch leaves the
        // engine's current mode unchanged. A null mode throws NullPointerException, because Java's
        // switch on an enum dereferences it.
        switch (mode) {
            case CHARACTER:
                mRecognizer.setRecognitionMode(SemTextRecognizer.RecognitionMode.CHARACTER);
                break;
            case SINGLE_LINE:
                mRecognizer.setRecognitionMode(SemTextRecognizer.RecognitionMode.SINGLE_LINE);
                break;
            case MULTI_LINE:
                mRecognizer.setRecognitionMode(SemTextRecognizer.RecognitionMode.MULTI_LINE);
                break;
            case OVERLAY:
                mRecognizer.setRecognitionMode(SemTextRecognizer.RecognitionMode.OVERLAY);
                break;
            default:
                break;
        }
    }


    @Override
    public void setRecognitionType(TextRecognizer.RecognitionType type) {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        // Uses the same one-to-one mapping as setRecognitionMode. An unmatched type keeps the
        // engine's current type, and a null type throws NullPointerException.
        switch (type) {
            case TEXT_PLAIN:
                mRecognizer.setRecognitionType(SemTextRecognizer.RecognitionType.TEXT_PLAIN);
                break;
            case EMAIL:
                mRecognizer.setRecognitionType(SemTextRecognizer.RecognitionType.EMAIL);
                break;
            case URL:
                mRecognizer.setRecognitionType(SemTextRecognizer.RecognitionType.URL);
                break;
            case NUMBER:
                mRecognizer.setRecognitionType(SemTextRecognizer.RecognitionType.NUMBER);
                break;
            case PHONE:
                mRecognizer.setRecognitionType(SemTextRecognizer.RecognitionType.PHONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setLanguage(String language) {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        mRecognizer.setLanguage(language);
    }

    @Override
    public void setUserDictionary(List<String> words) {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        mRecognizer.setUserDictionary(words);
    }

    @Override
    public List<String> getSupportedLanguages() {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        return mRecognizer.getSupportedLanguages();
    }

    @Override
    public void addStroke(float[] xPoints, float[] yPoints) {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        mRecognizer.addStroke(xPoints, yPoints);
    }

    @Override
    public void addStroke(float[] xPoints, float[] yPoints, int eventTime) {
    }

    @Override
    public void addStroke(int[] xPoints, int[] yPoints) {
    }

    @Override
    public void addStroke(int[] xPoints, int[] yPoints, int eventTime) {
    }

    @Override
    public void removeStroke(int strokeIndex) {
    }

    @Override
    public void clearStrokes() {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        mRecognizer.clearStrokes();
    }

    @Override
    public void request() throws IncorrectUsageException {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        try {
            // Makes a new engine callback for each request. It carries the engine's versionId
            // through unchanged, so the listener can match the result to its request.
            mRecognizer.requestRecognition(new SemTextRecognizer.RecognitionListener() {
                @Override
                public void onResult(int versionId, SemTextRecognizer.Result libResult) {
                    // If no listener has been set, this throws NullPointerException on the
                    // engine's callback path rather than in request().
                    mListener.onResult(versionId, new ResultImpl(libResult));
                }
            });
        } catch (SemIncorrectUsageException e) {
            // The engine's checked exception becomes the SDK's own exception type, keeping only
            // the message, so callers never depend on engine classes.
            throw new IncorrectUsageException(e.getMessage());
        }
    }

    @Override
    public ResultInterface recognize() throws IncorrectUsageException {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        try {
            // Blocks for the engine's result and wraps it in the same ResultImpl type that the
            // asynchronous path delivers.
            return new ResultImpl(mRecognizer.recognize());
        } catch (SemIncorrectUsageException e) {
            throw new IncorrectUsageException(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        if (mRecognizer == null) {
            throw new IllegalStateException("engine is null");
        }

        mRecognizer.cancel();
    }

    @Override
    public void setPositiveScaleIndicator(float x, float y, float ratio) {
    }

    @Override
    public void setAsyncMode(boolean isAsyncMode) {
    }

    @Override
    public void setStrokeMode(boolean isStrokeMode) {
    }

    @Override
    public void setListener(EventListener listener) {
        mListener = listener;
    }

    /**
     * A read-only view that forwards each query to the wrapped engine result. candidateIndex is
     * passed on unchecked, so range rules are whatever the engine enforces.
     */
    public static class ResultImpl implements ResultInterface {

        private SemTextRecognizer.Result mResult = null;

        public ResultImpl(SemTextRecognizer.Result result) {
            // The result is stored as given. A null result is accepted here and only fails, with
            // NullPointerException, on the first getter call.
            mResult = result;
        }

        @Override
        public String[] getCandidates() {
            return mResult.getCandidates();
        }

        @Override
        public int getStartStrokeIndex(int candidateIndex) {
            return mResult.getStartStrokeIndex(candidateIndex);
        }

        @Override
        public int getEndStrokeIndex(int candidateIndex) {
            return mResult.getEndStrokeIndex(candidateIndex);
        }

        @Override
        public int getStartPointOffset(int candidateIndex) {
            return mResult.getStartPointOffset(candidateIndex);
        }

        @Override
        public int getEndPointOffset(int candidateIndex) {
            return mResult.getEndPointOffset(candidateIndex);
        }
    }
}
