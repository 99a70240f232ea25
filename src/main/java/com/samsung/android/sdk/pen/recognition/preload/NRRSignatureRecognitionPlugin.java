/*
 * Runs signature enrollment and verification for the pen SDK on top of a user model. onLoad
 * initializes the native engine, creates a single-thread executor and builds the model from the
 * app's files directory; onUnload shuts the executor down and clears both. The registration calls
 * feed stroke lists to the model on the caller's thread, and completeRegistration trains and
 * stores it. request runs verification on the executor thread and posts the result to the main
 * looper, where the current listener receives it. Strictness is kept internally as 1 to 3 but is
 * read and written through a Bundle as 0 to 2.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenSignatureVerificationInterface;
import com.samsung.recognitionengine.Verifier;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NRRSignatureRecognitionPlugin implements SpenSignatureVerificationInterface{
	private static final String LOG_TAG = "NRRSignatureRecognitionPlugin";
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so every plugin instance shares one model. Volatile, so the executor thread sees the
     * value written by onLoad or onUnload on the caller's thread.
     */
    private static volatile NRRUserModel mModel = null;
    private ExecutorService mExecutor;
    private ResultListener mListener;

    /**
     * Once this many samples are counted, the next registration clears the in-memory model with
     * drop(false) before adding. The stored file is kept.
     */
    private static final int m_nMaxNumRegistration = 3;
    /**
     * Internal scale runs from 1 to 3, while the Bundle property uses 0 to 2. The default is the
     * strictest level.
     */
    private int mStrictLevel = VERIFICATION_STRICTNESS_HIGH;
    public static final String VERIFICATION_LEVEL_KEY = "VerificationLevel";
    public static final int VERIFICATION_STRICTNESS_LOW = 1;
    public static final int VERIFICATION_STRICTNESS_MEDIUM = 2;
    public static final int VERIFICATION_STRICTNESS_HIGH = 3;

	public NRRSignatureRecognitionPlugin() {
	}

	@Override
	public long getNativeHandle() {
		return 0;
	}

	@Override
	public void completeRegistration() throws IllegalArgumentException {
		if (mModel.apply() == false) {
			throw new IllegalArgumentException("Fail to store the signature model!");
		}
	}

	@Override
	public int getMinimumRequiredCount() {
		return NRRUserModel.getMinimumRequiredCount();
	}

	@Override
	public String getPrivateKeyHint() {
		return null;
	}

	@Override
	public void getProperty(Bundle nProperty) {
		if (nProperty != null) {
			// Maps the internal level to the Bundle scale: LOW 1 becomes 0, MEDIUM 2 becomes 1,
			// HIGH 3 becomes 2. Any other value is reported as 2.
			switch (mStrictLevel) {
				case VERIFICATION_STRICTNESS_LOW:
					nProperty.putInt(VERIFICATION_LEVEL_KEY, 0);
					break;
				case VERIFICATION_STRICTNESS_MEDIUM:
					nProperty.putInt(VERIFICATION_LEVEL_KEY, 1);
					break;
				case VERIFICATION_STRICTNESS_HIGH:
					nProperty.putInt(VERIFICATION_LEVEL_KEY, 2);
					break;
				default:
					nProperty.putInt(VERIFICATION_LEVEL_KEY, 2);
			}
		}
	}

	@Override
	public int getRegisteredCount() {
		return mModel.getSignaturesNumber();
	}

	@Override
	public boolean isRegistrationCompleted() throws IllegalStateException {
		if (mModel == null) {
			throw new IllegalStateException("E_INVALID_STATE : Signature Engine is not Opened!");
		}

		return mModel.checkRegistration();
	}

	@Override
	public boolean isRegistrationPrepared() {
		// Prepared only on exact equality with the minimum. For example, 3 registered samples
		// against a minimum of 3 gives true.
		return getMinimumRequiredCount() == getRegisteredCount();
	}

	@Override
	public void onLoad(Context nContext) {
		Log.d(LOG_TAG, "onLoad");
		// Runs before the model is built, because the NRRUserModel constructor already reads the
		// stored model through the recognition engine classes.
		NRRNativeInit.initializeSignature();

		mExecutor = Executors.newSingleThreadExecutor();
		
		mModel  = new NRRUserModel(nContext.getFilesDir().getAbsolutePath());
	}

	@Override
	public void onUnload() {
		Log.d(LOG_TAG, "onUnload");
		// shutdownNow discards queued verification tasks that have not started, so their results
		// never reach the listener.
		mExecutor.shutdownNow();
		mExecutor = null;
		mModel = null;
	}

	@Override
	public void prepareRegistration(List<SpenObjectStroke> nStrokes) throws IllegalStateException, NullPointerException, IllegalArgumentException {
		Log.d(LOG_TAG, "register");
		if (mModel == null || mExecutor == null) {
			throw new IllegalStateException("Signature Engine is not Opened!");
		} else if (nStrokes == null) {
			throw new NullPointerException("stroke is null");
		}

		// At 3 or more samples, drop(false) resets the model, trainer and verifier and sets the
		// state to EMPTY, so the next add goes to a fresh trainer.
		if (getRegisteredCount() >= m_nMaxNumRegistration) {
			mModel.drop(false);
		}

		// With a model loaded from file, add verifies the strokes at high strictness instead of
		// training on them.
		if (mModel.add(nStrokes) == false) {
			throw new IllegalArgumentException("Fail to register the signature!");
		}
	}

	@Override
	public void register(List<SpenObjectStroke> nStrokes) throws IllegalStateException, NullPointerException, IllegalArgumentException {
		Log.d(LOG_TAG, "register");
		if (mModel == null || mExecutor == null) {
			throw new IllegalStateException("Signature Engine is not Opened!");
		} else if (nStrokes == null) {
			throw new NullPointerException("stroke is null");
		}

		if (getRegisteredCount() >= m_nMaxNumRegistration) {
			mModel.drop(false);
		}

		// Unlike add, addSignature also trains and saves the model once the minimum sample count
		// is reached.
		if (mModel.addSignature(nStrokes) == false) {
			throw new IllegalArgumentException("Fail to register the signature!");
		}
	}

	@Override
	public void request(List<SpenObjectStroke> nStrokes) throws IllegalStateException, NullPointerException, IllegalArgumentException {
		Log.d(LOG_TAG, "request");
		if (mModel == null || mExecutor == null) {
			throw new IllegalStateException("Signature Engine is not Opened!");
		} else if (nStrokes == null) {
			throw new NullPointerException("stroke is null");
		} else if (nStrokes.isEmpty()) {
			throw new IllegalArgumentException("stroke is empty");
		}
		// The strictness is captured when the task is built, so a later setProperty does not
		// change requests already queued.
		mExecutor.execute(new SignatureRecognitionTask(nStrokes, mStrictLevel));
	}

	@Override
	public void setProperty(Bundle nProperty) {
		// A Bundle without the key leaves the level unchanged. Values outside 0 to 2 select HIGH.
		if (nProperty != null && nProperty.containsKey(VERIFICATION_LEVEL_KEY)) {
			int level = nProperty.getInt(VERIFICATION_LEVEL_KEY);
			switch (level) {
				case 0:
					mStrictLevel = VERIFICATION_STRICTNESS_LOW;
					break;
				case 1:
					mStrictLevel = VERIFICATION_STRICTNESS_MEDIUM;
					break;
				case 2:
					mStrictLevel = VERIFICATION_STRICTNESS_HIGH;
					break;
				default:
					mStrictLevel = VERIFICATION_STRICTNESS_HIGH;
			}
			Log.d("NRRSignatureRecognitionPlugin", "setProperty: Strictness level set to "
					+ mStrictLevel);
		}
	}

	@Override
	public void setResultListener(ResultListener nListener) {
		mListener = nListener;
	}

	@Override
	public boolean unlock(String nKey) {
		return true;
	}

	@Override
	public void unregisterAll() throws IllegalStateException{
		Log.d(LOG_TAG, "unregisterAll()");
		if (mModel == null) {
			throw new IllegalStateException(" Engine is not loaded yet");
		}
		mModel.drop();
	}

	/**
	 * Verification job for the executor: it converts the plugin level to the engine's strictness
	 * enum once, at construction.
	 */
	private class SignatureRecognitionTask implements Runnable {
		private final List<SpenObjectStroke> mSpenObjectStrokes;
		private final Verifier.StrictnessLevel mVerifierStrictLevel;

		private SignatureRecognitionTask(List<SpenObjectStroke> spenObjectStrokes,
										 int strictLevel) {
			mSpenObjectStrokes = spenObjectStrokes;
			switch (strictLevel) {
				case VERIFICATION_STRICTNESS_LOW:
					mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_Low;
					break;
				case VERIFICATION_STRICTNESS_MEDIUM:
					mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_Medium;
					break;
				case VERIFICATION_STRICTNESS_HIGH:
					mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_High;
					break;
				default:
					mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_High;
			}
		}

		@Override
		public void run() {
			// Runs on the executor thread; mModel is read once at run time, and if an onUnload
			// has already cleared it the result is reported as not verified.
			NRRUserModel model = mModel;
			boolean result = model != null && model.verify(mVerifierStrictLevel, mSpenObjectStrokes);
			// Posting through the main-looper handler makes the listener run on the UI thread, not
			// the executor thread.
			mUiHandler.post(new ResultNotifier(mSpenObjectStrokes, result));
		}
	}

	private class ResultNotifier implements Runnable {
		private final List<SpenObjectStroke> mSpenObjectStrokes;
		private final boolean mResult;


		private ResultNotifier(List<SpenObjectStroke> spenObjectStrokes, boolean result) {
			mSpenObjectStrokes = spenObjectStrokes;
			mResult = result;
		}

		@Override
		public void run() {
			// The listener is read at delivery time, so one set after request still receives the
			// result. When none is set, the result is dropped.
			ResultListener listener = mListener;
			if (listener != null) {
				listener.onResult(mSpenObjectStrokes, mResult);
			}
		}
	}
}
