/*
 * Handles the buttons of a layer effect dialog, where actionIndex, not the clicked button, decides
 * what happens. Confirming clears the fragment's cancelled flag, passes the effect type to the
 * host's content callback through g and then h, and dismisses the dialog. Cancelling sets the flag
 * and dismisses.
 */
package com.sec.penup.ui.drawing.dialog;

import android.content.DialogInterface;

import androidx.compose.runtime.internal.LayerAndReplyController;

import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerDialogDelegate;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerEffectController;

public final class LayerEffectConfirmListener implements DialogInterface.OnClickListener {
    // 0 applies the effect, any other value cancels it
    public final int actionIndex;
    public final LayerEffectBaseDialogFragment fragment;

    public LayerEffectConfirmListener(LayerEffectBaseDialogFragment fragment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionIndex) {
            case 0: {
                LayerEffectBaseDialogFragment fragment = this.fragment;
                // In both branches the flag is set before dismissDialog runs.
                fragment.cancelled = false;
                LayerEffectType type = fragment.getEffectType();
                // With no effect type or no controller nothing is delivered, but the dialog is
                // still dismissed below.
                if (type != null) {
                    LayerEffectController controller = fragment.getViewModel();
                    if (controller != null) {
                        LayerDialogDelegate launcher = controller.getHost();
                        LayerAndReplyController callback = launcher.getContentLambda();
                        if (callback != null) {
                            callback.g(type);
                        }
                        // The callback is read again after g, so h goes to whatever callback is
                        // current then, or is skipped if it became null.
                        LayerAndReplyController currentCallback = launcher.getContentLambda();
                        if (currentCallback != null) {
                            // h receives true as its second argument on this path; the cancel
                            // branch calls neither g nor h.
                            currentCallback.h(type, true);
                        }
                    }
                }
                fragment.dismissDialog();
                break;
            }
            default: {
                LayerEffectBaseDialogFragment fragment = this.fragment;
                fragment.cancelled = true;
                fragment.dismissDialog();
            }
        }
    }
}
