/*
 * Locks and unlocks a note file with handwritten signatures, reading and changing the file through
 * native calls. register turns each set of stroke objects into the engine's Signature form via
 * convertSpenObjectStrokesToSignature and adds it as a sample. Once at least three samples exist,
 * lock hands the engine's serialized samples to the native lock call. unlock and the static
 * verifySignature read the stored signature data natively, compare a newly converted attempt with
 * it and throw SpenInvalidPasswordException on a mismatch; after a match, unlock removes the lock
 * natively. The constructor, isLocked and verifySignature first load the native library, which a
 * static flag keeps from loading twice.
 */
package com.samsung.android.sdk.pen.document;

import android.content.Context;
import android.graphics.PointF;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.recognitionengine.PointF2;
import com.samsung.recognitionengine.Signature;
import com.samsung.recognitionengine.SignatureEngine;
import com.samsung.recognitionengine.Stroke;
import com.samsung.recognitionengine.TouchPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpenNoteFileSignature {
    private static final String SIGNATURE_LIBRARY_NAME = "SPenRecognitionNRRSignature";
    /**
     * This is the minimum number of samples lock requires. register also uses it when judging an
     * unchanged sample count.
     */
    private static final int SIGNATURE_REGISTRATION_MAX = 3;
    private Context mContext = null;
    private String mFilePath = null;
    private SignatureEngine mEngine = null;
    /**
     * Static, so it is shared by every instance and by the static methods; once it is true,
     * loadSignatureLibrary loads nothing.
     */
    private static boolean flagLoadLibrary = false;

    /**
     * Stays false until resetRegister runs, so the first register call on an instance starts from
     * an empty engine.
     */
    private boolean mInitFlag = false;

    private SpenNoteFileSignature(){
    }

    /**
     * Class constructor specifying context and specifying the file path to be used for signature.
     *
     * @param context Context of callee component.
     * @param filePath Path of SPD file.
     */
    public SpenNoteFileSignature(Context context, String filePath) {
        if (context == null || filePath == null) {
            throw new IllegalArgumentException("context or filePath is null");
        }

        if (!loadSignatureLibrary()) {
            throw new IllegalStateException("Signature Engine library is not loaded.");
        }

        mEngine = new SignatureEngine();
        mContext = context;
        mFilePath = filePath;
    }

    /**
     * In the calls below, pathInternal is the app's files directory. When a call fails (null or
     * false), the cause is read from SpenError.getError().
     */
    private static native String NoteFileSignature_getSignatureData(String pathInternal, String pathSrc);

    private static native boolean NoteFileSignature_isLocked(String pathSrc);

    private static native boolean NoteFileSignature_lock(String pathInternal, String pathSrc, String signature);

    private static native boolean NoteFileSignature_unlock(String pathInternal, String pathSrc, String signature);

    /**
     * Builds one engine Stroke per usable input stroke and places all points on a single timeline.
     * Each entry is cast to SpenObjectStroke, so the list must hold only strokes. A stroke is
     * skipped whole when its points are null or when its pressure, timestamp, orientation or tilt
     * array is null or differs in length from the points.
     */
    private static Signature convertSpenObjectStrokesToSignature(List<SpenObjectBase> objectStroke) {
        Signature sig = new Signature();

        // lastTime is the latest timestamp given to a kept point across all strokes, and
        // initOffset is the shift added to relative timestamps. The prevStroke values describe the
        // previous usable stroke and are used to estimate the pause before the next one.
        double lastTime = Double.MIN_VALUE;
        double initOffset = 0.0;
        double prevStroke_Length = 0.0;
        double prevStroke_FirsttoLastTime = 0.0;
        PointF2 lastPoint = new PointF2();

        for (int i = 0 ; i < objectStroke.size(); i++ ) {
            SpenObjectStroke tempObject = (SpenObjectStroke) objectStroke.get(i);
            PointF[] tempPoints = tempObject.getPoints();
            if (tempPoints == null) {
                continue;
            }
            int strokeLength = tempObject.getPoints().length;
            float[] pressures = tempObject.getPressures();
            if (pressures == null || pressures.length != strokeLength) {
                continue;
            }
            int[] timeStamps = tempObject.getTimeStamps();
            if (timeStamps == null || timeStamps.length != strokeLength) {
                continue;
            }
            float[] orientations = tempObject.getOrientations();
            if (orientations == null || orientations.length != strokeLength) {
                continue;
            }
            float[] tilts = tempObject.getTilts();
            if (tilts == null || tilts.length != strokeLength) {
                continue;
            }

            // Grows the offset by the previous stroke's duration, by the pen-up distance times the
            // previous stroke's time per unit length, and by a fixed 50. Example: previous length
            // 100, duration 2 and distance 50 give 2 / 100 = 0.02, so the offset increases by 2 +
            // 1 + 50 = 53. Only the relative-timestamp branch below uses the offset.
            if (prevStroke_Length > 0){   //position of current stroke start point - position of past stroke end point
                float rx = tempPoints[0].x - lastPoint.getX();
                float ry = tempPoints[0].y - lastPoint.getY();
                double distanceTemp = Math.sqrt(rx * rx + ry * ry);

                double tempTime = prevStroke_FirsttoLastTime / prevStroke_Length;
                initOffset = initOffset + prevStroke_FirsttoLastTime + distanceTemp * tempTime + 50; //pause interval
            }

            double currStroke_Length = 0.0;

            Stroke stroke = new Stroke();
            for (int j = 0; j < strokeLength; j++){
                double tempTime;
                TouchPoint cPoint = new TouchPoint();
                PointF2 point2 = new PointF2(tempPoints[j].x, tempPoints[j].y);
                cPoint.setPoint(point2);
                cPoint.setPressure(pressures[j]);
                cPoint.setOrientation(orientations[j]);
                cPoint.setTilt(tilts[j]);
                // A positive first timestamp means times are taken as they are, and a later point
                // more than 1000 from lastTime is dropped. Otherwise times are divided by 1000 and
                // shifted by initOffset, and the drop limit is 10000. The first point of a stroke
                // is never dropped.
                if (timeStamps[0] > 0) {
                    if (j != 0 && Math.abs(timeStamps[j] - lastTime) > 1000) {
                        continue;
                    }
                    tempTime = timeStamps[j];
                } else {
                    tempTime = timeStamps[j] / 1000.0 + initOffset;
                    if (j != 0 && Math.abs(tempTime - lastTime) > 10000.0) {
                        continue;
                    }
                }

                // Keeps the timeline non-decreasing: a point earlier than lastTime gets lastTime,
                // and lastTime only moves forward.
                if (tempTime < lastTime) {
                    cPoint.setTimestamp(lastTime);
                } else {
                    cPoint.setTimestamp(tempTime);
                    lastTime = tempTime;
                }

                stroke.addPoint(cPoint);

                // Length is added only at kept points, each measured from the input point just
                // before it.
                if (j != 0) {
                    float dx = tempPoints[j].x - tempPoints[j - 1].x;
                    float dy = tempPoints[j].y - tempPoints[j - 1].y;
                    double distance = Math.sqrt(dx * dx + dy * dy);
                    currStroke_Length += distance;
                }
            }
            sig.addStroke(stroke);

            // The last entry leaves the previous-stroke values alone because no stroke follows it.
            // The length is floored at 1 so the time-per-length division above never divides by
            // zero, and the duration is the last timestamp divided by 1000.
            if (i != objectStroke.size() - 1) {
                prevStroke_Length = Math.max(1, currStroke_Length);
                prevStroke_FirsttoLastTime = timeStamps[strokeLength - 1] / 1000;
                lastPoint = new PointF2(tempPoints[strokeLength - 1].x, tempPoints[strokeLength - 1].y);
            }
        }

        return sig;
    }

    /**
     * Checks whether the document is lock state.
     *
     * @param filePath Path of SPD file.
     * @return Whether the document is a lock state.
     */
    public static boolean isLocked(String filePath) {
        if (!loadSignatureLibrary()) {
            throw new IllegalStateException("Signature Engine library is not loaded.");
        }
        return NoteFileSignature_isLocked(filePath);
    }

    /**
     * Tries the library file under the Spen package's data directory first, then the standard
     * library lookup. A link error from the data directory file falls through to the standard
     * lookup. The failure flag is set only when an Exception is caught; library load failures in
     * the standard lookup are Errors, not Exceptions, so they propagate to the caller instead.
     */
    private static boolean loadSignatureLibrary() {
        boolean flagLoad = true;
        if (!flagLoadLibrary) {
            String soPath = "/data/data/" + Spen.getSpenPackageName() +
                    "/lib/lib" + SIGNATURE_LIBRARY_NAME + ".so";
            File soFile = new File(soPath);
            if (soFile.exists()) {
                try {
                    System.load(soPath);
                    flagLoadLibrary = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
            // Reached when the file is missing or loading it threw; the standard lookup is then
            // tried by library name.
            if (!flagLoadLibrary) {
                try {
                    System.loadLibrary(SIGNATURE_LIBRARY_NAME);
                    flagLoadLibrary = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    flagLoad = false;
                }
            }
        }
        return flagLoad;
    }

    /**
     * Checks an attempt against the signature stored in the file without needing an instance, and
     * returns the stored signature string on success. It does not check object types first, so
     * callers must pass only stroke objects.
     */
    static String verifySignature(Context context, String filePath, ArrayList<SpenObjectBase> signature)
            throws IOException, SpenUnsupportedTypeException {
        if (!loadSignatureLibrary()) {
            throw new IllegalStateException("Signature Engine library is not loaded.");
        }

        if (signature == null) {
            throw new IllegalArgumentException("signature is null");
        }

        String file_signature = NoteFileSignature_getSignatureData(context.getFilesDir().getAbsolutePath(), filePath);
        if (file_signature == null) {
            // Maps the native failure: code 11 becomes IOException, code 13 becomes
            // SpenUnsupportedTypeException, and any other code is reported as the file not being
            // locked by signature.
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 13:
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : [" +
                            filePath + "] does not correspond to the SPD file format");
                default:
                    throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the file isn't locked by signature.");
            }
        }

        SignatureEngine engine = new SignatureEngine();
        Signature sig = convertSpenObjectStrokesToSignature(signature);

        boolean isInvalid = !engine.verify(file_signature, sig);
        if (isInvalid) {
            throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the signature is wrong");
        }

        return file_signature;
    }

    /**
     * Gets the number of signature registrations.
     *
     * @return The number of signature registrations.
     */
    public int getRegisteredCount() {
        return mEngine.getSignatureCount();
    }

    /**
     * Lock information of the file by registered signature.
     *
     * @throws SpenUnsupportedTypeException 	Exception when tries to open unsupported SPD file version.
     * @throws IOException 						Exception when fails to file input or output.
     */
    public void lock() throws SpenUnsupportedTypeException, IOException {
        // Fewer than SIGNATURE_REGISTRATION_MAX (3) samples is refused before any native call.
        if (mEngine.getSignatureCount() < SIGNATURE_REGISTRATION_MAX) {
            throw new IllegalStateException("Registered signatures are not enough.");
        }
        // The native lock call receives the serialized samples as the signature.
        String signatureStr = mEngine.serialize();
        boolean result = NoteFileSignature_lock(mContext.getFilesDir().getAbsolutePath(), mFilePath, signatureStr);
        if (!result) {
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 13:
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : [" +
                            mFilePath + "] does not correspond to the SPD file format");
                default:
                    // Codes other than 11 and 13 are passed to SpenError.ThrowUncheckedException.
                    SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Registers the document signature.
     *
     * @param signature Signature.
     */
    public void register(ArrayList<SpenObjectBase> signature) {
        if (!mInitFlag) {
            resetRegister();
        }

        if (signature == null) {
            throw new IllegalArgumentException("signature is null");
        }

        // Every entry must be of type 1; an empty list passes this loop and is handed to the
        // engine as an empty signature.
        for (int i = 0; i < signature.size(); i++) {
            // 1 is the stroke object type
            if (signature.get(i).getType() != 1) {
                throw new IllegalArgumentException("signature contain object is not stroke");
            }
        }

        int count = mEngine.getSignatureCount();

        boolean result = mEngine.addSignature(convertSpenObjectStrokesToSignature(signature));
        if (!result) {
            throw new IllegalArgumentException("fail to register the signature");
        }

        // A successful add that leaves the count unchanged is treated as a rejection, unless the
        // engine already holds SIGNATURE_REGISTRATION_MAX samples. Example: a count of 1 before
        // and 1 after throws, while 3 before and 3 after is accepted.
        if (count == mEngine.getSignatureCount() && count < SIGNATURE_REGISTRATION_MAX) {
            throw new IllegalArgumentException("fail to register the signature");
        }
    }

    /**
     * Clears the registered signature.
     */
    public void resetRegister() {
        mEngine.clearSignatures();
        mInitFlag = true;
    }

    /**
     * Unlock information of the file.
     *
     * @param signature Signature.
     * @throws SpenUnsupportedTypeException 	Exception when tries to open unsupported SPD file version.
     * @throws IOException 						Exception when fails to file input or output.
     */
    public void unlock(ArrayList<SpenObjectBase> signature) throws SpenUnsupportedTypeException, IOException {
        if (signature == null) {
            throw new IllegalArgumentException("signature is null");
        }

        for (int i = 0; i < signature.size(); i++) {
            // 1 is the stroke object type
            if (signature.get(i).getType() != 1) {
                throw new IllegalArgumentException("signature contain object is not stroke");
            }
        }

        String internalPath = mContext.getFilesDir().getAbsolutePath();
        String file_signature = NoteFileSignature_getSignatureData(internalPath, mFilePath);
        // Uses the same mapping as verifySignature: 11, 13, or any other code meaning the file is
        // not locked by signature.
        if (file_signature == null) {
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 13:
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : ["
                            + mFilePath + "] does not correspond to the SPD file format");
                default:
                    throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the file isn't locked by signature.");
            }
        }

        Signature sig = convertSpenObjectStrokesToSignature(signature);

        // Verification uses this instance's engine, and the native unlock call is made only after
        // it passes.
        boolean isInvalid = !mEngine.verify(file_signature, sig);
        if (isInvalid) {
            throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the signature is wrong");
        }

        // The native unlock receives the stored signature read above, not the new attempt; here
        // code 17 also means a wrong signature.
        boolean result = NoteFileSignature_unlock(internalPath, mFilePath, file_signature);
        if (!result) {
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 13:
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : ["
                            + mFilePath + "] does not correspond to the SPD file format");
                case 17:
                    throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the signature is wrong");
                default:
                    SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }
}
