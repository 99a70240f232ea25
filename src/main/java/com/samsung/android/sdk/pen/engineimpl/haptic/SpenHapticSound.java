/*
 * Drives pen sound feedback through an SmpsManager. registerPensoundSolution creates the manager
 * once the permission check passes and the library reports support. setPenSize and the eraser and
 * remover setters choose the sound profile and thickness, and onTouchHaptic forwards each in-frame
 * touch to generateSound. cancelStroke mutes the rest of a stroke until the next ACTION_DOWN, and
 * unregisterPensoundSolution or close release the manager. The methods that touch the manager
 * share the instance lock; the plain setters do not.
 */
package com.samsung.android.sdk.pen.engineimpl.haptic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.a_2;

import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.audio.SmpsManager;

public class SpenHapticSound {
    private static final String TAG = "SpenHapticSound";

    /**
     * Used by registration and the SpenEngineUtil size lookups; close sets it to null, after which
     * register and unregister return at once.
     */
    private Context mContext = null;
    /**
     * True only after SmpsManager.isSupport reported support and no later step failed; gates touch
     * handling and setPenSize.
     */
    private boolean bIsSupportPenSound = false;
    private SmpsManager mSmps = null;
    /**
     * Indices returned by getPenIndex for categories 1 to 4; they stay -1 until registration
     * succeeds.
     */
    private int mIndexPencil = -1;
    private int mIndexMarker = -1;
    private int mIndexBrush = -1;
    private int mIndexEraser = -1;
    /**
     * Index last chosen by setPenSize, or defaulted to the pencil index at registration; kept
     * across re-registration so a new manager gets the same profile.
     */
    private int activePen = -1;
    /**
     * Thickness that setPenSize normalizes to 0..1 over the pen's min-max range; eraser and
     * remover sizes are stored raw and divided at touch time.
     */
    private float mPenSize = 0;
    private float mEraserSize = 0;
    private float mRemoverSize = 0;

    /**
     * Canvas frame set by setScreenInfo; while width and height are 0, no touch falls inside it,
     * so no sound plays.
     */
    private int mRatioFrameHeight = 0;
    private int mRatioFrameWidth = 0;
    private int mFrameStartX = 0;
    private int mFrameStartY = 0;
    private static final String penNameInkPen = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    private static final String penNamePencil = "com.samsung.android.sdk.pen.pen.preload.Pencil";
    private static final String penNamePencil2 = "com.samsung.android.sdk.pen.pen.preload.Pencil2";
    private static final String penNamePencil3 = "com.samsung.android.sdk.pen.pen.preload.Pencil3";
    private static final String penNameFountainPen = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
    private static final String penNameObliquePen = "com.samsung.android.sdk.pen.pen.preload.ObliquePen";
    private static final String penNameCrayon = "com.samsung.android.sdk.pen.pen.preload.Crayon";
    private static final String penNameCrayon2 = "com.samsung.android.sdk.pen.pen.preload.Crayon2";

    private static final String penNameMarker = "com.samsung.android.sdk.pen.pen.preload.Marker";
    private static final String penNameMarker2 = "com.samsung.android.sdk.pen.pen.preload.Marker2";
    private static final String penNameMagicPen = "com.samsung.android.sdk.pen.pen.preload.MagicPen";
    private static final String penNameBrush = "com.samsung.android.sdk.pen.pen.preload.Brush";
    private static final String penNameChineseBrush = "com.samsung.android.sdk.pen.pen.preload.ChineseBrush";
    private static final String penNameWaterColorBrush = "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush";
    private static final String penNameOilBrush2 = "com.samsung.android.sdk.pen.pen.preload.OilBrush2";
    private static final String penNameOilBrush3 = "com.samsung.android.sdk.pen.pen.preload.OilBrush3";
    private static final String penNameBrushPen = "com.samsung.android.sdk.pen.pen.preload.BrushPen";
    private static final String penNameAirBrushPenPen = "com.samsung.android.sdk.pen.pen.preload.AirBrushPen";

    private static final String penNameEraser = "com.samsung.android.sdk.pen.pen.preload.Eraser";

    /**
     * Set by cancelStroke and cleared on the next ACTION_DOWN; while it is set, touch events are
     * dropped.
     */
    private boolean mIsCancelStroke = false;
    private boolean mIsEnabled = true;

    public SpenHapticSound(Context context) {
        mContext = context;
    }

    public void cancelStroke(){
        Log.d(TAG, "cancelStroke");
        mIsCancelStroke = true;
    }

