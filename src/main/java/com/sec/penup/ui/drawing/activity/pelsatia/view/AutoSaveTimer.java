/*
 * Runs the auto-save countdown for the drawing screen and ties it to the screen's pause and resume
 * callbacks. startTimer builds a fresh AutoSaveCountDownTimer over mAutoSaveIntervalSeconds and
 * starts it. onPause cancels whichever timer is current, and onResume starts a new one. So after
 * each resume the countdown begins again from the full interval instead of carrying on from where
 * it stopped.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.CountDownTimer;

import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog;
import com.sec.penup.ui.drawing.activity.basicpainting.AutoSaveCountDownTimer;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import java.lang.ref.WeakReference;

public final class AutoSaveTimer implements ViewLifecycleListener {
    public static final int NONE = 0;
    public final Runnable listener;
    /**
     * Held weakly so this object does not keep the activity reachable, which means the referent
     * can already be cleared when it is read.
     */
    public final WeakReference<SpenProDrawingActivity> mActivityRef;
    public final DrawingPresenter mDrawingPresenter;
    // (mSaveCallback, an autosave.AutoSaveCallback that stands nowhere, was read by no one)
    public AutoSaveCountDownTimer mTimer;
    public DraftItem mTmpDraft;
    public AutoSavedDraftDialog mTmpDraftDialog;
    // Auto-save interval in seconds
    public int mAutoSaveIntervalSeconds;

    public AutoSaveTimer(SpenProDrawingActivity drawingActivity, DrawingPresenter drawingPresenter, Runnable tmpDraftUpdateListener) {
        // The default is 300 seconds, which startTimer turns into 300 * 1000 = 300000 ms.
        this.mAutoSaveIntervalSeconds = 300;
        this.mActivityRef = new WeakReference<>(drawingActivity);
        this.mDrawingPresenter = drawingPresenter;
        this.listener = tmpDraftUpdateListener;
    }

    public final void startTimer() {
        // The long literal keeps the millisecond product in long arithmetic. The field is
        // overwritten each call, and only the timer stored here can be reached by onPause to
        // cancel it.
        this.mTimer = new AutoSaveCountDownTimer(this, this.mAutoSaveIntervalSeconds * 1000L, 1);
        this.mTimer.start();
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.view.ViewLifecycleListener
    public final void onPause() {
        CountDownTimer autoSaveCountDownTimer = this.mTimer;
        // mTimer is null until startTimer first runs, so a pause before any start does nothing.
        if (autoSaveCountDownTimer != null) {
            autoSaveCountDownTimer.cancel();
        }
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.view.ViewLifecycleListener
    public final void onResume() {
        startTimer();
    }
}
