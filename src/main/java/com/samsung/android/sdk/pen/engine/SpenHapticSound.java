/*
 * Produces pen-writing sound through SmpsManager from canvas touch events. Callers register the
 * manager, report the pen type, the pen sizes and the canvas frame, then pass events to
 * onTouchHaptic. onTouchHaptic copies each event and processes it on one background thread.
 * touchRunnable decides when a stroke's sound begins and forwards events to onTouchEvent, which
 * filters them by integer code and frame, picks the pen and thickness at stroke start, and
 * generates sound. Every method that uses the manager is synchronized on this object, so close or
 * unregister cannot release the manager during a call.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.a_2;

import com.samsung.android.sdk.pen.pen.SpenPenUtil;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.samsung.audio.SmpsManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpenHapticSound {
    private static final String TAG = "SpenHapticSound";
    private static final String penNameInkPen = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    private static final String penNamePencil = "com.samsung.android.sdk.pen.pen.preload.Pencil";
    private static final String penNameFountainPen = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
    private static final String penNameObliquePen = "com.samsung.android.sdk.pen.pen.preload.ObliquePen";
    private static final String penNameCrayon = "com.samsung.android.sdk.pen.pen.preload.Crayon";
    private static final String penNameEraser = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    private static final String penNameColoredPencil = "com.samsung.android.sdk.pen.pen.preload.ColoredPencil";
    private static final String penNameBrush = "com.samsung.android.sdk.pen.pen.preload.Brush";
    private static final String penNameChineseBrush = "com.samsung.android.sdk.pen.pen.preload.ChineseBrush";
    private static final String penNameWaterColorBrush = "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush";
    private static final String penNameOilBrush = "com.samsung.android.sdk.pen.pen.preload.OilBrush";
    private static final String penNameBrushPen = "com.samsung.android.sdk.pen.pen.preload.BrushPen";
    private static final String penNameAirBrushPenPen = "com.samsung.android.sdk.pen.pen.preload.AirBrushPen";
    private static final String penNameSmudge = "com.samsung.android.sdk.pen.pen.preload.Smudge";
    private static final String penNameMarker = "com.samsung.android.sdk.pen.pen.preload.Marker";
    private static final String penNameMagicPen = "com.samsung.android.sdk.pen.pen.preload.MagicPen";
    private static final String penNameStraightMarker = "com.samsung.android.sdk.pen.pen.preload.StraightMarker";
    private static final String penNameStraightHighlighter = "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter";
    /**
     * Frame origin and size, set through setScreenInfo, which bound the area where events produce
     * sound.
     */
    private int mFrameStartX;
    private int mFrameStartY;
    private Context mContext;
    private int mRatioFrameHeight;
    private int mRatioFrameWidth;
    /**
     * Becomes true only after SmpsManager.isSupport is read without a linkage error; the sound
     * paths are skipped while it is false.
     */
    private boolean bIsSupportPenSound = false;
    private SmpsManager mSmps = null;
    /**
     * Pen indices come from the manager's getPenIndex; they stay -1 until registration succeeds.
     */
    private int mIndexPencil = -1;
    private int mIndexMarker = -1;
    private int mIndexBrush = -1;
    private int mIndexEraser = -1;
    /**
     * Manager index of the current pen; -1 means none chosen yet, and registration then falls back
     * to the pencil index.
     */
    private int activePen = -1;
    private boolean mIsEnabled = true;
    /**
     * Eraser and remover sizes are stored raw and divided by the eraser's maximum size only when a
     * stroke starts, whereas mPenSize is already a 0..1 fraction.
     */
    private float mEraserSize;
    private float mPenSize;
    private float mRemoverSize;
    private ExecutorService mExecutor = null;
    private boolean mIsTouching = false;
    /**
     * Starts as UP so that the first MOVE after construction cannot count as the second of two
     * consecutive MOVEs.
     */
    private int mPreAction = MotionEvent.ACTION_UP;

    public SpenHapticSound(Context context) {
        mContext = context;
    }

    // Maps S Pen specific actions to the standard MotionEvent actions; other actions are left unchanged.
    private void convertMotionEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEventWrapper.ACTION_PEN_DOWN) {
            motionEvent.setAction(MotionEvent.ACTION_DOWN);
        } else if (action == MotionEventWrapper.ACTION_PEN_MOVE) {
            motionEvent.setAction(MotionEvent.ACTION_MOVE);
        } else if (action == MotionEventWrapper.ACTION_PEN_UP) {
            motionEvent.setAction(MotionEvent.ACTION_UP);
        } else if (action == MotionEventWrapper.ACTION_PEN_CANCEL) {
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
    }

    /**
     * Always returns false. The pen and thickness are set only on a DOWN, so each later MOVE
     * reuses them.
     */
    private synchronized boolean onTouchEvent(MotionEvent motionEvent, int i) {
        if (this.mSmps != null && mIsEnabled) {
            int actionMasked = motionEvent.getActionMasked();
            // Events carrying any other integer code are ignored before the coordinate check.
            if (i != 2 && i != 10 && i != 5 && i != 6 && i != 3 && i != 4 && i != 14) {
                return false;
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Bounds are strict, so points on the frame edge are rejected. With start X 100 and
            // width 500, only x in (100, 600) passes.
            if (x <= this.mFrameStartX || x >= this.mFrameStartX + this.mRatioFrameWidth || y <= this.mFrameStartY || y >= this.mFrameStartY + this.mRatioFrameHeight) {
                Log.e(TAG, "onTouchHaptic - event is out of canvas");
                return false;
            }
            if (bIsSupportPenSound) {
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    if (i == 5) {
                        this.mSmps.setActivePen(mIndexPencil);
                        // Thickness here is the raw size divided by the eraser's maximum. With
                        // size 20 and maximum 80 this gives 0.25.
                        this.mSmps.setThickness(this.mEraserSize / SpenPenUtil.getMaximumPenSize(mContext, penNameEraser));
                    } else if (i == 6) {
                        this.mSmps.setActivePen(mIndexEraser);
                        this.mSmps.setThickness(this.mRemoverSize / SpenPenUtil.getMaximumPenSize(mContext, penNameEraser));
                    } else {
                        this.mSmps.setActivePen(activePen);
                        this.mSmps.setThickness(mPenSize);
                    }
                }
                Log.d(TAG, "onTouchHaptic - generateSound() - " + activePen);
                // Runs on every accepted event, not just DOWN, once the pen has been chosen.
                this.mSmps.generateSound(motionEvent);
            }
        }
        return false;
    }

    /**
     * Must run unregisterPensoundSolution before clearing mContext, because unregistering does
     * nothing when mContext is null. shutdownNow drops queued events that have not run yet.
     */
    public synchronized void close() {
        if (this.mExecutor != null) {
            this.mExecutor.shutdownNow();
            this.mExecutor = null;
        }

        unregisterPensoundSolution();
        mContext = null;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * Creates the worker thread on first use. A single thread keeps events in arrival order, so
     * DOWN, MOVE and UP reach touchRunnable in sequence.
     */
    public void onTouchHaptic(final MotionEvent motionEvent, final int i) {
        if (this.mExecutor == null) {
            this.mExecutor = Executors.newSingleThreadExecutor();
        }

        // The copy lets the caller reuse or recycle the original event. The copy is recycled on
        // the worker thread once it has been processed.
        final MotionEvent obtain = MotionEvent.obtain(motionEvent);
        convertMotionEvent(obtain);
        this.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                touchRunnable(obtain, i);
                obtain.recycle();
            }
        });
    }

    public synchronized void registerPensoundSolution() {
        if (mContext != null) {
            // A result of -1 here disables sound and destroys any manager that already exists.
            if (a_2.a(mContext, "android.permission.BLUETOOTH") == -1) {
                Log.e(TAG, "Smps is disabled in this model - Application do not have BLUETOOTH permission.");
                bIsSupportPenSound = false;
                if (this.mSmps != null) {
                    Log.d(TAG, "Smps onDestroy() - Start");
                    this.mSmps.onDestroy();
                    this.mSmps = null;
                    Log.d(TAG, "Smps onDestroy() - End");
                }
            } else {
                try {
                    // Reading this static field may load the native-backed class, which is why
                    // linkage and initializer errors are caught. Each caught error leaves sound
                    // disabled and returns.
                    bIsSupportPenSound = SmpsManager.isSupport;
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, "Smps is disabled in this model by UnsatisfiedLinkError");
                    bIsSupportPenSound = false;
                    return;
                } catch (NoClassDefFoundError e2) {
                    Log.e(TAG, "Smps is disabled in this model by NoClassDefFoundError");
                    bIsSupportPenSound = false;
                    return;
                } catch (ExceptionInInitializerError e3) {
                    Log.e(TAG, "Smps is disabled in this model by ExceptionInInitializerError");
                    bIsSupportPenSound = false;
                    return;
                } catch (NoSuchFieldError e4) {
                    Log.e(TAG, "Smps is disabled in this model by NoSuchFieldError");
                    bIsSupportPenSound = false;
                    return;
                }

                // Guarded by the null check, so repeated calls create at most one manager.
                if (bIsSupportPenSound && this.mSmps == null) {
                    Log.d(TAG, "registerPensoundSolution() - Start");

                    try {
                        this.mSmps = new SmpsManager(this.mContext);
                        this.mIndexPencil = this.mSmps.getPenIndex(1);
                        this.mIndexMarker = this.mSmps.getPenIndex(2);
                        this.mIndexBrush = this.mSmps.getPenIndex(3);
                        this.mIndexEraser = this.mSmps.getPenIndex(4);
                        // Keeps a pen that setPenSize chose earlier. Otherwise it defaults to the
                        // pencil index if that index is valid.
                        if (this.activePen != -1) {
                            this.mSmps.setActivePen(this.activePen);
                        } else if (this.mIndexPencil != -1) {
                            this.activePen = this.mIndexPencil;
                            this.mSmps.setActivePen(this.activePen);
                        }
                        Log.d(TAG, "registerPensoundSolution() - Success");
                    } catch (Exception e) {
                        bIsSupportPenSound = false;
                        Log.e(TAG, "Smps is disabled in this model - SmpsManager() New is failed.");
                        Log.e(TAG, "" + e.getMessage());
                        if (this.mSmps != null) {
                            Log.d(TAG, "Smps onDestroy() - Start");
                            this.mSmps.onDestroy();
                            this.mSmps = null;
                            Log.d(TAG, "Smps onDestroy() - End");
                        }
                    }
                }
            }
        }
    }

    public void setEnabled(boolean z) {
        mIsEnabled = z;
    }

    public void setEraserSize(float f) {
        this.mEraserSize = f;
    }

    /**
     * Matching is by class-name prefix, so names with suffixes still match. A name in no group
     * keeps the current activePen. The result is stored for the next stroke start as well as sent
     * right away.
     */
    public synchronized void setPenSize(String str, float f) {
        if (bIsSupportPenSound && this.mSmps != null && str != null) {
            int i;
            if (str.startsWith(penNameInkPen) || str.startsWith(penNamePencil) || str.startsWith(penNameFountainPen) || str.startsWith(penNameObliquePen) || str.startsWith(penNameCrayon) || str.startsWith(penNameEraser) || str.startsWith(penNameColoredPencil)) {
                i = mIndexPencil;
            } else if (str.startsWith(penNameBrush) || str.startsWith(penNameChineseBrush) || str.startsWith(penNameWaterColorBrush) || str.startsWith(penNameOilBrush) || str.startsWith(penNameBrushPen) || str.startsWith(penNameAirBrushPenPen) || str.startsWith(penNameSmudge)) {
                i = mIndexBrush;
            } else if (str.startsWith(penNameMarker) || str.startsWith(penNameMagicPen) || str.startsWith(penNameStraightHighlighter) || str.startsWith(penNameStraightMarker)) {
                i = mIndexMarker;
            } else {
                i = activePen;
            }
            activePen = i;

            this.mSmps.setActivePen(i);
            float minimumPenSize = SpenPenUtil.getMinimumPenSize(mContext, str);
            float maximumPenSize = SpenPenUtil.getMaximumPenSize(mContext, str);

            if (f == minimumPenSize) {
                this.mPenSize = 0.0f;
                this.mSmps.setThickness(this.mPenSize);
            } else {
                // Maps the size linearly onto 0..1. With minimum 1, maximum 11 and f 6, this gives
                // (6-1)/10 = 0.5.
                this.mPenSize = (f - minimumPenSize) / (maximumPenSize - minimumPenSize);
                this.mSmps.setThickness(this.mPenSize);
            }
        }
    }

    public void setRemoverSize(float f) {
        this.mRemoverSize = f;
    }

    /**
     * The argument order is width, height, start X, start Y.
     */
    public void setScreenInfo(int i, int i2, int i3, int i4) {
        mRatioFrameWidth = i;
        mRatioFrameHeight = i2;
        mFrameStartX = i3;
        mFrameStartY = i4;
    }

    /**
     * Sound begins only on the second consecutive MOVE. Trace: DOWN clears touching; the first
     * MOVE is only recorded; the second MOVE is sent as a DOWN so the pen and thickness get set,
     * then it is restored; later MOVEs and the final UP are forwarded while touching.
     */
    private void touchRunnable(MotionEvent motionEvent, int action) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // DOWN, UP and CANCEL all end the current sound stroke, so a new stroke must again
            // pass the two-MOVE check below; a DOWN alone never starts sound here. UP and CANCEL
            // are first forwarded so the sound can finish.
            mIsTouching = false;
        }
        if (action == 2 || action == 10 || action == 6 || action == 3 || action == 4 || action == 14) {
            if (mIsTouching) {
                onTouchEvent(motionEvent, action);
            } else if (mPreAction == MotionEvent.ACTION_MOVE && actionMasked == MotionEvent.ACTION_MOVE) {
                // setAction replaces the whole action value. The event is restored to MOVE
                // afterwards, though the copy is not used again once this runnable returns.
                motionEvent.setAction(MotionEvent.ACTION_DOWN);
                onTouchEvent(motionEvent, action);
                motionEvent.setAction(MotionEvent.ACTION_MOVE);
                mIsTouching = true;
            }
        }
        if (actionMasked == MotionEvent.ACTION_UP ||
                actionMasked == MotionEvent.ACTION_CANCEL) {
            mIsTouching = false;
        }
        // Records the masked action for every event, including those with a filtered-out code, so
        // any event in between breaks a MOVE pair.
        mPreAction = actionMasked;
    }

    public synchronized void unregisterPensoundSolution() {
        // Does nothing when sound was never supported or the manager is absent, so it can be
        // called more than once.
        if (mContext != null && bIsSupportPenSound && this.mSmps != null) {
            Log.d(TAG, "unregisterPensoundSolution() - Start");
            this.mSmps.onDestroy();
            this.mSmps = null;
            Log.d(TAG, "unregisterPensoundSolution() - End");
        }
    }
}
