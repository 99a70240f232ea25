/*
 * Handles the item chosen in one of two list dialogs owned by LayerDialogDelegate, picked by kind.
 * Kind 0 maps item 0 to mergeLayers and item 1 to mergeAllLayers on the layer listener. Any other
 * kind handles a photo-layer choice. If the host's presenter exists and canAddLayer() allows it,
 * ImageChooserHelper is driven in LAYER_PHOTO_DRAWING mode for the host's Activity. Otherwise the
 * content lambda reports the layer limit. Item indexes other than 0 and 1 do nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import java.lang.ref.Reference;

public final class ImageChooserClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LayerDialogDelegate owner;

    public ImageChooserClickListener(LayerDialogDelegate layerDialogDelegate, int kind) {
        this.kind = kind;
        this.owner = layerDialogDelegate;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        LayerDialogDelegate layerDialogDelegate = this.owner;
        switch (kind) {
            case 0:
                // Any index other than 0 or 1 falls to the final break with no action.
                if (which == 0) {
                    layerDialogDelegate.layerListener.mergeLayers();
                    break;
                } else if (which == 1) {
                    layerDialogDelegate.layerListener.mergeAllLayers();
                    break;
                }
                break;
            default:
                LayerEffectController layerEffectController = layerDialogDelegate.layerListener;
                Activity activity = null;
                if (which == 0) {
                    // The host comes from the layer listener's getHost(), not from owner, so the
                    // presenter and context checked are the ones that call returns.
                    LayerDialogDelegate host = layerEffectController.getHost();
                    DrawingPresenter drawingPresenter = host.presenter;
                    // The cast requires the presenter to be a ProDrawingPresenterImpl; any other
                    // DrawingPresenter type throws ClassCastException here.
                    if (drawingPresenter != null && ((ProDrawingPresenterImpl) drawingPresenter).canAddLayer()) {
                        Reference contextRef = host.contextRef;
                        // The context sits behind a Reference that may have been cleared. A null
                        // or non-Activity context leaves activity null, which silently skips the
                        // chooser and shows no limit message either.
                        Object context = contextRef != null ? contextRef.get() : null;
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                        }
                        if (activity != null) {
                            // Item 0 and item 1 differ only in this call: item 0 uses
                            // prepareMessage, and item 1 uses showErrorToast in its branch.
                            com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper.getInstance(activity).prepareMessage(ImageChooserDialogFragment.DialogMode.LAYER_PHOTO_DRAWING);
                        }
                    } else {
                        // Without a presenter, or with layer mode off, contentLambda.onLayerLimitReached() runs
                        // instead, when it is set.
                        androidx.compose.runtime.internal.LayerAndReplyController contentLambda = host.getContentLambda();
                        if (contentLambda != null) {
                            contentLambda.onLayerLimitReached();
                        }
                    }
                } else if (which == 1) {
                    LayerDialogDelegate host2 = layerEffectController.getHost();
                    DrawingPresenter drawingPresenter2 = host2.presenter;
                    if (drawingPresenter2 != null && ((ProDrawingPresenterImpl) drawingPresenter2).canAddLayer()) {
                        Reference contextRef2 = host2.contextRef;
                        Object context2 = contextRef2 != null ? contextRef2.get() : null;
                        if (context2 instanceof Activity) {
                            activity = (Activity) context2;
                        }
                        if (activity != null) {
                            com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper.getInstance(activity).showErrorToast(ImageChooserDialogFragment.DialogMode.LAYER_PHOTO_DRAWING);
                        }
                    } else {
                        // This is the same limit handling as for item 0; the inner break only
                        // leaves the switch early and ends where the outer break would.
                        androidx.compose.runtime.internal.LayerAndReplyController contentLambda2 = host2.getContentLambda();
                        if (contentLambda2 != null) {
                            contentLambda2.onLayerLimitReached();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
