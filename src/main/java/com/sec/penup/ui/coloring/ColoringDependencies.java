/*
 * Groups nine dependencies under Object fields whose contents depend on which constructor ran. The
 * drawing constructor stores the activity, presenter, toolbar, brush and transform controllers,
 * compose view, two actions and a color wheel callback, one per field in the order given. The
 * coloring detail constructor stores callbacks, a weak reference to the activity and three helpers
 * built from this instance with the value 23. Readers must cast each field to the type their
 * constructor stored there.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.ui.drawing.activity.pelsatia.view.AssistedDrawingComposeView;
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate;
import com.sec.penup.ui.drawing.activity.pelsatia.view.PresenterActionFunction;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDraviRenController;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProTransformController;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewCallback;

import kotlin.jvm.functions.Function1;
import app.dispatch2.TaggedDelegate;
import app.dispatch.ActionDispatcher;
import observable.BottomSheetLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class ColoringDependencies {
    public final Object loader;
    public final Object onResult;
    public final Object onLoaded;
    public final Object onError;
    public final Object onCancel;
    public final Object activityRef;
    public final Object drawingListener;
    public final Object shareListener;
    public final Object commentListener;

    /**
     * Field names do not match their contents here. loader holds the activity, onResult the
     * presenter, and activityRef the compose view.
     */
    public ColoringDependencies(SpenProDrawingActivity activity,
                                DrawingPresenter drawingPresenter,
                                ProDraviRenController toolbarController,
                                BrushViewDelegate brushViewDelegate,
                                ProTransformController transformController,
                                AssistedDrawingComposeView composeView,
                                PresenterActionFunction drawingAction,
                                PresenterActionFunction addImageAction,
                                ViewCallback colorWheelCallback) {
        this.loader = activity;
        this.onResult = drawingPresenter;
        this.onLoaded = toolbarController;
        this.onError = brushViewDelegate;
        this.onCancel = transformController;
        this.activityRef = composeView;
        this.drawingListener = drawingAction;
        this.shareListener = addImageAction;
        this.commentListener = colorWheelCallback;
    }

    public ColoringDependencies(ColoringPageDetailActivity activity,
                                Function1 finishWithUserDesign,
                                Function1 showProgress,
                                Function0 requestSignIn,
                                Function0 invalidateMenu,
                                Function0 finish) {
        // Coloring-detail variant: the two Function1 values go to loader and onLoaded, and the
        // three Function0 callbacks to onError, onCancel and onResult.
        this.loader = finishWithUserDesign;
        this.onLoaded = showProgress;
        this.onError = requestSignIn;
        this.onCancel = invalidateMenu;
        this.onResult = finish;
        // A WeakReference does not keep the activity alive, so get() can return null once the
        // activity has been collected.
        this.activityRef = new WeakReference<>(activity);
        // Each helper receives this before the constructor ends. While the helpers are being
        // built, drawingListener, shareListener and commentListener are not yet all assigned.
        this.drawingListener = new BottomSheetLayout(this, 23);
        this.shareListener = new TaggedDelegate(this, 23);
        this.commentListener = new ActionDispatcher(this, 23);
    }
}
