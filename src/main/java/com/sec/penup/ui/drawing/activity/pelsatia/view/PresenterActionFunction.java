/*
 * Runs one of several view-manager actions chosen by kind and returns Unit, a value or a
 * dependency object. Kinds 0 and 5 build dependency holders from the manager's fields. Kind 0
 * passes in a new instance with kind 6, whose invoke restarts the auto-save timer. The remaining
 * kinds update the capture scale, report panel state, toggle the tools or hide the quick tools.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsControl;

public final class PresenterActionFunction implements Function0 {
    public final ProDrawingViewManager owner;
    public final int kind;

    public PresenterActionFunction(ProDrawingViewManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return new DrawingActivityDependencies(owner.activity, owner.presenter, owner.intentParser, owner.activityLauncher, new PresenterActionFunction(owner, 6));
            }
            case 1: {
                ((ProDrawingPresenterImpl) owner.presenter).updateCaptureScale();
                return Unit.INSTANCE;
            }
            case 2: {
                return owner.isAnyPanelActive();
            }
            case 3: {
                owner.toggleToolsVisibility();
                return Unit.INSTANCE;
            }
            case 4: {
                QuickToolsControl quickToolsController = owner.quickToolsController;
                if (quickToolsController != null) {
                    // Returns the boxed hideDelayed result, or null when no quick tools controller
                    // is attached, so callers must handle null.
                    return Boolean.valueOf(quickToolsController.hideDelayed());
                }
                return null;
            }
            case 5: {
                // The view manager holds no transform callback.
                return new DrawingViewDependencies(owner.activity, owner.presenter, owner.intentParser, owner.overlayController, owner.remixRequest, owner.getStateManager(), null, owner.getMessageCallback());
            }
            default: {
                AutoSaveTimer autoSaveTimer = owner.overlayController;
                // Any running countdown is cancelled before the interval is capped and the timer
                // is started again.
                CountDownTimer countDownTimer = autoSaveTimer.mTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Caps the interval at 60 seconds: an interval of 120 becomes 60, while 30 stays
                // 30.
                if (autoSaveTimer.mAutoSaveIntervalSeconds > 60) {
                    autoSaveTimer.mAutoSaveIntervalSeconds = 60;
                }
                autoSaveTimer.startTimer();
                return Unit.INSTANCE;
            }
        }
    }
}
