/*
 * Counts down an auto-save interval in one-second ticks for one of two targets chosen by type: 0
 * means a SpenBasicPaintingBaseAutoSaveActivity, any other value an AutoSaveTimer. Each tick
 * stores the remaining whole seconds in the target's interval field. On finish, the activity
 * either saves a draft or skips and is rearmed, while the AutoSaveTimer starts a preview task
 * through its DrawingPresenter.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.os.CountDownTimer;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.view.AutoSaveTimer;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingPreviewTask;


import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class AutoSaveCountDownTimer extends CountDownTimer {
    public final int type;
    /**
     * The target is cast to the class picked by type only in onTick and onFinish, so a mismatched
     * pair fails there with a ClassCastException and not in the constructor.
     */
    public final Object target;

    public AutoSaveCountDownTimer(Object obj, long j10, int i10) {
        // j10 is the total duration in milliseconds; the 1000 ms interval makes onTick fire about
        // once per second.
        super(j10, 1000L);
        this.type = i10;
        this.target = obj;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        int i10 = this.type;
        Object obj = this.target;
        switch (i10) {
            case 0:
                SpenBasicPaintingBaseAutoSaveActivity spenBasicPaintingBaseAutoSaveActivity = (SpenBasicPaintingBaseAutoSaveActivity) obj;
                // A stroke in progress postpones the save, so the next attempt comes 60 seconds
                // out instead of saving mid-stroke.
                if (spenBasicPaintingBaseAutoSaveActivity.brushWorking || spenBasicPaintingBaseAutoSaveActivity.brushStarted) {
                    PLog.logInfoAlways(SpenBasicPaintingBaseAutoSaveActivity.TAG, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE (Retry)");
                    spenBasicPaintingBaseAutoSaveActivity.autoSaveIntervalSeconds = 60;
                } else if (spenBasicPaintingBaseAutoSaveActivity.redoPerformed && CommonUtils.hasEnoughStorage()) {
                    PLog.logInfoAlways(SpenBasicPaintingBaseAutoSaveActivity.TAG, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE");
                    spenBasicPaintingBaseAutoSaveActivity.updateProgressDialog(true, UiUtils.shouldUseTwoPane(spenBasicPaintingBaseAutoSaveActivity), null);
                    spenBasicPaintingBaseAutoSaveActivity.isPenSettingTouched = true;
                    spenBasicPaintingBaseAutoSaveActivity.saveWithTask(9);
                    spenBasicPaintingBaseAutoSaveActivity.autoSaveIntervalSeconds = 300;
                } else {
                    PLog.logInfoAlways(SpenBasicPaintingBaseAutoSaveActivity.TAG, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE (Skip), " + spenBasicPaintingBaseAutoSaveActivity.redoPerformed + " , " + CommonUtils.hasEnoughStorage());
                    spenBasicPaintingBaseAutoSaveActivity.autoSaveIntervalSeconds = 300;
                }
                // Every branch of the activity case sets autoSaveIntervalSeconds before this call,
                // so the activity's timer is rearmed after each finish.
                spenBasicPaintingBaseAutoSaveActivity.startAutoSaveTimer();
                return;
            default:
                AutoSaveTimer timerHelper = (AutoSaveTimer) obj;
                DrawingPresenter drawingPresenter = timerHelper.mDrawingPresenter;
                // With no presenter this finish does nothing.
                if (drawingPresenter != null) {
                    PelsaTiaModel model = drawingPresenter.getModel();
                    PaintingPreviewTask modelTask = new PaintingPreviewTask(model.getFacade(), 1);
                    Observable<Object> observable = Observable.create(modelTask);
                    ColorSettingsMeasureBlock autoSaveTimer = new ColorSettingsMeasureBlock(3, timerHelper, drawingPresenter);
                    // The PaintingPreviewTask is the Observable source, and the
                    // ColorSettingsMeasureBlock built with this timer and presenter handles each
                    // emitted item.
                    Disposable observer = observable.subscribe(autoSaveTimer::invoke);
                    PLog.logDebug("com.sec.penup.ui.drawing.activity.pelsatia.view.h", PLog.LogCategory.COMMON, "Timer onFinish : " + observer);
                }
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j10) {
        switch (this.type) {
            case 0:
                ((SpenBasicPaintingBaseAutoSaveActivity) this.target).autoSaveIntervalSeconds = (int) (j10 / 1000);
                return;
            default:
                ((AutoSaveTimer) this.target).mAutoSaveIntervalSeconds = (int) (j10 / 1000);
                return;
        }
    }
}
