/*
 * Handles clicks in the curves effect dialog, with actionIndex picking the behavior. With 0, the
 * clicked view's id chooses the channel to edit. With any other value, the curves of all four
 * channels go back to their defaults, the master channel is selected and the dialog's effect is
 * applied again through its controller.
 */
package com.sec.penup.ui.drawing.dialog;

import android.view.View;

import com.sec.penup.R;
import com.sec.penup.databinding.LayerEffectCurvesDialogBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerEffectController;

public final class CurvesChannelClickListener implements View.OnClickListener {
    // 0 selects a channel, any other value resets the curves
    public final int actionIndex;
    public final LayerEffectCurvesDialogFragment curvesDialog;

    public CurvesChannelClickListener(LayerEffectCurvesDialogFragment curvesDialog, int actionIndex) {
        this.actionIndex = actionIndex;
        this.curvesDialog = curvesDialog;
    }

    @Override
    public final void onClick(View view) {
        LayerEffectController controller;
        switch (this.actionIndex) {
            case 0: {
                LayerEffectCurvesDialogFragment fragment = this.curvesDialog;
                String tag = LayerEffectCurvesDialogFragment.TAG;
                // An id outside the four channel buttons returns without changing the selection.
                switch (view.getId()) {
                    case R.id.channel_blue: {
                        fragment.selectChannel(CurvesView.Channel.BLUE);
                        break;
                    }
                    case R.id.channel_green: {
                        fragment.selectChannel(CurvesView.Channel.GREEN);
                        break;
                    }
                    case R.id.channel_master: {
                        fragment.selectChannel(CurvesView.Channel.MASTER);
                        break;
                    }
                    case R.id.channel_red: {
                        fragment.selectChannel(CurvesView.Channel.RED);
                        break;
                    }
                    default: {
                        return;
                    }
                }
                break;
            }
            default: {
                LayerEffectCurvesDialogFragment fragment = this.curvesDialog;
                LayerEffectCurvesDialogBinding binding = fragment.binding;
                // A null binding skips the point reset, but the master channel is still selected
                // and the effect is still applied below.
                if (binding != null) {
                    CurvesView curvesView = binding.curvesView;
                    // All four lists are emptied before initDefaultPoints runs, and invalidate
                    // then redraws the view with the new points.
                    curvesView.masterPoints.clear();
                    curvesView.redPoints.clear();
                    curvesView.greenPoints.clear();
                    curvesView.bluePoints.clear();
                    curvesView.initDefaultPoints();
                    curvesView.invalidate();
                }

                // The master channel is selected after the points are reset. The effect is applied
                // again only when a controller is attached, and applyLayerEffect gets the
                // fragment's current effect type.
                fragment.selectChannel(CurvesView.Channel.MASTER);
                controller = fragment.viewModel;
                if (controller != null) {
                    controller.applyLayerEffect(fragment.getEffectType());
                }
            }
        }
    }
}