    /**
     * Unregisters before clearing mContext, since unregister returns early once the context is
     * null.
     */
    public synchronized void close(){
        unregisterPensoundSolution();
        mContext = null;
    }

    public boolean isEnabled(){ return mIsEnabled; }

    /**
     * Returns false on every path; the sound is only a side effect. The active pen and thickness
     * are sent only on ACTION_DOWN, so move and up events reuse whatever the stroke started with.
     */
    public synchronized boolean onTouchHaptic(MotionEvent event, int eToolType){
        if(mSmps!=null && mIsEnabled) {
            int sdkEventAction = event.getActionMasked();
            // Only tool types 2, 8, 3 (eraser) and 4 (remover) produce pen sound
            if (eToolType != 2 && eToolType != 8 &&
                    eToolType != 3 && eToolType != 4) {
                return false;
            }
            float touchX = event.getX();
            float touchY = event.getY();

            // The reset comes before the cancel check, so a new stroke plays even after an earlier
            // one was cancelled.
            if (sdkEventAction == MotionEvent.ACTION_DOWN) {
                Log.i(TAG, "onTouchHaptic - ACTION_DOWN");
                mIsCancelStroke = false;
            }

            if(mIsCancelStroke) {
                Log.i(TAG, "onTouchHaptic - cancelStroke");
                return false;
            }

            boolean ret = false;
            // Bounds are strict: with start x 10 and width 100, touches at x 10 or x 110 count as
            // out of canvas.
            if (touchX > mFrameStartX && touchX < mFrameStartX + mRatioFrameWidth && touchY > mFrameStartY && touchY < mFrameStartY + mRatioFrameHeight) {
                if (bIsSupportPenSound) {
                    if (sdkEventAction == MotionEvent.ACTION_DOWN) {
                        // The eraser tool uses the pencil index and the remover uses the eraser
                        // index. Both thicknesses are the raw size over the eraser's maximum, so
                        // size 50 with maximum 100 gives 0.5.
                        if (eToolType == 3) {
                            // Send pen index and pen width
                            mSmps.setActivePen(mIndexPencil);
                            mSmps.setThickness(mEraserSize / SpenEngineUtil.getMaximumPenSize(mContext, penNameEraser));
                        } else if (eToolType == 4) {
                            // Send pen index and pen width
                            mSmps.setActivePen(mIndexEraser);
                            mSmps.setThickness(mRemoverSize / SpenEngineUtil.getMaximumPenSize(mContext, penNameEraser));
                        } else {
                            // Send pen index and pen width
                            mSmps.setActivePen(activePen);
                            mSmps.setThickness(mPenSize);
                        }
                    }
                    Log.d(TAG, "onTouchHaptic - generateSound() - " + activePen);
                    mSmps.generateSound(event);
                }
            } else {
                Log.e(TAG, "onTouchHaptic - event is out of canvas");
            }
            return ret;
        }
        return false;
    }

