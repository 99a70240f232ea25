/*
 * Wraps a native layout classifier behind DocumentAnalyzerInterface: the constructor loads the
 * native library, init builds the classifier from a model asset, addStroke feeds strokes in, and
 * analyze converts the classifier's root group into a ResultImpl. init must come before addStroke,
 * clearStrokes and analyze, which call mDLAClassifier without a null check.
 */
package com.samsung.android.sdk.handwriting.document.impl;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.handwriting.UninitializedException;
import com.samsung.android.sdk.handwriting.common.HwrConfig;
import com.samsung.android.sdk.handwriting.common.HwrDataManager;
import com.samsung.android.sdk.handwriting.common.HwrLibraryLoader;
import com.samsung.android.sdk.handwriting.document.DocumentAnalyzer;
import com.samsung.android.sdk.handwriting.document.impl.tools.DLAClassifier;
import com.samsung.android.sdk.handwriting.document.impl.tools.Group;
import com.samsung.android.sdk.handwriting.document.impl.tools.Stroke;
import com.samsung.android.sdk.handwriting.document.interfaces.DocumentAnalyzerInterface;

import java.util.ArrayList;

public class DocumentAnalyzerLib implements DocumentAnalyzerInterface {
    private static final String TAG = DocumentAnalyzerLib.class.getSimpleName();
    private static final String NATIVE_LIBRARY_NAME = "SPenRecognizerDocument";
    public static final String HWRDB_DIR_DOCUMENT = "hwrdb_document";
    public static final String HWRDB_NAME_DOCUMENT = "model.bin";

    private final Context mContext;
    /**
     * Null until init succeeds; destroy frees the native side but leaves this reference in place.
     */
    private DLAClassifier mDLAClassifier = null;

    public DocumentAnalyzerLib(Context context) {
        mContext = context;
        // Construction fails with UninitializedException when the native library cannot be loaded.
        if (!HwrLibraryLoader.loadLibrary(NATIVE_LIBRARY_NAME)) {
            throw new UninitializedException("Failed to load library");
        }
    }

    @Override
    public void addStroke(float[] x, float[] y) {
        if (x == null || y == null) {
            throw new NullPointerException("invalid x coordinate array: null is not allowed");
        }
        if (x.length != y.length) {
            throw new IllegalArgumentException("invalid x and y coordinate arrays: must have the same length");
        }
        // Only coordinates are given, so pressure, tilt and timestamps go in as zero-filled arrays
        // matching x in length.
        float[] pressure = new float[x.length];
        float[] tilt = new float[x.length];
        long[] timestamp = new long[x.length];

        Stroke stroke = new Stroke();
        stroke.addXY(x, y);
        stroke.addPressure(pressure);
        stroke.addTilt(tilt);
        stroke.addTimeStamp(timestamp);
        mDLAClassifier.addStroke(stroke);
    }

    @Override
    public void cancel() {
        // do nothing
    }

    @Override
    public void clearStrokes() {
        mDLAClassifier.reset(true);
    }

    @Override
    public void destroy() {
        // Before init this does nothing; repeated calls free nothing more because dispose stops
        // once its pointer is zero.
        if (mDLAClassifier != null)
            mDLAClassifier.dispose();
    }

    @Override
    public void init(int width, int height, String lang) {
        // The model is the asset hwrdb_document and model.bin joined by HwrConfig.FILE_SEPARATOR,
        // read through HwrDataManager; a null classifier from DLAClassifier.init becomes a
        // NullPointerException.
        mDLAClassifier = DLAClassifier.init(new HwrDataManager(mContext).getAssetFile(
                HWRDB_DIR_DOCUMENT + HwrConfig.FILE_SEPARATOR + HWRDB_NAME_DOCUMENT));
        if (null == mDLAClassifier) {
            throw new NullPointerException("Cannot initialize DLA. Should not be null");
        }
    }

    @Override
    public ResultInterface analyze() {
        // Analysis runs with doReset true and no workflow; groups are returned only when ret
        // equals the ordinal of EC_SUCCESS, which is 0 as the first constant, and a root group
        // exists, else the result has zero groups.
        int ret = mDLAClassifier.analyze(true, null);
        Group rootGroup = mDLAClassifier.getResult();

        if (ret == DLAClassifier.ErrorCode.EC_SUCCESS.ordinal() && rootGroup != null) {
            return new ResultImpl(rootGroup);
        }

        return new ResultImpl();
    }

    /**
     * Keeps two parallel lists indexed by result group, holding each group's stroke indices and
     * its mapped type; they are filled together, so their lengths match.
     */
    public static class ResultImpl implements ResultInterface {
        private ArrayList<ArrayList<Integer>> groupStrokesList = new ArrayList<>();
        private ArrayList<DocumentAnalyzer.GroupType> groupTypeList = new ArrayList<>();

        /**
         * Used by analyze for the empty result with zero groups.
         */
        private ResultImpl() {
        }

        public ResultImpl(Group rootGroup) {
            this();

            ArrayList<Integer> totalIndexList = new ArrayList<>();
            ArrayList<Double> totalProbList = new ArrayList<>();
            int totalStrokeNum = 0;
            int groupNum = rootGroup.getChildCount();
            Group grp;
            for (int i = 0; i < groupNum; i++) {
                grp = rootGroup.getChild(i);
                if (grp != null)
                    totalStrokeNum += grp.getStrokeCount();
            }
            Log.d(TAG, "output stroke size = " + totalStrokeNum);

            if (totalStrokeNum < 10 && groupNum == 1) {
                Log.i(TAG, "small number of stroke case!!!");
                grp = rootGroup.getChild(0);
                if (grp != null && grp.getLabel() != Group.GroupType.GT_TEXT) {
                    int strkNum = grp.getStrokeCount();
                    for (int i = 0; i < strkNum; i++) {
                        totalIndexList.add(grp.getStroke(i));
                    }
                }
            }

            // Each non-null child adds one result group, so null children shift later ones down:
            // for children A, null, B, B becomes group 1.
            for (int i = 0; i < groupNum; i++) {
                grp = rootGroup.getChild(i);
                if (grp == null) continue;
                // GT_TEXT maps to TEXT, GT_SHAPE to SHAPE, and any other label, GT_OTHER included,
                // to NON_TEXT.
                if (grp.getLabel() == Group.GroupType.GT_TEXT) {
                    groupTypeList.add(DocumentAnalyzer.GroupType.TEXT);
                } else if (grp.getLabel() == Group.GroupType.GT_SHAPE) {
                    groupTypeList.add(DocumentAnalyzer.GroupType.SHAPE);
                } else {
                    groupTypeList.add(DocumentAnalyzer.GroupType.NON_TEXT);
                }
                int strkNum = grp.getStrokeCount();
                ArrayList<Integer> strokeIndexList = new ArrayList<>();
                for (int j = 0; j < strkNum; j++) {
                    strokeIndexList.add(grp.getStroke(j));
                }
                groupStrokesList.add(strokeIndexList);
            }
        }

        @Override
        public int getGroupCount() {
            return groupStrokesList.size();
        }

        @Override
        public ArrayList<Integer> getGroupStrokes(int group) {
            // Returns the stored list itself, so caller edits change this result; an index outside
            // 0 to getGroupCount() minus 1 throws IndexOutOfBoundsException.
            return groupStrokesList.get(group);
        }

        @Override
        public DocumentAnalyzer.GroupType getGroupType(int group) {
            return groupTypeList.get(group);
        }
    }
}
