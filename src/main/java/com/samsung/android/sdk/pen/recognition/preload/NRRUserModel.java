/*
 * Holds the signature trainer, verifier and model, and stores the model as text in
 * signatures/model.dat under a base directory. The constructor tries to load that file, and mState
 * then decides whether new samples are verified against the loaded model or added to a trainer.
 * Stroke lists are converted into engine Signatures whose strokes are placed on one shared
 * timeline. The methods that read or change model state are synchronized, so verification on a
 * worker thread and registration on the caller's thread do not interleave.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.recognitionengine.PointF2;
import com.samsung.recognitionengine.Signature;
import com.samsung.recognitionengine.Stroke;
import com.samsung.recognitionengine.TouchPoint;
import com.samsung.recognitionengine.Trainer;
import com.samsung.recognitionengine.UserModel;
import com.samsung.recognitionengine.UserModelStringReader;
import com.samsung.recognitionengine.UserModelStringWriter;
import com.samsung.recognitionengine.Verifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

@SuppressLint("DefaultLocale")
class NRRUserModel {
	private static final String LOG_TAG = "NRRUserModel";
	private static final String FILES_DIR = "signatures";
	private static final String MODEL_FILE = "model.dat";
	private Trainer mTrainer;
	private Verifier mVerifier;
	private UserModel mModel;
	
	public static final int EMPTY = 0;
	public static final int LOADED_FROM_FILE = 1;
	public static final int TRAINED_FROM_USER_INPUT = 2;
	
	/**
	 * In add and addSignature, LOADED_FROM_FILE means samples are verified rather than trained.
	 * EMPTY makes verify return false before mModel is touched.
	 */
	private int mState = EMPTY;
	
	private final String mModelFileName;
	private final String mDirPath;

	/**
	 * For a base path "base", the model file becomes base/signatures/model.dat, using the platform
	 * separator. State becomes LOADED_FROM_FILE only if loading succeeds.
	 */
	public NRRUserModel(String bundlePath) {
		mDirPath = bundlePath + File.separator + FILES_DIR;
		mModelFileName = mDirPath + File.separator + MODEL_FILE;
		if(loadModelFromFile()) {
			mState = LOADED_FROM_FILE;
		}
	}

	private void dropFile(String fileName)
	{
		File f = new File(fileName);
		if (f.exists()) {
			f.delete();
		}
	}
	
	private void close(Closeable c, String errMsg) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(LOG_TAG, errMsg, e);
			}
		}
	}

	/**
	 * Strokes whose point, pressure, timestamp, orientation or tilt arrays are missing or differ
	 * in length are skipped entirely. Timestamps are divided by 1000, and each later stroke is
	 * shifted by the accumulated extraTime.
	 */
	public static Signature convertSpenObjectStrokesToSignature(List<SpenObjectStroke> objectStroke) {
		Signature signature = new Signature();
		PointF2 previousPointF2 = new PointF2();
		// Holds the latest accepted timestamp across all strokes. Earlier point times are clamped
		// up to it.
		double previousLastX = Double.MIN_VALUE;
		double previousTotalSegmentLength = 0.0;
		double previousDuration = 0.0;
		double extraTime = 0;
		for (int nStrokeIndex = 0; nStrokeIndex < objectStroke.size(); nStrokeIndex++) {
			SpenObjectStroke spenStroke = objectStroke.get(nStrokeIndex);
			PointF[] points = spenStroke.getPoints();
			if (points == null) {
				continue;
			}
			int numOfPoints = spenStroke.getPoints().length;
			float[] pressures = spenStroke.getPressures();
			if (pressures == null || numOfPoints != pressures.length) {
				continue;
			}
			int[] timestamps = spenStroke.getTimeStamps();
			if (timestamps == null || numOfPoints != timestamps.length) {
				continue;
			}
			float[] orientations = spenStroke.getOrientations();
			if (orientations == null || numOfPoints != orientations.length) {
				continue;
			}
			float[] tilts = spenStroke.getTilts();
			if (tilts == null || numOfPoints != tilts.length) {
				continue;
			}

			// if not the first stroke
			if (previousTotalSegmentLength > 0) {
				float diffX = points[0].x - previousPointF2.getX();
				float diffY = points[0].y - previousPointF2.getY();
				double dist = Math.sqrt(diffX * diffX + diffY * diffY);

				// calculate the extra time to add.
				double timeDelta = dist * (previousDuration / previousTotalSegmentLength);
				extraTime = extraTime + previousDuration + timeDelta + 50; // plus a fixed gap of 50 between strokes
			}

			Stroke signatureStroke = new Stroke();
			double totalSegmentLength = 0.0;

			for (int nPointIndex = 0; nPointIndex < numOfPoints; nPointIndex++) {
				TouchPoint touchPoint = new TouchPoint();
				touchPoint.setPoint(new PointF2(points[nPointIndex].x, points[nPointIndex].y));
				touchPoint.setPressure(pressures[nPointIndex]);
				touchPoint.setOrientation(orientations[nPointIndex]);
				touchPoint.setTilt(tilts[nPointIndex]);

				// Example: a raw timestamp of 1200 with extraTime 50.7 gives 1.2 + 50.7 = 51.9.
				double curTime = (double) timestamps[nPointIndex] / 1000 + extraTime; // mm.sec to sec + extra time

				//skip wrong timestamps
				if (nPointIndex != 0 && Math.abs(curTime - previousLastX) > 10000){ continue;}

				// Clamping keeps timestamps non-decreasing within and across strokes. Only a later
				// time advances previousLastX.
				if (curTime < previousLastX) {
					touchPoint.setTimeStamp(previousLastX);
				} else {
					touchPoint.setTimeStamp(curTime);
					previousLastX = curTime;
				}

				signatureStroke.addTouchPoint(touchPoint);

				if (nPointIndex == 0)
					continue;

				float diffX = points[nPointIndex].x - points[nPointIndex - 1].x;
				float diffY = points[nPointIndex].y - points[nPointIndex - 1].y;
				totalSegmentLength += Math.sqrt(diffX * diffX + diffY * diffY);
			}

			signature.addStroke(signatureStroke);

			// if not the last stroke
			if (nStrokeIndex == objectStroke.size() - 1) {
				continue;
			}

			// For example, a single-point stroke has a length of 0, which is stored as 1.
			previousTotalSegmentLength = Math.max(1, totalSegmentLength); // if totalSegmentLength == 0 => division by zero - avoid it with max()

			// update previous stroke parameters
			previousDuration = timestamps[numOfPoints - 1] / 1000.0; // mm.sec to sec
			previousPointF2 = new PointF2(points[numOfPoints - 1].x, points[numOfPoints - 1].y);
		}
		return signature;
	}
	
	/**
	 * Exceptions from the simplicity setters are swallowed, so the trainer is still created with
	 * next-signature validation on.
	 */
	private void createTrainer() {
		mTrainer = new Trainer();
		mTrainer.setValidateNextSignature(true);
		try {
			mTrainer.setSimplicityChecking(true);
			mTrainer.setSimplicityLevel(Trainer.SimplicityLevel.SimplicityLevel_Medium);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * The verifier's model is preferred, because verify copies the verifier's model back after a
	 * match. If the native getModel cannot be resolved, the code falls back to mModel.
	 */
	private UserModel getModel() {
		try {
			if (mVerifier != null) {
				return mVerifier.getModel();
			}
		} catch (UnsatisfiedLinkError uex) {
			Log.w(LOG_TAG, "Can not resolve native method getModel() in com.samsung.recognitionengine.Verifier. May be you are using old native library.", uex);
		}
		return mModel;
	}

	/**
	 * Returns false when the file is missing or unreadable, when parsing fails, or when the model
	 * is invalid. mVerifier is set only on success. Lines are rejoined with '\n'.
	 */
	private boolean loadModelFromFile() {
		BufferedReader in = null;
		FileInputStream input = null;
		try {
			input = new FileInputStream(mModelFileName);
			in = new BufferedReader(new InputStreamReader(input));
			
			StringBuilder buf = new StringBuilder();
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				buf.append(line).append('\n');
			}
			String mdlStr = buf.toString();
			
			mModel = UserModel.read(new UserModelStringReader(mdlStr));
			
			if (mModel == null || !mModel.isValid()) {
				return false;
			}
			
			mVerifier = new Verifier(mModel);
			
		} catch (Exception ex) {
			Log.w(LOG_TAG, "Failed to read model from file " + mModelFileName + "!", ex);
			return false;
		} finally {
			close(in, "Failed to close reader!");
			close(input, "Failed to input stream!");
		}
		return true;
	}	
	
	private boolean saveModelToFile() {
		File dir = new File(mDirPath);
		// mkdirs returns false when the directory already exists, so isDirectory separates that
		// case from a real failure.
		if (!dir.mkdirs() && !dir.isDirectory()) {
			Log.w(LOG_TAG, "Failed to create directory " + mDirPath);
			return false;
		}
		FileOutputStream output = null;
		BufferedWriter out = null;
		try {
			UserModelStringWriter writer = new UserModelStringWriter();
			// The model is serialized before the file is opened, so a failed write leaves the
			// existing file untouched.
			if (!mModel.write(writer)) {
				return false;
			}

			output = new FileOutputStream(mModelFileName);
			out = new BufferedWriter(new OutputStreamWriter(output));
			out.write(writer.getString());
			
		} catch (Exception ex) {
			Log.w(LOG_TAG, "Can not open file " + mModelFileName + "!", ex);
			return false;
		} finally {
			close(out, "Failed to close writer!");
			close(output, "Failed to close output streem!");
		}
		return true;
	}
	
	/**
	 * Only collects the sample in the trainer. Training and saving happen later in apply.
	 */
	public synchronized boolean add(List<SpenObjectStroke> strokeArr) {
		if (strokeArr == null) {
			return false;
		}
		if (mState == LOADED_FROM_FILE) {
			return verify(Verifier.StrictnessLevel.StrictnessLevel_High, strokeArr);
		}
		if (mTrainer == null) {
			createTrainer();
		}
		Signature sig = convertSpenObjectStrokesToSignature(strokeArr);
		Trainer.EResult res = mTrainer.addSignature(sig);
		if (res == Trainer.EResult.RES_OK) {
			return true;
		}
		return false;
	}
	
	public synchronized boolean addSignature(List<SpenObjectStroke> strokeArr) {
		if (strokeArr == null) {
			return false;
		}
		if (mState == LOADED_FROM_FILE) {
			return verify(Verifier.StrictnessLevel.StrictnessLevel_High, strokeArr);
		}
		if (mTrainer == null) {
			createTrainer();
		}
		Signature sig = convertSpenObjectStrokesToSignature(strokeArr);
		Trainer.EResult res = mTrainer.addSignature(sig);
		if (res == Trainer.EResult.RES_OK) {
			long sigsCount = mTrainer.getSignaturesNumber();
			// Example: the third accepted sample triggers training. If the trained model is valid,
			// it is saved, and the save result is ignored.
			if (sigsCount >= getMinimumRequiredCount()) {
				mModel = mTrainer.trainModel();
				if (mModel != null && mModel.isValid()) {
					mState = TRAINED_FROM_USER_INPUT;
					mVerifier = new Verifier(mModel);
					saveModelToFile();
				}
			}
			// Returns true whenever the trainer accepted the sample, even if training did not
			// produce a valid model.
			return true;
		}
		return false;
	}
	
	public boolean checkRegistration() {
        // Registration is judged only by whether the file exists, not by whether its content is
        // valid.
        if (TextUtils.isEmpty(mModelFileName) == false) {
            File modelFile = new File(mModelFileName);
            return modelFile.exists();
        }
        return false;
    }   
	
	public synchronized void drop() {
        drop(true);
    }
	
	/**
	 * With dropFile false, the stored model stays on disk, so a later construction can load it
	 * again.
	 */
	public synchronized void drop(boolean dropFile) {
        mModel = null;
        mTrainer = null;
        mVerifier = null;
        mState = EMPTY;
        if (dropFile) 
        	dropFile(mModelFileName);				
	}
	
	/**
	 * The count comes from the model when one exists, otherwise from the trainer's sample count,
	 * otherwise 0.
	 */
	public synchronized int getSignaturesNumber() {
		UserModel mdl = getModel();
		if (mdl != null) {
			return (int) mdl.getCount();
		}
		if (mTrainer != null) {
			return (int) mTrainer.getSignaturesNumber();
		}
        return 0;
    }
	
	public synchronized int getState() {
		return mState;
	}
	
	public synchronized boolean verify(Verifier.StrictnessLevel strictness, List<SpenObjectStroke> strokeArr) {
		if (mState == EMPTY || !mModel.isValid()) {
			return false;
		}
		
		Verifier v = new Verifier(mModel);
		v.setStrictnessLevel(strictness);
		// After a match, the verifier's model replaces mModel and is saved. A failed match leaves
		// mModel unchanged.
		v.setAddExtraSignatures(true);
		
		Signature sig = convertSpenObjectStrokesToSignature(strokeArr);

		if (v.isAuthentic(sig)) {
			mModel = v.getModel();
			saveModelToFile();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Needs at least the minimum number of samples in the trainer. After saving, it reloads the
	 * file so mModel and mVerifier come from the stored text, and the reload's result is ignored.
	 */
	public synchronized boolean apply() {
		// mTrainer is null when no sample has been added since the last drop or load, and there
		// is nothing to apply.
		if (mTrainer == null) {
			return false;
		}
		long sigsCount = mTrainer.getSignaturesNumber();
		if (sigsCount >= getMinimumRequiredCount()) {
			mModel = mTrainer.trainModel();
			if (mModel != null && mModel.isValid()) {
				mState = TRAINED_FROM_USER_INPUT;
				mVerifier = new Verifier(mModel);
				saveModelToFile();

				loadModelFromFile();

				return true;
			}
		}
		return false;
	}

	/**
	 * The minimum is 3, the same value the plugin uses as its registration cap.
	 */
	public static int getMinimumRequiredCount() {
		return 3;
	}
}