    /**
     * Safe to call repeatedly: it creates the manager only while mSmps is null, and a denied
     * permission tears down any existing one.
     */
    public synchronized void registerPensoundSolution(){
        if(mContext == null)
            return;

        // Pen sound is disabled without the BLUETOOTH permission
        if(a_2.a(mContext, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_DENIED) {
            Log.e(TAG, "Smps is disabled in this model - Application do not have BLUETOOTH permission.");
            bIsSupportPenSound = false;
            if (mSmps != null) {
                Log.d(TAG, "Smps onDestroy() - Start");
                mSmps.onDestroy();
                mSmps = null;
                Log.d(TAG, "Smps onDestroy() - End");
            }
            return;
        }

        // Any of these errors while reading isSupport disables pen sound and returns without
        // touching an existing manager.
        try {
            bIsSupportPenSound = SmpsManager.isSupport;
        } catch(UnsatisfiedLinkError e){
            Log.e(TAG, "Smps is disabled in this model by UnsatisfiedLinkError");
            bIsSupportPenSound = false;
            return;
        } catch(NoClassDefFoundError e){
            Log.e(TAG, "Smps is disabled in this model by NoClassDefFoundError");
            bIsSupportPenSound = false;
            return;
        } catch(ExceptionInInitializerError e){
            Log.e(TAG, "Smps is disabled in this model by ExceptionInInitializerError");
            bIsSupportPenSound = false;
            return;
        } catch(NoSuchFieldError e){
            Log.e(TAG, "Smps is disabled in this model by NoSuchFieldError");
            bIsSupportPenSound = false;
            return;
        }

        if (bIsSupportPenSound) {
            if(mSmps==null){
                Log.d(TAG, "registerPensoundSolution() - Start");
                try {
                    mSmps = new SmpsManager(mContext);
                    if (mSmps != null) {
                        mIndexPencil = mSmps.getPenIndex(1); //Smps : pen
                        mIndexMarker = mSmps.getPenIndex(2); //Smps : marker

                        //Smps : Brush
                        mIndexBrush = mSmps.getPenIndex(3);

                        //Smps : Eraser
                        mIndexEraser = mSmps.getPenIndex(4);

                        // Keeps a pen chosen before registration; otherwise it falls back to the
                        // pencil index if the manager supplied one.
                        if (activePen != -1) {
                            mSmps.setActivePen(activePen);
                        } else if (mIndexPencil != -1) {
                            activePen = mIndexPencil;
                            mSmps.setActivePen(activePen);
                        }
                        Log.d(TAG, "registerPensoundSolution() - Success");
                    }
                } catch (Exception e) {
                    bIsSupportPenSound = false;
                    Log.e(TAG, "Smps is disabled in this model - SmpsManager() New is failed.");
                    Log.e(TAG, "" + e.getMessage());
                    if (mSmps != null) {
                        Log.d(TAG, "Smps onDestroy() - Start");
                        mSmps.onDestroy();
                        mSmps = null;
                        Log.d(TAG, "Smps onDestroy() - End");
                    }
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public void setEraserSize(float size) {
        mEraserSize = size;
    }

    /**
     * Maps the pen class name to a sound category and sends it, then sends the thickness
     * normalized to that pen's range. An unlisted name leaves activePen unchanged. Does nothing
     * until registration has succeeded.
     */
    public synchronized void setPenSize(String penName, float penSize) {
        if (bIsSupportPenSound) {
            if (mSmps != null) {
                if(penName == null)
                    return;

                // The Eraser name is grouped here with the pencil-like pens.
                if (penName.equals(penNameInkPen) || penName.equals(penNamePencil) || penName.equals(penNamePencil2) || penName.equals(penNamePencil3) || penName.equals(penNameFountainPen)
                        || penName.equals(penNameObliquePen) || penName.equals(penNameCrayon) || penName.equals(penNameCrayon2) || penName.equals(penNameEraser)) {
                    activePen = mIndexPencil;
                } else if (penName.equals(penNameMarker) || penName.equals(penNameMarker2) || penName.equals(penNameMagicPen)) {
                    activePen = mIndexMarker;
                } else if (penName.equals(penNameBrush) || penName.equals(penNameChineseBrush) || penName.equals(penNameWaterColorBrush) ||
                        penName.equals(penNameOilBrush2) || penName.equals(penNameOilBrush3) || penName.equals(penNameBrushPen) || penName.equals(penNameAirBrushPenPen)){
                    activePen = mIndexBrush;
                } else if (penName.equals("com.samsung.android.sdk.pen.pen.preload.ColoredPencil")){
                    activePen = mIndexPencil;
                }

                mSmps.setActivePen(activePen);

                float minPen = SpenEngineUtil.getMinimumPenSize(mContext, penName);
                float maxPen = SpenEngineUtil.getMaximumPenSize(mContext, penName);

                // Exactly the minimum sends 0. Otherwise, with min 1, max 11 and size 6, the
                // thickness is (6-1)/(11-1) = 0.5.
                if(penSize == minPen){
                    mSmps.setThickness(0);
                    mPenSize = 0;
                } else {
                    mPenSize = (penSize - minPen) / (maxPen - minPen);
                    mSmps.setThickness(mPenSize);
                }
            }
        }
    }

    public void setRemoverSize(float size) {
        mRemoverSize = size;
    }

    public void setScreenInfo(int width, int height, int x, int y) {
        mRatioFrameWidth = width;
        mRatioFrameHeight = height;
        mFrameStartX = x;
        mFrameStartY = y;
    }

    /**
     * Releases the manager only while support is flagged; close calls this before clearing
     * mContext for that reason.
     */
    public synchronized void unregisterPensoundSolution(){
        if(mContext == null)
            return;

        if (bIsSupportPenSound) {
            if(mSmps!=null) {
                Log.d(TAG, "unregisterPensoundSolution() - Start");
                mSmps.onDestroy();
                mSmps = null;
                Log.d(TAG, "unregisterPensoundSolution() - End");
            }
        }
    }
}
